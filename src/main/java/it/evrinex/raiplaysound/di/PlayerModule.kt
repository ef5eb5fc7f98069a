/*
 * Registers Koin singletons for playback and car use, each built once, on first request, with the
 * Android context; two also take one more dependency resolved by type.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.auto.AutoGetContentImpl
import it.evrinex.raiplaysound.auto.CarUtilityImpl
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.IAutoGetContent
import it.evrinex.raiplaysound.player_core.media.service.service_auto.ICarUtility
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val playerModule = module {
    single {
        MediaPlaybackServiceConnection(
            androidContext(),
            get()
        )
    }

    // Bound to the interface type, so callers must ask for IAutoGetContent rather than the
    // implementation.
    single<IAutoGetContent> {
        AutoGetContentImpl(
            androidContext()
        )
    }

    single {
        AutoMediaManager(
            androidContext(),
            get()
        )
    }

    single<ICarUtility> {
        CarUtilityImpl(
            androidContext()
        )
    }

}
