/*
 * Collects fixed message strings for the remote-config library's error cases: missing
 * initialization, negative cache size, null initializer and an uninitialized remote resource.
 */
package it.evrinex.raiplaysound.remoteconfig.utility

object RemoteConfigMessages {
    const val NOT_INITIALIZED = "Initialize library in your Application class"
    const val NOT_VALID_CACHE_SIZE = "Non-negative LRUCache size required."
    const val NOT_VALID_INITIALIZER = "Non-null Initializer required"
    const val REMOTE_RESOURCE_NOT_INITIALIZED =
        "Initialize remote resource with local and remote repository before use it"
}
