/*
 * Boots the app process. On creation it starts Koin with every feature module, initialises remote
 * configuration, registers notification channels and sets up two analytics managers. It then hooks
 * a flush of each manager to process resume and finally hands off to the subclass through
 * initApplication. Both managers are looked up lazily in Koin's root scope and cached after the
 * first access.
 */
package it.evrinex.raiplaysound

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import it.evrinex.download.di.downloadModule
import it.evrinex.hit_tracker.di.hitTrackerModule
import it.evrinex.login.di.loginModule
import it.evrinex.raiplaysound.analytics.di.trackingModule
import it.evrinex.raiplaysound.analytics.source.rai_analytics.RalraLioManager
import it.evrinex.raiplaysound.analytics.source.webtrekk.WebtrekkManager
import it.evrinex.raiplaysound.cmp.di.cmpModule
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.di.appModule
import it.evrinex.raiplaysound.di.cacheModule
import it.evrinex.raiplaysound.di.configurationModule
import it.evrinex.raiplaysound.di.domainModule
import it.evrinex.raiplaysound.di.librariesModule
import it.evrinex.raiplaysound.di.navigationModule
import it.evrinex.raiplaysound.di.playerModule
import it.evrinex.raiplaysound.di.remoteModule
import it.evrinex.raiplaysound.di.repositoryModule
import it.evrinex.raiplaysound.di.servicesModule
import it.evrinex.raiplaysound.di.ViewModelModuleDeclaration
import it.evrinex.raiplaysound.event_bus.di.eventBusModule
import it.evrinex.raiplaysound.network.di.networkModule
import it.evrinex.raiplaysound.rai_websocket.di.raiWebSocketModule
import it.evrinex.raitrack.di.raiTrackModule

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Subclasses supply their own startup in initApplication, and the base class runs all shared setup
 * before it.
 */
abstract class AbstractApplication : Application(), LifecycleObserver {

    /**
     * Fetched once on first use by initWT and then cached by lazy, so the resume observer flushes
     * that same instance.
     */
    private val webtrekkManager: WebtrekkManager by lazy {
        getKoin().scopeRegistry.rootScope.get<WebtrekkManager>(WebtrekkManager::class)
    }
    private val ralraLioManager: RalraLioManager by lazy {
        getKoin().scopeRegistry.rootScope.get<RalraLioManager>(RalraLioManager::class)
    }

    /**
     * Order matters: injectDependencies must run before initWT and initRalraLio, because those
     * touch the lazy managers that look themselves up in Koin.
     */
    override fun onCreate() {
        super.onCreate()
        injectDependencies()
        // Runs before the analytics managers are initialised, right after Koin has started.
        initRemoteConfigurationLib()
        createNotificationChannels()
        initWT()
        initRalraLio()
        observeLifecycle()
        initApplication()

    }

    private fun initWT() {
        webtrekkManager.init(
            this,
            "https://track.example",
            "YOUR_WEBTREKK_TRACK_ID"
        )
    }

    private fun initRalraLio() {
        ralraLioManager.init(
            this,
            "YOUR_WEBTREKK_TRACK_ID",
            resources.getString(R.string.app_name),
            "5.4.0",
            "https://token.example/token-service/api/wt-token",
            "https://eventhub.example/messages?timeout=60&api-version=2014-01",
            "https://eventhub.example/messages?timeout=60&api-version=2014-01",
            "YOUR_SHARED_ACCESS_SIGNATURE"
        )
    }

    private fun observeLifecycle() {
        // The observer is registered on ProcessLifecycleOwner, so onResume fires when the app as a
        // whole reaches the resumed state, not once per activity.
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                webtrekkManager.flush()

            }
        }.apply {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
        // This is a second, independent observer, so the RalraLio flush is registered apart from
        // the Webtrekk one.
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                ralraLioManager.flush()
            }
        }.apply {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    private fun injectDependencies() {
        // Koin refuses a second startKoin in the same process, and onCreate runs once per
        // Application instance, so this call happens once.
        startKoin {
            androidContext(this@AbstractApplication)
            // The ViewModel module is built here from ViewModelModuleDeclaration through module(),
            // while the others arrive as ready-made modules. All of them are concatenated with
            // plus into one list for modules().
            modules(cacheModule
                .plus(cmpModule)
                .plus(navigationModule)
                .plus(playerModule)
                .plus(servicesModule)
                .plus(module(moduleDeclaration = ViewModelModuleDeclaration))
                .plus(domainModule)
                .plus(repositoryModule)
                .plus(remoteModule)
                .plus(librariesModule)
                .plus(loginModule)
                .plus(downloadModule)
                .plus(trackingModule)
                .plus(raiTrackModule)
                .plus(networkModule)
                .plus(hitTrackerModule)
                .plus(raiWebSocketModule)
                .plus(eventBusModule)
                .plus(configurationModule)
                .plus(appModule))
        }
    }

    private fun initRemoteConfigurationLib() {
        // The config URL comes from the config.url system property when set, otherwise from
        // CONFIG_URL.
        RaiPlaySoundConfiguration.init(
            this,
            System.getProperty("config.url", CONFIG_URL),
            "5.4.0"
        )
    }


    /**
     * Creates five channels: download and now-playing pass mute=true and get low importance, while
     * the other three keep default importance.
     */
    private fun createNotificationChannels() {
        createChannel(
            "it.evrinex.raiplaysound.notification.DOWNLOAD_NOTIFICATION",
            "Download",
            "Download", true
        )
        createChannel(
            "it.evrinex.raiplaysound.notification.NOW_PLAYING",
            "Player",
            "Player", true
        )
        createChannel(
            "it.evrinex.raiplaysound.notification.EVENT_NOTIFICATION",
            "Eventi Futuri",
            "Eventi Futuri"
        )
        createChannel(
            "it.evrinex.raiplaysound.notification.GENERIC_NOTIFICATION",
            "Altre Notifiche",
            "Altre Notifiche"
        )
        createChannel(
            "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID",
            "Programmi Seguiti",
            "Programmi Seguiti"
        )
    }

    /**
     * mute picks the importance: true gives IMPORTANCE_LOW, and false (the default) gives
     * IMPORTANCE_DEFAULT.
     */
    private fun createChannel(
        channelId: String,
        name: String,
        description: String,
        mute: Boolean = false
    ) {

        // NotificationChannel exists only from API 26; on older versions nothing is created and
        // notifications are posted without channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val importance =
            if (mute) {
                NotificationManager.IMPORTANCE_LOW
            } else {
                NotificationManager.IMPORTANCE_DEFAULT
            }
        val notificationChannel = NotificationChannel(channelId, name, importance)
        notificationChannel.description = description

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not duplicate it, because the system
        // keeps the channel and updates its name and description, so running this on every launch
        // is harmless.
        notificationManager.createNotificationChannels(listOf(notificationChannel))
    }

    /**
     * Called last in onCreate, so implementations can rely on Koin, the configuration, the
     * channels and the analytics managers being ready.
     */
    abstract fun initApplication()
}
