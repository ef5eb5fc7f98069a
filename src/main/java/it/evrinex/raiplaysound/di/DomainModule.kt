/*
 * Registers the domain-layer use cases with Koin, so screens, view models and services can ask for
 * them by type instead of building them. Each entry is a factory whose lambda calls the use case
 * constructor and fills every argument with get(). That call lets Koin look up a definition for
 * the parameter's type in whatever modules are loaded alongside this one. Control runs one way: a
 * caller requests a use case, Koin runs the lambda, and the lambda pulls the use case's
 * collaborators from other modules. The only object kept and shared here is the polling event bus
 * declared at the end.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteAllPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteBookmarksListByAudio
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteCollectionAudioItemBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteHistoryItems
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemCollectionFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeleteItemFromPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.DeletePlaylistCollection
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetArchivePage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAudioListCached
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetExplore
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetFilterResult
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHomePrograms
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMightLike
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetPlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramFromFilter
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetScheduleDays
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetTvGuidePage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.ReorderPlaylists
import it.evrinex.raiplaysound.catalog_core.domain.usecases.UpdatePlaylist
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.GetAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.LoadAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClockAlertUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.GetPowerModeUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.power_mode.SavePowerModeUserChoice
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.DeleteSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSearchHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.GetSuggestions
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.SaveSearchKeyword
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.Search
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowFollowPageTooltip
import it.evrinex.raiplaysound.catalog_core.domain.usecases.tooltip.NeedShowProgramPageTooltip
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.AddItemToPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CleanLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.CreatePlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.DeleteLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItemAndSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollowsByUname
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLocalSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetPalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetRemindersSet
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetSeek
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetStaticPage
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.common_api.domain.usecases.InsertFollow
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveOrRemoveReminder
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingStreamingWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.UpdateBookmark
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.SubscribeFollowedContent
import it.evrinex.raiplaysound.core.common_api.domain.usecases.pushService.UnsubscribeFollowedContent
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import it.evrinex.raiplaysound.core_mobile.usecase.DeleteNotificationToken
import it.evrinex.raiplaysound.core_mobile.usecase.PostNotificationToken
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetActiveUser
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.NeedShowPlayerPreviousTooltip
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.PostLastPlayed
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.UpdateSeek
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.GetPlayerMediaItems
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.SavePlayerMediaItems

import org.koin.dsl.module

/**
 * Top-level val holding the Koin module. It has no effect until it is passed to startKoin or
 * loadKoinModules, together with the modules that supply the types the get() calls ask for. A type
 * that no loaded module provides is not caught here; Koin reports it only when a use case needing
 * it is first resolved, as a missing definition error at injection time.
 */
val domainModule = module {
    // factory makes Koin run this lambda on every request, so two callers injecting GetHome get
    // two distinct objects and never share fields of one instance. The type argument in angle
    // brackets is the type callers must ask for, and here it is the concrete class itself. Because
    // no extra binding is declared, requesting a supertype of GetHome would not find this
    // definition.
    factory<GetHome> { GetHome(get()) }
    factory<GetHomePrograms> { GetHomePrograms(get()) }
    factory<GetChannelPageInfo> { GetChannelPageInfo(get()) }
    factory<GetScheduleDays> { GetScheduleDays(get()) }
    factory<GetMenu> { GetMenu(get()) }
    // The constructor is called with two arguments. Each get() takes its type from the parameter
    // it fills, so the calls look identical but can resolve to different definitions. If both
    // parameters had the same type, both would receive what that one definition yields, since no
    // qualifier is given.
    factory<GetProgramInfoAndSeek> { GetProgramInfoAndSeek(get(), get()) }
    factory<GetProgramFromFilter> { GetProgramFromFilter(get(), get()) }
    factory<GetAudioListCached> { GetAudioListCached(get()) }
    factory<GetExplore> { GetExplore(get()) }
    factory<GetGenericPage> { GetGenericPage(get()) }
    factory<GetArchivePage> { GetArchivePage(get()) }
    factory<GetFilterResult> { GetFilterResult(get()) }
    factory<SaveOrRemoveReminder> { SaveOrRemoveReminder(get()) }
    factory<GetRemindersSet> { GetRemindersSet(get()) }
    factory<SaveSettingDownloadWifi> { SaveSettingDownloadWifi(get()) }
    factory<SaveSettingStreamingWifi> { SaveSettingStreamingWifi(get()) }
    factory<LoadSettingDownloadWifi> { LoadSettingDownloadWifi(get()) }
    factory<LoadSettingStreamingWifi> { LoadSettingStreamingWifi(get()) }
    // The alarm clock entries below, like the power mode and tooltip entries after them, each take
    // a single dependency. Being factories, they yield a fresh object per injection, so nothing
    // held in one such object's own fields carries over to the next caller.
    factory<SaveAlarmClock> { SaveAlarmClock(get()) }
    factory<LoadAlarmClock> { LoadAlarmClock(get()) }
    factory<RemoveAlarmClock> { RemoveAlarmClock(get()) }
    factory<GetKeepListening> { GetKeepListening(get()) }
    factory<GetAllSeek> { GetAllSeek(get()) }
    factory<SavePowerModeUserChoice> { SavePowerModeUserChoice(get()) }
    factory<GetPowerModeUserChoice> { GetPowerModeUserChoice(get()) }
    factory<SaveAlarmClockAlertUserChoice> { SaveAlarmClockAlertUserChoice(get()) }
    factory<GetAlarmClockAlertUserChoice> { GetAlarmClockAlertUserChoice(get()) }
    factory<NeedShowProgramPageTooltip> { NeedShowProgramPageTooltip(get()) }
    factory<NeedShowFollowPageTooltip> { NeedShowFollowPageTooltip(get()) }
    factory<GetTvGuidePage> { GetTvGuidePage(get()) }
    factory<GetLightSchedule> { GetLightSchedule(get()) }
    factory<GetPlaylist> { GetPlaylist(get()) }
    factory<UpdatePlaylist> { UpdatePlaylist(get()) }
    factory<DeleteAllPlaylist> { DeleteAllPlaylist(get()) }
    factory<DeleteItemCollectionFromPlaylist> { DeleteItemCollectionFromPlaylist(get()) }
    factory<DeleteItemFromPlaylist> { DeleteItemFromPlaylist(get()) }
    factory<DeletePlaylist> { DeletePlaylist(get()) }
    factory<DeletePlaylistCollection> { DeletePlaylistCollection(get()) }
    factory<ReorderPlaylists> { ReorderPlaylists(get()) }
    factory<GetHistory> { GetHistory(get()) }
    factory<DeleteHistoryItems> { DeleteHistoryItems(get()) }
    factory<GetAllBookmarks> { GetAllBookmarks(get()) }
    factory<GetBookmarkByAudio> { GetBookmarkByAudio(get()) }
    factory<AddBookmark> { AddBookmark(get()) }
    factory<UpdateBookmark> { UpdateBookmark(get()) }
    factory<DeleteBookmark> { DeleteBookmark(get()) }
    factory<DeleteBookmarksListByAudio> { DeleteBookmarksListByAudio(get()) }
    factory<DeleteCollectionAudioItemBookmarks> { DeleteCollectionAudioItemBookmarks(get()) }
    factory<Search> { Search(get()) }
    factory<GetSuggestions> { GetSuggestions(get()) }
    factory<GetSearchHistory> { GetSearchHistory(get()) }
    factory<SaveSearchKeyword> { SaveSearchKeyword(get()) }
    factory<DeleteSearchKeyword> { DeleteSearchKeyword(get()) }
    factory<GetNextEpisode> { GetNextEpisode(get()) }
    factory<GetSeek> { GetSeek(get()) }
    factory<GetLocalSeek> { GetLocalSeek(get()) }
    factory<DeleteLocalSeek> { DeleteLocalSeek(get()) }
    factory<CleanLocalSeek> { CleanLocalSeek(get()) }
    // UpdateSeek is called with two dependencies, unlike GetSeek, GetLocalSeek, DeleteLocalSeek
    // and CleanLocalSeek above, which take one each. Adding a constructor parameter to any of
    // these needs a matching extra get() here, or this lambda stops compiling.
    factory<UpdateSeek> { UpdateSeek(get(), get()) }
    factory<IsUserLogged> { IsUserLogged(get()) }
    factory<GetActiveUser> { GetActiveUser(get()) }
    // The get() calls follow the order of the PostLastPlayed constructor parameters.
    factory<PostLastPlayed> { PostLastPlayed(
        get(), get()
    ) }
    // The player entries from here to GetPlayerMediaItems and SavePlayerMediaItems each take one
    // dependency, resolved anew on every injection just like the catalog entries above.
    factory<NeedShowPlayerPreviousTooltip> { NeedShowPlayerPreviousTooltip(get()) }
    factory<GetPlayerMediaItem> { GetPlayerMediaItem(get()) }
    factory<GetPlayerMediaItems> { GetPlayerMediaItems(get()) }
    factory<SavePlayerMediaItems> { SavePlayerMediaItems(get()) }
    factory<GetOnAir> { GetOnAir(get()) }
    factory<GetAudioItem> { GetAudioItem(get()) }
    factory<GetChannelsInfo> { GetChannelsInfo(get()) }
    factory<GetAllPlaylist> { GetAllPlaylist(get()) }
    factory<GetAllBookmark> { GetAllBookmark(get()) }
    factory<CreatePlaylist> { CreatePlaylist(get()) }
    // GetItemsFromPlaylist is the only playlist entry built from two dependencies; CreatePlaylist,
    // AddItemToPlaylist, GetAllPlaylist and the playlist deletions above take one.
    factory<GetItemsFromPlaylist> { GetItemsFromPlaylist(get(), get()) }
    factory<AddItemToPlaylist> { AddItemToPlaylist(get()) }
    factory<GetAudioItemAndSeek> { GetAudioItemAndSeek(get()) }
    factory<GetMightLike> { GetMightLike(get()) }
    factory<GetFollows> { GetFollows(get()) }
    factory<GetFollowsByUname> { GetFollowsByUname(get()) }
    factory<InsertFollow> { InsertFollow(get()) }
    factory<DeleteFollow> { DeleteFollow(get()) }
    factory<GetOutputUrl> { GetOutputUrl(get()) }
    factory<GetUserLogged> { GetUserLogged(get()) }
    factory<GetPalinsestoByDay> { GetPalinsestoByDay(get()) }
    factory<GetStaticPage> { GetStaticPage(get()) }
    // PostNotificationToken has the largest argument list in this module, three get() calls. Each
    // is resolved afresh whenever the use case is injected. If any one of them cannot be resolved,
    // the whole injection fails with an error rather than yielding a partly built object.
    factory<PostNotificationToken> { PostNotificationToken(get(), get(), get()) }
    // DeleteNotificationToken takes two dependencies. It and PostNotificationToken come from the
    // mobile core package, while the other entries come from the catalog, common API and player
    // packages.
    factory<DeleteNotificationToken> { DeleteNotificationToken(get(), get()) }
    factory<SubscribeFollowedContent> { SubscribeFollowedContent(get()) }
    factory<UnsubscribeFollowedContent> { UnsubscribeFollowedContent(get()) }
    // single, unlike every factory above, makes Koin create PollingEventBus once, on its first
    // request, and hand that same instance to every later caller, so all components that inject it
    // hold one shared object. Declaring it as a factory instead would give each caller a separate
    // instance. The constructor takes no arguments, so creating it needs no other definition to be
    // loaded.
    single<PollingEventBus> { PollingEventBus() }
}
