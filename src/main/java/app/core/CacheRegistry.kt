package app.core

/** The app's named caches, evicted together. */
class CacheRegistry {
	val caches = HashMap<String, MutableMap<Any, Any>>()

	fun cache(name: String) = caches.getOrPut(name) { HashMap() }

	fun evictAll() = caches.values.forEach { it.clear() }
}
