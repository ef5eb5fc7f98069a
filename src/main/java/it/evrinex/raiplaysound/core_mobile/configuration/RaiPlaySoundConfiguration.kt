package it.evrinex.raiplaysound.core_mobile.configuration

import android.content.Context
import it.evrinex.raiplaysound.core_mobile.configuration.model.ApplicationConfig
import it.evrinex.raiplaysound.remoteconfig.RemoteConfig
import it.evrinex.raiplaysound.remoteconfig.RemoteResource
import it.evrinex.raiplaysound.remoteconfig.locals.SharedPreferencesResourceLocalRepository
import it.evrinex.raiplaysound.remoteconfig.remotes.HttpGETResourceRemoteRepository

/**
 * The app's remote configuration: fetched from the config url given to init, kept in the shared
 * preferences, and available in config once a fetch has succeeded.
 */
object RaiPlaySoundConfiguration {

    private lateinit var remoteResource: RemoteResource<ApplicationConfig>

    var config: ApplicationConfig? = null
        @JvmName("config") get
        private set

    fun init(context: Context, url: String, version: String) {
        RemoteConfig.initializeWithDefaults()
        remoteResource = RemoteConfig.of(ApplicationConfig::class.java)
        remoteResource.initialize(
            RemoteResource.Settings.Builder<ApplicationConfig>()
                .setLocalRepository(SharedPreferencesResourceLocalRepository.create(context))
                .setRemoteRepository(HttpGETResourceRemoteRepository.create(url, version))
                .build()
        )
    }

    fun fetch(onSuccess: () -> Unit, onError: () -> Unit) {
        remoteResource.subscribeFetchOperation({
            config = remoteResource.get()
            onSuccess()
        }, onError)
        remoteResource.fetch()
    }

    fun getConfig(): ApplicationConfig? = config
}
