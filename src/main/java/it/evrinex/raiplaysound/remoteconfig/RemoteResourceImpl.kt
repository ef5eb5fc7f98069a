/*
 * Keeps one config object of type T, handling local storage, remote fetching and cache-based
 * fallback after a failed fetch. initialize must run first, since every public method except
 * subscribeFetchOperation checks that all three repositories are set. fetch works in the
 * background and publishes one FetchResult on a shared flow. Each subscribeFetchOperation call
 * takes the next published result, activates the fetched config on success and then runs the
 * caller's callback.
 */
package it.evrinex.raiplaysound.remoteconfig

import it.evrinex.raiplaysound.remoteconfig.core.ResourceCacheStrategy
import it.evrinex.raiplaysound.remoteconfig.core.ResourceLocalRepository
import it.evrinex.raiplaysound.remoteconfig.core.ResourceRemoteRepository
import it.evrinex.raiplaysound.remoteconfig.utility.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RemoteResourceImpl<T>(
    private val classOfConfig: Class<T>,
    private val logger: Logger?
) :
    RemoteResource<T> {

    /**
     * Has no replay, so a result emitted while nobody collects is lost; subscribe before calling
     * fetch.
     */
    private val fetchFlow = MutableSharedFlow<RemoteResource.FetchResult>()
    private lateinit var resourceCacheStrategy: ResourceCacheStrategy
    private lateinit var resourceLocalRepository: ResourceLocalRepository<T>
    private lateinit var resourceRemoteRepository: ResourceRemoteRepository<T>

    /**
     * Passes classOfConfig to both repositories. A second call replaces all three collaborators.
     */
    override fun initialize(settings: RemoteResource.Settings<T>) {
        this.resourceLocalRepository = settings.internalRepositoryConfig
        resourceLocalRepository.setConfig(classOfConfig)
        this.resourceRemoteRepository = settings.remoteConfigRemoteRepository
        this.resourceRemoteRepository.setConfig(classOfConfig)
        this.resourceCacheStrategy = settings.resourceCacheStrategy
    }

    override fun setDefaultConfig(config: T, version: String) {
        checkInitialization()
        resourceLocalRepository.storeDefault(config, version)
    }

    /**
     * take(1) ends the collection after the first result, so each call receives exactly one
     * result.
     */
    override fun subscribeFetchOperation(success: () -> Unit, error: () -> Unit) {
        fetchFlow.take(1).onEach {
            it.handleResult(object : RemoteResource.FetchResponse {
                override fun onSuccess() {
                    activateFetched()
                    success.invoke()
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    error.invoke()
                }
            })
        // Main.immediate subscribes at once when called on the main thread: the flow keeps no
        // result, so a fetch answered before a dispatched subscription would be lost.
        }.launchIn(CoroutineScope(Dispatchers.Main.immediate))
    }

    /**
     * Returns at once; the outcome reaches only callers subscribed through
     * subscribeFetchOperation.
     */
    override fun fetch() {
        checkInitialization()
        fetchRemoteConfigAndReturnResult()
    }

    override fun activateFetched() {
        checkInitialization()
        resourceLocalRepository.activateConfig()
    }

    override fun get(): T? {
        checkInitialization()
        return resourceLocalRepository.getConfig()
    }

    override fun clear() {
        checkInitialization()
        resourceLocalRepository.clear()
    }

    private fun checkInitialization() {
        // Throws until initialize has set all three lateinit fields.
        if (!(::resourceLocalRepository.isInitialized && ::resourceRemoteRepository.isInitialized && ::resourceCacheStrategy.isInitialized)) {
            throw IllegalStateException("Initialize remote resource with local and remote repository before use it")
        }
    }

    private fun fetchRemoteConfigAndReturnResult() {
        CoroutineScope(Dispatchers.Default).launch {
            val fetchResult: Result<T?> =
                if (resourceLocalRepository.shouldFetchConfig(resourceCacheStrategy)) {
                    Result.success(null)
                } else {
                    try {
                        val fetchedValue: T = fetchRemoteConfig().also {
                            // The fetched value is stored with the current time and the remote
                            // version before success is reported, so activateFetched can use it.
                            resourceLocalRepository.storeFetched(
                                it,
                                System.currentTimeMillis(),
                                resourceRemoteRepository.getVersion()
                            )
                        }
                        Result.success(fetchedValue)
                    } catch (error: Throwable) {
                        // Fall back to the cached config when its version matches the remote one
                        if (checkLocalVersion()) {
                            logger?.log(
                                1,
                                "Error remote request, get cached file"
                            )
                            // The !! relies on checkLocalVersion having just found a non-null
                            // cached config.
                            Result.success(resourceLocalRepository.getConfig()!!)
                        } else {
                            Result.failure(error)
                        }
                    }
                }
            // Suspends until current subscribers take the value; with none, it returns and the
            // result is dropped.
            fetchFlow.emit(RemoteResource.FetchResult(fetchResult))
        }
    }


    private fun checkLocalVersion(): Boolean {
        // True only when a config is cached and its version equals the remote repository's
        // version.
        return resourceLocalRepository.getConfig() != null && resourceRemoteRepository.getVersion() == resourceLocalRepository.getVersion()
    }

    private suspend fun fetchRemoteConfig(): T {
        // Runs the blocking remote call on the IO dispatcher; its exceptions rise to the catch in
        // fetchRemoteConfigAndReturnResult.
        return withContext(Dispatchers.IO) {
            resourceRemoteRepository.execute()
        }
    }

}
