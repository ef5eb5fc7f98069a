/*
 * Builds a Koin module that wires a chain of singletons: a logging interceptor feeds a dedicated
 * OkHttp client, which backs a Retrofit instance, which creates the RaiWebSocketService
 * implementation. Each link is looked up by its string qualifier, so the names used when binding
 * and when resolving must match exactly. Each object is created once, on first request.
 */
package it.evrinex.raiplaysound.rai_websocket.di

import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.service.RaiWebSocketService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The qualifiers keep these bindings apart from any other Interceptor, OkHttpClient or Retrofit
 * singletons registered under the same type.
 */
internal const val RETROFIT_RAI_WEB_SOCKET_CLIENT = "retrofit_rai_web_socket_client"
internal const val OKHTTP_RAI_WEB_SOCKET = "okhttp_rai_web_socket"
internal const val LOGGING_RAI_WEB_SOCKET_INTERCEPTOR = "logging_rai_web_socket_interceptor"

val raiWebSocketRemoteModule: Module = module {

    single<Interceptor>(named(LOGGING_RAI_WEB_SOCKET_INTERCEPTOR)) {
        HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Log.d("Rai Web Socket Retrofit", message)
        }).apply {
            // BODY logs the headers and full bodies of every request and response to Logcat.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    single<OkHttpClient>(named(OKHTTP_RAI_WEB_SOCKET)) {

        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .cache(null)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)

        builder
                .addNetworkInterceptor(get<Interceptor>(qualifier = named(LOGGING_RAI_WEB_SOCKET_INTERCEPTOR)))
                .build()
    }

    single<Retrofit>(named(RETROFIT_RAI_WEB_SOCKET_CLIENT)) {

        val builder: Retrofit.Builder = Retrofit.Builder()

        builder
                .client(get(qualifier = named(OKHTTP_RAI_WEB_SOCKET)))
                .baseUrl("https://localhost")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    single<RaiWebSocketService> {
        // Without the qualifier, Koin would not match this named binding.
        val retrofit = get<Retrofit>(named(RETROFIT_RAI_WEB_SOCKET_CLIENT))
        retrofit.create(RaiWebSocketService::class.java)
    }
}
