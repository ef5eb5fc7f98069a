package it.evrinex.raiplaysound.remoteconfig.core

/**
 * How long a fetched configuration stays fresh: within maxAgeInMillis of its fetch no new fetch is made.
 */
class ResourceCacheStrategy(private val maxAgeInMillis: Long) {

    fun maxAgeInMillis(): Long = maxAgeInMillis

    companion object {
        /** Every fetch goes to the remote repository. */
        val DEFAULT_STRATEGY = ResourceCacheStrategy(0)
    }
}
