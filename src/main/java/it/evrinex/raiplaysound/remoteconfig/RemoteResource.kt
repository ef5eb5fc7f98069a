package it.evrinex.raiplaysound.remoteconfig

import it.evrinex.raiplaysound.remoteconfig.core.ResourceCacheStrategy
import it.evrinex.raiplaysound.remoteconfig.core.ResourceLocalRepository
import it.evrinex.raiplaysound.remoteconfig.core.ResourceRemoteRepository

/**
 * This is the fulcrum of the library.
 *
 * It allows the user to obtain the latest activated configuration (from either local or remote sources),
 * fetch a new configuration and activate it by demand,
 * set up default configuration for first-time launch, and basic building blocks for the whole system.
 *
 */
interface RemoteResource<T> {

    /**
     * Fetch the latest remote configuration
     */
    fun fetch()

    /**
     * Clear the local resource
     */
    fun clear()

    /**
     * Fetch the latest remote configuration, notifying [success] or [error].
     */
    fun subscribeFetchOperation(success: () -> Unit = {}, error: () -> Unit = {})

    /**
     * Activate the latest remote configuration fetched, after calling [fetch].
     * This call will make the configuration available to the users.
     */
    fun activateFetched()

    /**
     * Provide a default configuration from a local resource.
     * This will be the first configuration available to the user, in the case
     * in which a remote configuration has not been activated yet.
     *
     * @param config The first default configuration
     * @param version A comparable and orderable version to establish the order of the configs.
     */
    fun setDefaultConfig(config: T, version: String)

    /**
     * The main method. Obtain the default configuration,
     * or the one that has been fetched+activated.
     *
     * @return The configuration to be used
     * @see setDefaultConfig
     */
    fun get(): T?

    /**
     * Provide all the necessary configuration to the [RemoteResource] instance.
     *
     * @param settings local and remote repositories and cache strategy of the resource
     */
    fun initialize(settings: Settings<T>)


    /**
     * Provide a way to give results back when a [RemoteResource.subscribeFetchOperation] has been executed
     * @see FetchResponse
     */
    class FetchResult(private val fetchJob: kotlin.Result<*>) {

        /**
         * @param response If it is a Single Function, provides direct handling of fetch results
         */
        fun handleResult(response: FetchResponse) = onResponse(response, response)

        // A Result is either success or failure, so exactly one callback runs; a null listener
        // skips its side.
        private fun onResponse(success: FetchSuccess?, error: FetchError?) {
            if (fetchJob.isSuccess) success?.onSuccess()
            fetchJob.exceptionOrNull()?.let { error?.onError(it) }
        }
    }

    /**
     * If [FetchResult] has a success job, the signal will trigger
     */
    fun interface FetchSuccess {
        /**
         * Declared in a fun interface, so a Kotlin lambda can stand in for the listener.
         */
        fun onSuccess()
    }

    /**
     * If [FetchResult] has an error job, the signal will trigger
     */
    fun interface FetchError {
        /**
         * Receives the failure's exception; never called on success.
         */
        fun onError(throwable: Throwable)
    }

    /**
     * Both [FetchSuccess] and [FetchError] listeners will give response to a single object.
     */
    interface FetchResponse : FetchSuccess, FetchError

    /**
     * Initialization settings of the remote resource.
     * Set up the repositories and the cache strategy used to manipulate data.
     */
    class Settings<T> private constructor(builder: Builder<T>) {

        /**
         * Read once at construction; build checks both lateinit fields first, so reading them here
         * does not throw.
         */
        internal val internalRepositoryConfig: ResourceLocalRepository<T> = builder.resourceLocalRepository
        internal val remoteConfigRemoteRepository : ResourceRemoteRepository<T> = builder.resourceRemoteRepository
        /**
         * Never null here because build assigns the default strategy before constructing.
         */
        internal val resourceCacheStrategy : ResourceCacheStrategy = builder.resourceCacheStrategy!!

        /**
         * Setters return the builder for chaining; the local and remote repositories are required,
         * the cache strategy is optional.
         */
        class Builder<T> {

            internal lateinit var resourceLocalRepository: ResourceLocalRepository<T>

            internal lateinit var resourceRemoteRepository: ResourceRemoteRepository<T>

            internal var resourceCacheStrategy: ResourceCacheStrategy? = null

            fun setLocalRepository(internalRepositoryConfig: ResourceLocalRepository<T>) =
                this.apply { this.resourceLocalRepository = internalRepositoryConfig }

            fun setRemoteRepository(remoteConfigRemoteRepository: ResourceRemoteRepository<T>) =
                this.apply { this.resourceRemoteRepository = remoteConfigRemoteRepository }

            fun setCacheStrategy(resourceCacheStrategy: ResourceCacheStrategy) =
                this.apply { this.resourceCacheStrategy = resourceCacheStrategy }

            /**
             * The local repository is checked first, so with both missing the local error is
             * reported.
             */
            fun build(): Settings<T> {
                // isInitialized avoids reading an unset lateinit, which would throw
                // UninitializedPropertyAccessException; a clear IllegalStateException is thrown
                // instead.
                val isLocalRepositoryRegistered = this::resourceLocalRepository.isInitialized
                if (!isLocalRepositoryRegistered) throw IllegalStateException("Local Repository not initialized")

                val isRemoteRepositoryRegistered = this::resourceRemoteRepository.isInitialized
                if (!isRemoteRepositoryRegistered) throw IllegalStateException("Remote Repository not initialized")

                // Writes the default into the builder, so later builds from it reuse that
                // strategy.
                if (resourceCacheStrategy == null) resourceCacheStrategy = ResourceCacheStrategy.DEFAULT_STRATEGY

                return Settings(this)
            }
        }
    }
}
