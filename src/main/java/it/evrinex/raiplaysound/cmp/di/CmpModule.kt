/*
 * Registers Koin singletons that chain the default SharedPreferences into SharedPreferencesUtils
 * and a SharedRepository bound to SharedRepositoryImpl.
 */
package it.evrinex.raiplaysound.cmp.di

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedPreferencesUtils
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedRepository
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val cmpModule = module {

    // The lookup below must use this same qualifier string, or Koin cannot resolve it.
    single<SharedPreferences>(named("default_shared_preferences")) {
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }

    single {
        SharedPreferencesUtils(get(named("default_shared_preferences")))
    }

    single<SharedRepository> {
        SharedRepositoryImpl(get())
    }

}
