/*
 * Wires the login feature into Koin: view models, repositories, remote data sources and two HTTP
 * stacks built from shared interceptors. The two OkHttp clients have the same timeouts and
 * interceptors, and only the authenticated one adds an authenticator. Each Retrofit instance wraps
 * one client. LoginService calls go through the base stack, and UserInfoService calls go through
 * the authenticated one. Bindings are created lazily on first lookup, so a qualifier with nothing
 * bound to it fails only when a dependent is first resolved.
 */
package it.evrinex.login.di

import android.content.Context
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import it.evrinex.login.data.LoginLocalRepositoryImpl
import it.evrinex.login.data.LoginRepositoryImpl
import it.evrinex.login.data.LoginRemoteDataSource
import it.evrinex.login.data.UserInfoRemoteDataSource
import it.evrinex.login.data.UserInfoRepositoryImpl
import it.evrinex.login.domain.LoginLocalRepository
import it.evrinex.login.domain.LoginRepository
import it.evrinex.login.domain.UserInfoRepository
import it.evrinex.login.presentation.AccessViewModel
import it.evrinex.login.presentation.AdvProfiledViewModel
import it.evrinex.login.presentation.FakeAgeViewModel
import it.evrinex.login.presentation.MobilePairingViewModel
import it.evrinex.login.presentation.PairingViewModel
import it.evrinex.login.presentation.RaiCustomDialogViewModel
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.login.presentation.gigya.GigyaManager
import it.evrinex.login.remote.LoginRemoteDataSourceImpl
import it.evrinex.login.remote.UserInfoRemoteDataSourceImpl
import it.evrinex.login.remote.services.LoginService
import it.evrinex.login.remote.services.UserInfoService
import it.evrinex.login.remote.utils.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Qualifier names passed to named() to tell apart bindings of the same type, such as the two
 * OkHttpClients, two Retrofits and two Interceptors.
 */
const val OKHTTP_CLIENT = "login_okhttp_client"
const val AUTH_OKHTTP_CLIENT = "login_auth_okhttp_client"
const val RETROFIT_BASE_CLIENT = "login_retrofit_base_client"
const val RETROFIT_AUTH_CLIENT = "login_retrofit_auth_client"
const val LOGIN_AUTHENTICATOR = "login_authenticator"
const val LOGGING_INTERCEPTOR = "login_loggining_interceptor"
const val HEADER_INTERCEPTOR = "header_interceptor"
const val VERSION_NAME = "version_name"
const val APP_TYPE = "app_type"

val loginModule: Module = module {

    // Each get() is resolved by the constructor parameter's type. A view model is created per
    // owner rather than shared app-wide.
    viewModel { AccessViewModel(get(), get(), get()) }
    viewModel { UserViewModel(get(), get(), get(), get()) }
    viewModel { AdvProfiledViewModel(get(), get(), get()) }
    viewModel { FakeAgeViewModel(get(), get(), get()) }
    viewModel { RaiCustomDialogViewModel(get(), get(), get()) }
    viewModel { PairingViewModel(get(), get(), get()) }
    viewModel { MobilePairingViewModel(get(), get(), get()) }

    // A single is built once, on first request, and reused for the app's lifetime. All three
    // repositories open the same private preferences file by name, so they see each other's stored
    // keys.
    single<LoginRepository> {
        LoginRepositoryImpl(
            get(),
            androidContext().getSharedPreferences("RaiPlayMobile", Context.MODE_PRIVATE)
        )
    }

    single<UserInfoRepository> {
        UserInfoRepositoryImpl(
            get(),
            get(),
            androidContext().getSharedPreferences("RaiPlayMobile", Context.MODE_PRIVATE)
        )
    }

    single<LoginLocalRepository> {
        LoginLocalRepositoryImpl(
            androidContext().getSharedPreferences("RaiPlayMobile", Context.MODE_PRIVATE)
        )
    }

    single<LoginRemoteDataSource> { LoginRemoteDataSourceImpl(get()) }
    single<UserInfoRemoteDataSource> { UserInfoRemoteDataSourceImpl(get()) }

    // Each timeout is one minute. The header interceptor is an application interceptor, so it runs
    // once per call. The logging interceptor is a network interceptor, so it also sees follow-up
    // requests such as redirects.
    single<OkHttpClient>(named(OKHTTP_CLIENT)) {
        OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(get<Interceptor>(named(HEADER_INTERCEPTOR)))
            .addNetworkInterceptor(get<Interceptor>(named(LOGGING_INTERCEPTOR)))
            .build()
    }

    // Same as the base client plus an authenticator, which OkHttp invokes on authentication
    // challenges such as a 401 to build a retried request, or to give up by returning null.
    single<OkHttpClient>(named(AUTH_OKHTTP_CLIENT)) {
        OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .authenticator(get(named(LOGIN_AUTHENTICATOR)))
            .addInterceptor(get<Interceptor>(named(HEADER_INTERCEPTOR)))
            .addNetworkInterceptor(get<Interceptor>(named(LOGGING_INTERCEPTOR)))
            .build()
    }

    // Level NONE means nothing is logged, whatever the callback does.
    single<Interceptor>(named(LOGGING_INTERCEPTOR)) {
        // Log messages are discarded
        HttpLoggingInterceptor {
        }.apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    // Version name and app type are looked up by qualifier when this interceptor is first built.
    single<Interceptor>(named(HEADER_INTERCEPTOR)) {
        HeaderInterceptor(get(named(VERSION_NAME)), get(named(APP_TYPE)))
    }

    // Converter order matters: Retrofit asks the scalars converter first, for String and primitive
    // bodies, and Gson handles the remaining types.
    single(named(RETROFIT_BASE_CLIENT)) {
        Retrofit.Builder()
            .client(get(named(OKHTTP_CLIENT)))
            .baseUrl("https://localhost")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    single(named(RETROFIT_AUTH_CLIENT)) {
        Retrofit.Builder()
            .client(get(named(AUTH_OKHTTP_CLIENT)))
            .baseUrl("https://localhost")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    // Services are bound by type alone, so remote data sources get them with a plain get().
    single<LoginService> { get<Retrofit>(named(RETROFIT_BASE_CLIENT)).create(LoginService::class.java) }
    single<UserInfoService> { get<Retrofit>(named(RETROFIT_AUTH_CLIENT)).create(UserInfoService::class.java) }

    // Receives the Application object, so this singleton is tied to the app's lifetime rather than
    // to any one screen.
    single { GigyaManager(androidApplication()) }

}
