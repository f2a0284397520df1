package app.core

/** The app's caches, evicted together. */
class CacheRegistry
