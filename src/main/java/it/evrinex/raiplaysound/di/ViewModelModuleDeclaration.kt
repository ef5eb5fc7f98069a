/*
 * Registers a Koin container's view model bindings and three singleton bindings into a Module
 * passed in by the caller. The object is itself a function from Module to Unit, so the caller
 * invokes it to populate the module. Each line pairs a target type with a prebuilt definition
 * object that Koin calls later to build the instance. No instance is built during registration.
 * Koin resolves dependencies only when a type is first requested, so the order of the lines does
 * not limit which bindings a definition can ask for.
 */
package it.evrinex.raiplaysound.di

import android.content.Context
import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.CatalogViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.alarm_clock.AlarmClockViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.audio.AudioItemViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.AllChannelsViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelHighlightsViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelInfoPageViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelPodcastViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelScheduleViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.CurrentStreamingViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.common.GenericPageViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.explore.ExploreViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.FollowSidekickViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.HomeViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksGroupedByAudioViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.bookmarks.BookmarksListViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.download.PodcastDownloadViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.follower.FollowerViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.history.HistoryViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PlaylistItemsViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.playlist.PodcastPlaylistViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.LoadMoreViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.ProgramViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.settings.SettingsViewModel
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.presentation.FollowCrudViewModel
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.utils.CatalogObserver
import it.evrinex.raiplaysound.core_mobile.presentation.DownloadViewModel
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.player.viewmodel.PlayerChannelViewModel
import it.evrinex.raiplaysound.player.viewmodel.PlayerNextEpisodeViewModel
import it.evrinex.raiplaysound.player.viewmodel.PlayerPalinsestoViewModel
import it.evrinex.raiplaysound.player.viewmodel.PlayerSpeedViewModel
import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlayerViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.PlaylistNextItemsViewModel
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.live.channel_list.viewmodel.CarModeChannelsViewModel
import it.evrinex.raiplaysound.playlist.viewmodel.AddPlaylistViewModel
import it.evrinex.raiplaysound.playlist.viewmodel.PlaylistDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implementing Function1 directly, instead of writing a lambda, gives the registration a stable
 * named type that can be passed or invoked wherever a `(Module) -> Unit` is accepted.
 */
internal object ViewModelModuleDeclaration : Function1<Module, Unit> {
    /**
     * All registrations target the given module, so calling this twice on the same module would
     * declare every binding twice. Calling it on two modules that are loaded together would do the
     * same.
     */
    override fun invoke(module: Module) {
        // The Context binding carries the qualifier named("APPLICATION_CONTEXT"), so only lookups
        // that pass the same qualifier resolve to it. A plain unqualified request for Context does
        // not match this entry. As a `single`, it is built once per Koin container on first
        // request and then shared by every consumer.
        module.single<Context>(named("APPLICATION_CONTEXT"), definition = AndroidContextDefinition)
        // Each `viewModel` entry makes Koin build a fresh instance for each ViewModelStoreOwner
        // that requests it. The owner's ViewModelStore then keeps that instance, so the same
        // screen gets it back across configuration changes instead of a new one.
        module.viewModel<ServicesViewModel>(definition = ServicesViewModelDefinition)
        module.viewModel<MediaPlaybackViewModel>(definition = MediaPlaybackViewModelDefinition)
        module.viewModel<MediaPlayerViewModel>(definition = MediaPlayerViewModelFactory)
        module.viewModel<PlaylistNextItemsViewModel>(definition = PlaylistNextItemsViewModelFactory)
        // The catalog screens' view models follow. Each can depend on CatalogObserver or
        // ApiHelperInterface through its definition even though those singletons are registered at
        // the end, because definitions run lazily after the whole module is loaded.
        module.viewModel<CatalogViewModel>(definition = CatalogViewModelFactory)
        module.viewModel<HomeViewModel>(definition = HomeViewModelFactory)
        module.viewModel<FollowSidekickViewModel>(definition = FollowSidekickViewModelFactory)
        module.viewModel<AllChannelsViewModel>(definition = AllChannelsViewModelFactory)
        module.viewModel<CurrentStreamingViewModel>(definition = CurrentStreamingViewModelDefinition)
        module.viewModel<ChannelInfoPageViewModel>(definition = ChannelInfoPageViewModelDefinition)
        module.viewModel<ChannelHighlightsViewModel>(definition = ChannelHighlightsViewModelDefinition)
        module.viewModel<ChannelScheduleViewModel>(definition = ChannelScheduleViewModelDefinition)
        module.viewModel<ChannelPodcastViewModel>(definition = ChannelPodcastViewModelDefinition)
        module.viewModel<ProgramViewModel>(definition = ProgramViewModelDefinition)
        module.viewModel<LoadMoreViewModel>(definition = LoadMoreViewModelDefinition)
        module.viewModel<PlaylistDialogViewModel>(definition = PlaylistDialogViewModelDefinition)
        module.viewModel<AddPlaylistViewModel>(definition = AddPlaylistViewModelDefinition)
        module.viewModel<PodcastPlaylistViewModel>(definition = PodcastPlaylistViewModelDefinition)
        module.viewModel<PlaylistItemsViewModel>(definition = PlaylistItemsViewModelDefinition)
        module.viewModel<ExploreViewModel>(definition = ExploreViewModelDefinition)
        module.viewModel<HistoryViewModel>(definition = HistoryViewModelDefinition)
        module.viewModel<GenericPageViewModel>(definition = GenericPageViewModelDefinition)
        module.viewModel<FilterViewModel>(definition = FilterViewModelDefinition)
        module.viewModel<AudioItemViewModel>(definition = AudioItemViewModelDefinition)
        // These three bookmark view models are separate bindings. Screens that request different
        // ones get distinct instances even when they share an owner.
        module.viewModel<BookmarksGroupedByAudioViewModel>(definition = BookmarksGroupedByAudioViewModelDefinition)
        module.viewModel<BookmarksListViewModel>(definition = BookmarksListViewModelDefinition)
        module.viewModel<BookmarkCRUDViewModel>(definition = BookmarkCRUDViewModelDefinition)
        module.viewModel<FollowerViewModel>(definition = FollowerViewModelDefinition)
        // FollowCrudViewModel and TrackViewModel come from the core presentation package rather
        // than the catalog one. They are still scoped per owner like every other view model here.
        module.viewModel<FollowCrudViewModel>(definition = FollowCrudViewModelDefinition)
        module.viewModel<TrackViewModel>(definition = TrackViewModelDefinition)
        module.viewModel<DownloadViewModel>(definition = DownloadViewModelDefinition)
        module.viewModel<PodcastDownloadViewModel>(definition = PodcastDownloadViewModelDefinition)
        module.viewModel<SettingsViewModel>(definition = SettingsViewModelDefinition)
        module.viewModel<AlarmClockViewModel>(definition = AlarmClockViewModelDefinition)
        module.viewModel<SleepTimerViewModel>(definition = SleepTimerViewModelDefinition)
        module.viewModel<PlayerSpeedViewModel>(definition = PlayerSpeedViewModelDefinition)
        // The player view models here use definitions named "Factory" and the earlier ones use
        // "Definition". Both are passed the same way, as the definition argument, so Koin treats
        // them identically.
        module.viewModel<PlayerChannelViewModel>(definition = PlayerChannelViewModelFactory)
        module.viewModel<CarModeChannelsViewModel>(definition = CarModeChannelsViewModelFactory)
        module.viewModel<PlayerNextEpisodeViewModel>(definition = PlayerNextEpisodeViewModelFactory)
        module.viewModel<PlayerPalinsestoViewModel>(definition = PlayerPalinsestoViewModelFactory)
        // CatalogObserver is bound as a singleton. Every view model or other consumer that asks
        // for it shares one instance for the container's lifetime, which lets state held in it be
        // seen across screens.
        module.single<CatalogObserver>(definition = CatalogObserverFactory)
        // ApiHelperInterface is bound to the interface type, not to a concrete class. Consumers
        // must request ApiHelperInterface, and a request for the concrete type produced by
        // ApiHelperFactory would not resolve through this entry.
        module.single<ApiHelperInterface>(definition = ApiHelperFactory)
    }
}
