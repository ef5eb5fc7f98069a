/*
 * Koin singletons chained into the remote service: a logging interceptor feeds a named OkHttp
 * client, which backs a named Retrofit instance that builds the RaiTrackService implementation.
 */
package it.evrinex.raitrack.di

import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import it.evrinex.raitrack.data.remote.service.RaiTrackService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val RETROFIT_RAITRACK_CLIENT = "retrofit_raitrack_client"
const val OKHTTP_RAITRACK = "okhttp_raitrack"
const val LOGGING_RAITRACK_INTERCEPTOR = "logging_raitrack_interceptor"

val raiTrackRemoteModule = module {

    // Named so the client below fetches this exact interceptor; BODY level sends full request and
    // response bodies to Logcat.
    single<Interceptor>(named(LOGGING_RAITRACK_INTERCEPTOR)) {
        HttpLoggingInterceptor {
            Log.d("Raitrack Retrofit", it)
        }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    single<OkHttpClient>(named(OKHTTP_RAITRACK)) {
        // With no response cache, each call reaches the network; as a network interceptor, logging
        // sees requests as actually sent.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder().cache(null)
        builder.addNetworkInterceptor(get<Interceptor>(named(LOGGING_RAITRACK_INTERCEPTOR)))
        builder.build()
    }

    single<Retrofit>(named(RETROFIT_RAITRACK_CLIENT)) {
        // Gson maps JSON bodies to objects; the coroutine adapter lets service methods return
        // Deferred.
        Retrofit.Builder()
            .client(get(named(OKHTTP_RAITRACK)))
            .baseUrl("https://localhost")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    // Unnamed, so consumers inject the service by type alone.
    single<RaiTrackService> {
        get<Retrofit>(named(RETROFIT_RAITRACK_CLIENT)).create(RaiTrackService::class.java)
    }
}
