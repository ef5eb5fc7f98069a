/*
 * Registers Koin singletons that configure external libraries: an OkHttp authenticator, a login
 * helper, the download storage location, app identity strings, and the hit tracker and websocket
 * settings. Koin creates a single only when it is first requested, so the tracker and websocket
 * configs read RaiPlaySoundConfiguration.config at that moment. If the remote configuration has
 * not loaded by then, their fallback values stay for the rest of the process.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.utils.DownloadConfiguration
import it.evrinex.hit_tracker.utils.HitTrackerConfig
import it.evrinex.hit_tracker.utils.StaticParams
import it.evrinex.login.utils.LoginConfiguratorHelper
import it.evrinex.raiplaysound.MobileLoginConfiguratorHelper
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastSectionPosition
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core.common_api.data.authentication.SoundTokenAuthenticator
import it.evrinex.raiplaysound.network.NetworkChangeReceiver
import it.evrinex.raiplaysound.network.NetworkChangeViewModel
import it.evrinex.raiplaysound.rai_websocket.utils.RaiWebSocketConfig
import java.io.File
import okhttp3.Authenticator
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module providing the configuration of the external libraries.
 */
val librariesModule = module {
    single<Authenticator>(named(name = "login_authenticator")) {
        // Koin resolves both constructor arguments by type, so some loaded module must bind them.
        SoundTokenAuthenticator(get(), get())
    }

    single<LoginConfiguratorHelper> { MobileLoginConfiguratorHelper() }

    single(
        named(name = "DOWNLOAD_INFO")
    ) {
        // Downloads go under the app's private files directory, in <filesDir>/RaiPlaySound.
        DownloadConfiguration(
                androidContext().resources.getString(R.string.app_name),
                (androidContext().filesDir.absolutePath + File.separator + "RaiPlaySound")
        )
    }

    // These three values are plain Strings that differ only by qualifier, so callers must ask for
    // them by name.
    single(
        named(name = "version_name")
    ) { "5.4.0" }

    single(
        named(name = "app_type")
    ) { "android-mobile" }

    single(
        named(name = "version_code")
    ) { "1805040001" }

    single { MyPodcastSectionPosition() }

    // The view model is requested by explicit type and must be declared in another module.
    single { NetworkChangeReceiver(get<NetworkChangeViewModel>()) }

    single(named("hit_tracker_config")) {
        val config = RaiPlaySoundConfiguration.config?.analytics?.hitTracker
        // A missing section or field becomes an empty string, so HitTrackerConfig never receives
        // null.
        val endpointUrl = config?.endpoint ?: ""
        val staticParams = StaticParams(
                domain = config?.params?.domain ?: "",
                namespace = config?.params?.namespace ?: "",
                source = config?.params?.source ?: ""
        )
        HitTrackerConfig(
                endpoint = endpointUrl,
                staticParams = staticParams
        )
    }

    single(named("rai_web_socket_config")) {
        val config = RaiPlaySoundConfiguration.config?.webSocketConfig
        // run is called on a possibly null receiver, so each field null-checks this. With no
        // websocket config, active is false and SSL is on, with port 443, a 5-second timeout and a
        // 60-second keep-alive.
        config.run {
            RaiWebSocketConfig(
                    active = this?.webSocketAndroid?.isActive ?: false,
                    endpoint = this?.webSocketAuthenticator?.endpoint ?: "",
                    serverPath = this?.serverPath ?: "",
                    queryString = this?.queryString ?: "",
                    isEnableSSL = this?.isEnableSSL ?: true,
                    port = this?.port ?: 443,
                    connectionTimeout = this?.connectTimeoutSeconds ?: 5,
                    keepAlive = this?.keepAliveSeconds ?: 60
            )
        }
    }

}
