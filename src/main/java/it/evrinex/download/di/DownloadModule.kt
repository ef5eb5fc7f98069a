/*
 * Koin module that wires up ExoPlayer offline downloading. One shared database provider backs both
 * the download index and a SimpleCache stored at the configured download path. The DownloadManager
 * combines these with a user-agent data source factory and a fixed thread pool. Koin resolves
 * definitions lazily by type and qualifier, so a DownloadConfiguration named "DOWNLOAD_INFO" must
 * be resolvable before the cache or the factory is requested.
 */
package it.evrinex.download.di

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.utils.DownloadConfiguration
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val WITH_USER_AGENT = "user_agent"
const val MAX_PARALLEL_DOWNLOADS = 10
val downloadModule = module {

    single<ExoDatabaseProvider> {
        ExoDatabaseProvider(androidContext())
    }

    // NoOpCacheEvictor never removes entries, so downloaded media stays until it is deleted
    // explicitly. This must be a single because a SimpleCache locks its directory, and a second
    // instance on the same folder fails.
    single<SimpleCache>() {

        val downloadInfo: DownloadConfiguration = get(named("DOWNLOAD_INFO"))
        val downloadContentDirectory = File(downloadInfo.downloadPath)
        SimpleCache(downloadContentDirectory, NoOpCacheEvictor(), get<ExoDatabaseProvider>())
    }
    // Declared as a factory, so every get returns a new DefaultDataSourceFactory, unlike the
    // singles around it.
    factory<DefaultDataSourceFactory>(named(WITH_USER_AGENT)) {

        val downloadInfo: DownloadConfiguration = get(named("DOWNLOAD_INFO"))

        val userAgent = Util.getUserAgent(
            androidContext(), downloadInfo.applicationName
        )

        DefaultDataSourceFactory(androidContext(), userAgent)

    }

    single<DownloadManager>() {
        // The pool size matches maxParallelDownloads, so each of up to 10 concurrent downloads can
        // run on its own thread.
        val downloadExecutor: Executor = Executors.newFixedThreadPool(MAX_PARALLEL_DOWNLOADS)
        DownloadManager(
            androidContext(),
            get<ExoDatabaseProvider>(),
            get<SimpleCache>(),
            get<DefaultDataSourceFactory>(named(WITH_USER_AGENT)),
            downloadExecutor
        ).apply {
            maxParallelDownloads = MAX_PARALLEL_DOWNLOADS
        }
    }

    single<DownloadNotificationHelper>() {
        DownloadNotificationHelper(androidContext(), "it.evrinex.raiplaysound.notification.DOWNLOAD_NOTIFICATION")
    }

    single<RaiDownloadTracker>() {
        RaiDownloadTracker(
            androidContext(),
            get(named(WITH_USER_AGENT)),
            get()
        )
    }
}
