package app.core

/** The overlays shown over the home screen. */
class OverlayRegistry {
	val overlays = LinkedHashSet<BaseFragment>()

	fun register(overlay: BaseFragment) = overlays.add(overlay)

	fun unregister(overlay: BaseFragment) = overlays.remove(overlay)
}
