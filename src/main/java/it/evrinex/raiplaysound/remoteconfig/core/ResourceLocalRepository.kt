package it.evrinex.raiplaysound.remoteconfig.core

/**
 * Represent a local repository of this module.
 */
interface ResourceLocalRepository <T> {

    /**
     * Set the class of the configuration.
     *
     * @param classOfConfig the class use to parse correctly the json
     */
    fun setConfig(classOfConfig: Class<T>)

    /**
     * Should be use to check if need to fetch a new configuration.
     *
     * @param resourceCacheStrategy this parameter let to use customized ResourceCacheStrategy
     * @return true if it is necessary to download a new configuration, false otherwise.
     */
    fun shouldFetchConfig(resourceCacheStrategy: ResourceCacheStrategy): Boolean

    /**
     * The last activated configuration.
     *
     * @return the last activated configuration or null if there is no config store
     */
    fun getConfig(): T?

    /**
     * Get the current version of the config.
     *
     * @return the current version of the config.
     */
    fun getVersion(): String

    /**
     * Insert the built-in configuration from the client app.
     *
     * *NOTE* The default configuration is used during load only if
     * in the local repository there is not a cache yet.
     */
    fun storeDefault(defaultValue: T?, version: String)

    /**
     * Store the specified configuration in local repository.
     *
     * @param fetchedConfig is the configuration to store
     * @param timestamp is the timestamp representing when a configuration was fetched
     * @param version is the version of the fetched configuration.
     */
    fun storeFetched(fetchedConfig: T?, timestamp: Long, version: String)

    /**
     * Put the cached configuration as last activate configuration.
     */
    fun activateConfig()

    /**
     * Clear the shared preferences.
     */
    fun clear()

}
