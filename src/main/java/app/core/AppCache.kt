package app.core

/** The app's caches: the registry, evicted under memory pressure, and the theme caches, cleared when the theme changes. */
class AppCache(@JvmField val cacheRegistry: CacheRegistry, @JvmField val refresher: ThemeCaches) {
	/** Runs the cache clearing task: variant 0 evicts the registry, any other clears the theme caches. */
	fun clear(variant: Int, config: AppConfig) = CacheClearTask(this, null, variant).invoke(config, null)

	companion object
}

class ThemeCaches {
	@JvmField
	val textCache = HashMap<String, Any>()

	@JvmField
	val shapeCache = HashMap<String, Any>()
}
