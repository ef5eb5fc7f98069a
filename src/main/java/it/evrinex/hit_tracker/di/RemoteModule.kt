/*
 * Sets up the Koin graph for hit-tracker networking. A logging interceptor feeds an OkHttpClient,
 * which backs a Retrofit instance, which in turn creates HitTrackerService. Named qualifiers link
 * each step so that every lookup gets these exact definitions.
 */
package it.evrinex.hit_tracker.di

import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import it.evrinex.hit_tracker.remote.service.HitTrackerService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val hitTrackerRemoteModule: Module = module {

    single<Interceptor>(named(LOGGING_HIT_TRACKER_INTERCEPTOR)) {
        // BODY level writes headers and full request and response bodies to Logcat under the "Hit
        // Tracker Retrofit" tag.
        HttpLoggingInterceptor{message -> Log.d("Hit Tracker Retrofit", message) }.apply{
            setLevel(HttpLoggingInterceptor.Level.BODY)
            return@single this
        }
    }

    single(named(OKHTTP_HIT_TRACKER)) {
        // Caching is turned off, and because the interceptor is added as a network interceptor, it
        // logs requests as they are sent on the wire.
        OkHttpClient.Builder()
                .cache(null)
                .addNetworkInterceptor(get<Interceptor>(named(LOGGING_HIT_TRACKER_INTERCEPTOR)))
                .build()
    }

    single(named(RETROFIT_HIT_TRACKER_CLIENT)) {
        // CoroutineCallAdapterFactory lets service methods return Deferred, and relative endpoint
        // paths resolve against the base URL.
        Retrofit.Builder()
                .client(get(named(OKHTTP_HIT_TRACKER)))
                .baseUrl("https://localhost")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    single<HitTrackerService> {
        get<Retrofit>(named(RETROFIT_HIT_TRACKER_CLIENT)).create(HitTrackerService::class.java)
    }
}

const val RETROFIT_HIT_TRACKER_CLIENT = "retrofit_hit_tracker_client"
const val OKHTTP_HIT_TRACKER = "okhttp_hit_tracker"
const val LOGGING_HIT_TRACKER_INTERCEPTOR = "logging_hit_tracker_interceptor"
