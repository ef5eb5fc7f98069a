/*
 * Wires the track manager into Koin: one private preferences file is bound under a name qualifier,
 * and a single RaiTrackManager receives the three use cases plus those preferences.
 */
package it.evrinex.raitrack.di

import android.content.Context
import android.content.SharedPreferences
import it.evrinex.raitrack.domain.usecase.SendTrackErrorUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackSequenceUseCase
import it.evrinex.raitrack.domain.usecase.SendTrackUseCase
import it.evrinex.raitrack.managers.RaiTrackManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val RAI_TRACK_SHARED_PREF = "RAI_TRACK_SHARED_PREF"

val raiTrackManagersModule = module {

    // The constant serves as both qualifier and file name; resolving these preferences requires
    // passing the same qualifier, as the manager binding below does.
    single(named(RAI_TRACK_SHARED_PREF)) {
        androidContext().getSharedPreferences(RAI_TRACK_SHARED_PREF, Context.MODE_PRIVATE)
    }

    single {

        val stuc: SendTrackUseCase = get()
        val stsuc: SendTrackSequenceUseCase = get()
        val steuc: SendTrackErrorUseCase = get()
        val preferences: SharedPreferences = get(named(RAI_TRACK_SHARED_PREF))

        RaiTrackManager(
            sendTrackUseCase = stuc,
            sendTrackSequenceUseCase = stsuc,
            sendTrackErrorUseCase = steuc,
            sharedPreferences = preferences
        )
    }
}
