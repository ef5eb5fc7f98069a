package it.evrinex.raiplaysound.remoteconfig.core

/**
 * Remote source of a configuration of type T. Call setConfig before execute so the response can be
 * parsed.
 */
interface ResourceRemoteRepository <T> {

    /**
     * Execute the remote logic to retrieve the resource remoted exposed.
     *
     * @return the remote configuration
     */
    fun execute(): T

    /**
     * Get the current version of the config.
     *
     * @return the current version of the config.
     */
    fun getVersion(): String

    /**
     * Set the class of the configuration.
     *
     * @param classOfConfig the class to use to parse correctly the json
     */
    fun setConfig(classOfConfig: Class<T>)

}
