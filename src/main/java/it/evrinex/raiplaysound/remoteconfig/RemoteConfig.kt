package it.evrinex.raiplaysound.remoteconfig

import android.util.LruCache
import it.evrinex.raiplaysound.remoteconfig.utility.Logger
import java.util.Locale

object RemoteConfig {

    private const val LRU_CACHE_DEFAULT_SIZE = 2

    /* the cache will be instantiated just after the call to initialize() */
    private var lruCache: LruCache<String, RemoteResource<*>>? = null
    private var logger: Logger? = null


    fun initializeWithDefaults() {
        // Defaults give a two-entry cache and no logger.
        initialize(Initializer.Builder().build())
    }

    fun initialize(initializer: Initializer) {
        // A zero size keeps any earlier cache; with none, of builds a new instance on each call.
        if (initializer.lruCacheSize > 0) lruCache = LruCache(initializer.lruCacheSize)
        logger = initializer.logger
    }

    fun newInitializerBuilder(): Initializer.Builder {
        return Initializer.Builder()
    }

    /**
     * This is an utility method. It allows the client to get an instance of [RemoteResource]
     * of the specified type, reusing the cached one when the cache is available.
     */
    fun <T> of(classOfConfig: Class<T>): RemoteResource<T> {
        // The lowercased simple name is the cache key, so classes sharing a simple name share an
        // entry.
        val simpleName = classOfConfig.simpleName
            .lowercase(Locale.getDefault())

        // if the lrucache has been instantiated, we can try to obtain the item from it
        lruCache?.let {
            // Unchecked cast relying on the key matching the requested class.
            val cachedValue: RemoteResource<T>? = it.get(simpleName) as RemoteResource<T>?
            if (cachedValue != null) return cachedValue
        }

        val createdInstance = RemoteResourceImpl(classOfConfig, logger)
        /* the cache is available: save the new instance for future use */
        lruCache?.let {
            // With the default size 2, caching a third type evicts the least recently used one,
            // which gets a fresh instance later.
            logger?.log(1, "$simpleName object not cached. Adding now")
            it.put(simpleName, createdInstance)
        }
        return createdInstance
    }

    class Initializer private constructor(builder: Builder) {
        internal val lruCacheSize: Int = builder.lruCacheSize
        internal val logger: Logger? = builder.logger

        class Builder {
            internal var lruCacheSize: Int = LRU_CACHE_DEFAULT_SIZE
            internal var logger: Logger? = null

            fun setLogger(logger: Logger): Builder = apply { this@Builder.logger = logger }

            fun setMaxCachedResources(lruCacheSize: Int): Builder =
                apply { this@Builder.lruCacheSize = lruCacheSize }

            fun build(): Initializer {
                check()
                return Initializer(this)
            }

            /**
             * @see [Builder.setMaxCachedResources]
             */
            @Throws(IllegalArgumentException::class)
            private fun check() {
                // Zero is allowed and means no cache.
                val isValidLRUCacheSize = lruCacheSize >= 0
                if (!isValidLRUCacheSize) throw IllegalArgumentException(
                    "Non-negative LRUCache size required. Current value: $lruCacheSize"
                )
            }
        }
    }
}
