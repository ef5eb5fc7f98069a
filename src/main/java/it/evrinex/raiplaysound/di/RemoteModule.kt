/*
 * Builds the Koin network module. Two base URLs feed two Retrofit instances: one on the CMS OkHttp
 * client and one on the BE OkHttp client. Those instances create the catalog, player and common
 * service interfaces, and each service is wrapped by a data source together with the app
 * configuration. Every definition is a lazy `single`, so it is built on first resolution and
 * reused afterwards. The configuration is therefore read once, at that moment, and later changes
 * to it are not seen.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogBeDataSource
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsDataSource
import it.evrinex.raiplaysound.catalog_core.remote.CatalogBeDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.CatalogCmsDataSourceImpl
import it.evrinex.raiplaysound.catalog_core.remote.source.CatalogBeService
import it.evrinex.raiplaysound.catalog_core.remote.source.CatalogCmsService
import it.evrinex.raiplaysound.core.common_api.data.source.CommonBeDataSource
import it.evrinex.raiplaysound.core.common_api.data.source.CommonCmsRemoteDataSource
import it.evrinex.raiplaysound.core.common_api.remote.CommonBeDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.remote.CommonCmsRemoteDataSourceImpl
import it.evrinex.raiplaysound.core.common_api.remote.source.CommonBeService
import it.evrinex.raiplaysound.core.common_api.remote.source.CommonCmsService
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.interceptor.CustomTimeoutInterceptor
import it.evrinex.raiplaysound.core.utils.interceptor.HeaderCleanerInterceptor
import it.evrinex.raiplaysound.core.utils.interceptor.TokenInterceptor
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.decrypt.DecryptInterceptor
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerBeDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerCmsDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.remote.PlayerBeDataSourceImpl
import it.evrinex.raiplaysound.player_core.infrastructure.remote.PlayerCmsDataSourceImpl
import it.evrinex.raiplaysound.player_core.infrastructure.remote.source.PlayerBeService
import it.evrinex.raiplaysound.player_core.infrastructure.remote.source.PlayerCmsService

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

/**
 * These strings are Koin qualifier names. Only their values matter, and each value must differ
 * from the others so that definitions of the same type do not collide.
 */
const val RETROFIT_BASE_CMS_CLIENT = "retrofit_base_cms_client"
const val RETROFIT_BASE_BE_CLIENT = "retrofit_base_be_client"
const val OKHTTP_CLIENT_BE = "okhttp_client_be"
const val OKHTTP_CLIENT_CMS = "okhttp_client_cms"
const val LOGGING_INTERCEPTOR = "loggining_interceptor"
const val TOKEN_INTERCEPTOR = "token_interceptor"
const val DECRYPT_INTERCEPTOR = "decrypt_interceptor"
const val HEADER_CLEANER_INTERCEPTOR = "header_cleaner_interceptor"
const val CUSTOM_TIMEOUT_INTERCEPTOR = "custom_timeout_interceptor"
const val BASE_URL_CMS = "base_url_cms"
const val BASE_URL_BE = "base_url_be"

val remoteModule = module {
    // The fallback URL is used when the configuration, or its CMS section, is still null at first
    // resolution. It then stays fixed for the lifetime of the singleton. Retrofit requires a base
    // URL ending in '/'.
    single(named(BASE_URL_CMS)) { RaiPlaySoundConfiguration.config?.cms?.baseUrl ?: "https://www.audio-portal.example/" }
    // The same lazy fallback rule as the CMS URL applies, here using the user-services base
    // address.
    single(named(BASE_URL_BE)) {
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.servicesBase
            ?: "https://api.audio-portal.example/"
    }

    // START Interceptor
    single<Interceptor>(named(LOGGING_INTERCEPTOR)) {
        // BODY level passes full headers and bodies of each call to Timber under the "NetworkCall"
        // tag.
        HttpLoggingInterceptor { message ->
            Timber.tag("NetworkCall").d(message)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)
    }
    // This resolves `LoginRepository` from Koin, so that definition must exist when this
    // interceptor is first requested.
    single<Interceptor>(named(TOKEN_INTERCEPTOR)) { TokenInterceptor(get<LoginRepository>()) }
    single<Interceptor>(named(DECRYPT_INTERCEPTOR)) { DecryptInterceptor() }
    single<Interceptor>(named(CUSTOM_TIMEOUT_INTERCEPTOR)) { CustomTimeoutInterceptor() }
    single<Interceptor>(named(HEADER_CLEANER_INTERCEPTOR)) { HeaderCleanerInterceptor() }

    // START OkHttpClient
    single<OkHttpClient>(named(OKHTTP_CLIENT_CMS)) {
        // Application interceptors wrap each other in the order they are added. Requests pass
        // through decrypt, then header, then timeout. Responses come back in reverse, so decrypt
        // sees each response last. The network interceptor runs only on calls that actually hit
        // the network, after redirects. The "header_interceptor" qualifier is a plain string, so
        // resolution fails unless a definition with exactly that name exists.
        OkHttpClient.Builder()
        .addInterceptor(get<Interceptor>(named(DECRYPT_INTERCEPTOR)))
        .addInterceptor(get<Interceptor>(named("header_interceptor")))
        .addInterceptor(get<Interceptor>(named(CUSTOM_TIMEOUT_INTERCEPTOR)))
        .addNetworkInterceptor(get<Interceptor>(named(HEADER_CLEANER_INTERCEPTOR)))
        .build()
    }
    // OkHttp calls the authenticator when a response is 401, and that authenticator may return a
    // retried request. The token interceptor takes the decrypt interceptor's place. Both
    // "login_authenticator" and "header_interceptor" must resolve by exact name.
    single<OkHttpClient>(named(OKHTTP_CLIENT_BE)) {
        OkHttpClient.Builder()
        .authenticator(get<Authenticator>(named("login_authenticator")))
        .addInterceptor(get<Interceptor>(named(TOKEN_INTERCEPTOR)))
        .addInterceptor(get<Interceptor>(named("header_interceptor")))
        .addInterceptor(get<Interceptor>(named(CUSTOM_TIMEOUT_INTERCEPTOR)))
        .addNetworkInterceptor(get<Interceptor>(named(HEADER_CLEANER_INTERCEPTOR)))
        .build()
    }

    // START Retrofit
    single<Retrofit>(named(RETROFIT_BASE_CMS_CLIENT)) {
        // Retrofit tries converter factories in the order they are added. String and primitive
        // bodies go through Scalars, and everything else falls through to Gson.
        Retrofit.Builder()
            .client(get<OkHttpClient>(named(OKHTTP_CLIENT_CMS)))
            .baseUrl(get<String>(named(BASE_URL_CMS)))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // This mirrors the CMS Retrofit instance but uses the BE client and base URL.
    single<Retrofit>(named(RETROFIT_BASE_BE_CLIENT)) {
        Retrofit.Builder()
            .client(get<OkHttpClient>(named(OKHTTP_CLIENT_BE)))
            .baseUrl(get<String>(named(BASE_URL_BE)))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    //Services
    // catalog
    single<CatalogCmsService> { get<Retrofit>(named(RETROFIT_BASE_CMS_CLIENT)).create(CatalogCmsService::class.java) }
    // Each service interface is created from the Retrofit instance of its backend, BE or CMS.
    single<CatalogBeService> { get<Retrofit>(named(RETROFIT_BASE_BE_CLIENT)).create(CatalogBeService::class.java) }

    // `get()` resolves whatever type the constructor parameter declares. The cast lets a null
    // configuration pass through, but a non-null configuration that is not a `CommonConfiguration`
    // throws when this data source is resolved.
    single<CatalogBeDataSource> { CatalogBeDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }
    single<CatalogCmsDataSource> { CatalogCmsDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }

    //player
    single<PlayerBeService> { get<Retrofit>(named(RETROFIT_BASE_BE_CLIENT)).create(PlayerBeService::class.java) }
    // Player services follow the same split: BE calls go through the token-authenticated client
    // and CMS calls through the decrypting client.
    single<PlayerCmsService> { get<Retrofit>(named(RETROFIT_BASE_CMS_CLIENT)).create(PlayerCmsService::class.java) }

    // Player data sources use the same `get()` resolution and nullable configuration cast as the
    // catalog data sources.
    single<PlayerBeDataSource> { PlayerBeDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }
    single<PlayerCmsDataSource> { PlayerCmsDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }

    //common
    single<CommonCmsService> { get<Retrofit>(named(RETROFIT_BASE_CMS_CLIENT)).create(CommonCmsService::class.java) }
    // The common BE service uses the BE Retrofit instance, so its calls go through the token
    // interceptor and the authenticator.
    single<CommonBeService> { get<Retrofit>(named(RETROFIT_BASE_BE_CLIENT)).create(CommonBeService::class.java) }
    // Common data sources get the configuration as read at first resolution, like every other data
    // source in this module.
    single<CommonCmsRemoteDataSource> { CommonCmsRemoteDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }
    single<CommonBeDataSource> { CommonBeDataSourceImpl(get(), RaiPlaySoundConfiguration.config as CommonConfiguration?) }


}
