/*
 * Turns catalog domain models (pages, rows, content items, headers, last-played entries) into the
 * UI models used by the mobile catalog. A page first keeps only the supported block types. Each
 * row is then mapped by its content items, and each item is routed on its type string to a
 * specific builder. Live items get on-air data from either a current-streaming snapshot or a
 * light-schedule map keyed by the channel's schedule URL. Sidekick items get a followed flag from
 * a list of follows. The integrate functions re-apply streaming and follow data to UI rows that
 * are already built, without going back to the domain models.
 */
@file:JvmName("CatalogMapperExtKt")

package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.download.model.RaiDownloadState
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.Header
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioBookItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.EmptyRow
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenreItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LoginPromoItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.RowsUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ShowMoreItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.UserServicesItem
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Actions
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Program
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.calculateCurrentProgress
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.core.utils.ext.normalize

/**
 * Maps a whole page. Each row is converted with only the light schedule, so on this path live
 * items take their on-air data from the schedule map. Sidekick items start as not followed because
 * followedInfo stays empty.
 */
fun GenericPage.mapToDayEventsList(
    logged: Boolean = false,
    lightSchedule: Map<String, Event> = mapOf()
): GenericPageUI {
    // For a logged user the promo login block type is taken out of the supported set, so rows of
    // that type are filtered away below. When not logged, the full set is used.
    val dataSupportedBlockType =
        if (logged) TypeConstants.mobileBlockSupported.minus("RaiPlaySound Promo Login Block") else TypeConstants.mobileBlockSupported
    // Called inside with(TypeConstants) so the receiver scope of TypeConstants is available. The
    // lambda gives each row's type as the value to check against the supported set.
    val filteredDefaultBlocks =
        with(TypeConstants) { rows.mobileCheckBlockSupported(dataSupportedBlockType) { it.type } }

    // Rows that end with an empty cards list are dropped from the page, so a row whose items were
    // all unsupported does not appear.
    val data = filteredDefaultBlocks.map { it.mapToDayEventsList(lightSchedule = lightSchedule) }
        .filter { it.cards.isNotEmpty() }

    // Arguments are positional, so their order must match the parameter order of the GenericPageUI
    // constructor.
    return GenericPageUI(
        adv,
        data,
        noBanner,
        noFloorAd,
        noRoll,
        title,
        trackInfo,
        type,
        uniqueName
    )
}

/*
ATTENZIONE:
Ci sono fondamentalmente 3 variabili che vengono utilizzate da un Rows
currentStreaming
lightSchedule
followedInfo

 Un esempio è GenericPage::mapToDayEventsList in cui currentStreaming e followedInfo non gli vengono passati
 */
fun Rows.mapToDayEventsList(
    currentStreaming: CurrentStreaming? = null,
    lightSchedule: Map<String, Event> = mapOf(),
    followedInfo: List<Follow> = listOf(),
    userServicesType: String = "no_service"
): AbstractRowUI {
    // This filtered list is used only by the RowsUI branch. The EmptyRow branch maps every content
    // item, whatever its type.
    val dataSupportedItemType = contentItems.filter {
        it.type in TypeConstants.mobileItemTypeSupported
    }
    // An empty contentItems gives a RowsUI with no items. Only the first
    // item's type decides the row kind: a user-services first item turns the whole row into an
    // EmptyRow.
    return if (contentItems.firstOrNull()?.type == "RaiPlaySound Configuratore Fascia Servizi Utente Item") {
        // first() cannot fail here because the condition already matched a first item. The row's
        // userService comes from that first item, and every card is built as a UserServicesItem.
        EmptyRow(
            id = uniqueName,
            title = headerEntity?.title ?: "",
            showMoreLabel = headerEntity?.mapToDayEventsList(),
            cards = contentItems.map { it.mapToUserServices() }.toMutableList(),
            filter = filters,
            type = type,
            userService = contentItems.first().userService
        )
    } else {
        // In this branch userService comes from the userServicesType parameter, which defaults to
        // "no_service", not from the items. Create and update dates are carried over from the
        // domain row.
        RowsUI(
            contentItems = dataSupportedItemType.map {
                // Each supported item is routed on its type by ContentItem.mapToDayEventsList,
                // with the same three context values the row received.
                it.mapToDayEventsList(
                    currentStreaming = currentStreaming,
                    lightSchedule = lightSchedule,
                    followedInfo = followedInfo
                )
            }.toMutableList(),
            filters = filters,
            createDate = createDate,
            showMoreItem = this.headerEntity?.mapToDayEventsList(),
            title = this.headerEntity?.title ?: "",
            type = type,
            uniqueName = uniqueName,
            updateDate = updateDate,
            userService = userServicesType
        )
    }
}

/**
 * Rebuilds any AbstractRowUI as a RowsUI holding the given items. Filters, show-more label, title,
 * id and userService are copied across, and both dates are left blank. replaceType overrides the
 * row type, with the row's own type as the fallback given to ifBlank.
 */
fun AbstractRowUI.convertToRowUI(
    contentItem: List<AbstractItemUI>,
    replaceType: String? = null
): RowsUI =
    RowsUI(
        contentItems = contentItem,
        filters = filter,
        createDate = "",
        showMoreItem = showMoreLabel,
        title = title,
        type = replaceType.ifBlank { this.type },
        uniqueName = id,
        updateDate = "",
        userService = userService
    )

/**
 * Re-runs the supported-type filter on already-built items, so items of unsupported types are
 * dropped from the returned copy. Each remaining item is then refreshed with streaming and follow
 * data.
 */
fun RowsUI.integrate(
    currentStreaming: CurrentStreaming? = null,
    followedInfo: List<Follow> = listOf()
): RowsUI {
    val dataSupportedItemType = contentItems.filter {
        it.type in TypeConstants.mobileItemTypeSupported
    }.map {
        it.integrate(currentStreaming = currentStreaming, followedInfo = followedInfo)
    }
    return copy(contentItems = dataSupportedItemType.toMutableList())
}

/**
 * The casts assume that an item with the live type string is a LiveItemUI and one with the
 * sidekick type string is a SidekickItemUI; any other class with those types makes the as cast
 * throw ClassCastException. All other types are returned unchanged.
 */
fun AbstractItemUI.integrate(
    currentStreaming: CurrentStreaming? = null,
    followedInfo: List<Follow> = listOf()
): AbstractItemUI {
    return when (type) {
        "RaiPlaySound Diretta Item" -> {
            (this as LiveItemUI).integrate(currentStreaming = currentStreaming)
        }
        "RaiPlaySound Lancio Item" -> {
            (this as SidekickItemUI).integrate(followedInfo = followedInfo)
        }
        else -> this
    }
}

/**
 * Refreshes a live card from a streaming snapshot. With no matching channel, title, description
 * and image stay as they were, but time is reset to an empty string. Unlike mapToLiveItem,
 * channelId is not updated here.
 */
private fun LiveItemUI.integrate(currentStreaming: CurrentStreaming? = null): LiveItemUI {
    // Channels are matched by normalized name. If several on-air entries share a channel, the
    // first one in the list wins.
    val onAirItem = currentStreaming?.onAirList?.firstOrNull {
        it.currentItem?.channel?.name.normalize() == channelName.normalize()
    }?.currentItem
    val hourBorder = onAirItem?.date ?: ""
    val on = onAirItem?.hour ?: ""
    val off = onAirItem?.duration ?: ""
    // Progress is computed from the entry's date, start hour and duration strings. With no match
    // all three are empty strings, and the result depends on what getProgressPercent returns for
    // them.
    val progressPercent = DateTimeUtils.getProgressPercent(hourBorder, on, off)
    return copy(
        title = if (onAirItem == null) title else onAirItem.program?.name ?: onAirItem.name,
        description = onAirItem?.description ?: description,
        image = if (onAirItem?.image.isNullOrEmpty()) image else onAirItem?.image ?: "",
        time = onAirItem?.timeInterval ?: "",
        progress = progressPercent
    )
}

/**
 * Sets the followed state of a sidekick card. Only the program subtype is checked against the
 * follow list; every other subtype comes out not followed.
 */
private fun SidekickItemUI.integrate(followedInfo: List<Follow>): SidekickItemUI {
    // find gives back the subType only when it is in the supported list, otherwise null, which
    // never equals the program type below.
    val followedType = TypeConstants.sidekickSubTypeSupported.find {
        it == subType
    }
    // A card counts as followed when any follow's podcast pathId equals this card's pathId. For
    // example, a card with pathId "/p/x" is followed if one Follow has item.podcastInfo.pathId
    // "/p/x".
    val alreadyInFollowed = if (followedType == "RaiPlaySound Programma Item") {
        /* Controlliamo che nella lista dei followedInfo contenga un pathId uguale a quello dell'item
        Questo ci permette di inizializzare il valore
         */
        followedInfo.any { it.item?.podcastInfo?.pathId == pathId }
    } else {
        false
    }
    // The local actions variable shadows the property. Only the first add-to-followed button is
    // updated, and it is updated in place on the shared object, so the change also shows through
    // the original item's list.
    val old_actions: List<ButtonActions> = actions
    val actions = old_actions.firstOrNull { buttonActions -> buttonActions is ButtonActions.ButtonActionAddFollowed }
    (actions as? ButtonActions.ButtonActionAddFollowed)?.followed = alreadyInFollowed

    // The returned copy keeps the same action list, so the item's followed field and its button's
    // followed flag agree.
    return copy(
        followed = alreadyInFollowed,
        actions = old_actions
    )
}

/**
 * Picks the UI builder from the type string. Audio items get an empty advUri, and any type not
 * listed falls back to a program item.
 */
fun ContentItem.mapToDayEventsList(
    currentStreaming: CurrentStreaming? = null,
    lightSchedule: Map<String, Event> = mapOf(),
    followedInfo: List<Follow> = listOf()
): AbstractItemUI {
    return when (type) {
        "RaiPlaySound Diretta Item" -> {
            // A non-null currentStreaming always wins, because mapToLiveItem never returns null.
            // The light-schedule builder is reached only when currentStreaming is null.
            currentStreaming?.let { mapToLiveItem(it) } ?: this.mapToLiveItem(lightSchedule)
        }
        "RaiPlaySound Audiolibro Item" -> mapToAudiobookItem()
        "RaiPlaySound Playlist Item" -> mapToPlaylistItem()
        "RaiPlaySound Audio Item" -> mapToAudioItem(advUri = "")
        "RaiPlaySound Programma Item" -> mapToProgramItem()
        "RaiPlaySound Lancio Item" -> mapToSidekickItem(followedInfo)
        "RaiPlaySound Promo Login Item" -> mapToLoginPromoItem()
        "RaiPlaySound Configuratore Fascia Servizi Utente Item" -> mapToUserServices()
        "RaiPlaySound Genere Item" -> mapToGenreItem()
        else -> mapToProgramItem()
    }
}

/**
 * Builds a sidekick card. Its uniqueName comes from subUniqueName, its subType becomes an empty
 * string when unsupported, and its image is always empty.
 */
private fun ContentItem.mapToSidekickItem(followedInfo: List<Follow>): SidekickItemUI {
    val followedType = TypeConstants.sidekickSubTypeSupported.find {
        it == subType
    }
    // Logs the whole follow list at debug level under the ACTIONS tag.
    AppLogger.tag("ACTIONS").d("followedInfo --> $followedInfo")
    // Same pathId test as SidekickItemUI.integrate. firstOrNull(...) != null gives the same answer
    // as any.
    val alreadyInFollowed = if (followedType == "RaiPlaySound Programma Item") {
        /* Controlliamo che nella lista dei followedInfo contenga un pathId uguale a quello del ContentItem
        Questo ci permette di inizializzare il valore
         */
        followedInfo.firstOrNull { it.item?.podcastInfo?.pathId == pathId } != null
    } else {
        false
    }
    // Actions are first limited to mobileActionsSupported. Those mapToUi cannot convert are then
    // removed by mapNotNull, so the card only gets buttons it can render.
    return SidekickItemUI(
        type = type,
        pathId = pathId,
        uniqueName = subUniqueName,
        actions = actions.filter { TypeConstants.mobileActionsSupported.contains(it.action) }
            .mapNotNull { it.mapToUi(alreadyInFollowed) },
        description = description,
        hexColor = hexColor,
        images = images,
        label = label,
        subType = followedType ?: "",
        title = title,
        trackInfo = trackInfo,
        image = "",
        weblink = webLink,
        webLinkText = webLinkText,
        channel = channel,
        followed = alreadyInFollowed
    )
}

/**
 * Converts four action strings into button models and returns null for any other string.
 * alreadyInFollowed is used only to seed the add-to-followed button.
 */
private fun Actions.mapToUi(alreadyInFollowed: Boolean): ButtonActions? {
    return when (action) {
        "goto" -> {
            ButtonActions.ButtonActionGoto(
                action = action,
                pathId = pathId,
                label = label,
                subType = subType,
                weblink = weblink
            )
        }
        "add_to_playlist" -> {
            // Of the four buttons, only the playlist and follow ones carry id and
            // accessibilityLabel.
            ButtonActions.ButtonActionAddPlaylist(
                action = action,
                pathId = pathId,
                label = label,
                subType = subType,
                id = id,
                accessibilityLabel = accessibilityLabel
            )
        }
        "play" -> {
            // The play button carries neither a weblink nor an id.
            ButtonActions.ButtonActionPlay(
                action = action,
                pathId = pathId,
                label = label,
                subType = subType
            )
        }
        "add_to_followed" -> {
            ButtonActions.ButtonActionAddFollowed(
                action = action,
                pathId = pathId,
                label = label,
                subType = subType,
                id = id,
                accessibilityLabel = accessibilityLabel,
                followed = alreadyInFollowed
            )
        }
        else -> null
    }
}

/**
 * On mobile the square image is used and on tablet the landscape one. Each is an empty string when
 * the item has no images.
 */
private fun ContentItem.mapToLoginPromoItem(): LoginPromoItemUI {
    return LoginPromoItemUI(
        title = title,
        type = type,
        pathId = pathId,
        weblink = webLink,
        uniqueName = uniqueName,
        image = "",
        description = description,
        imageMobile = images?.square ?: "",
        imageTablet = images?.landscape ?: ""
    )
}

/**
 * Builds a live card from a streaming snapshot. channelId prefers the on-air channel's schedule
 * URL, then the item's own. The colour defaults to "#0099f2" when the channel has none, and the
 * channel page URL is the item's pathId.
 */
private fun ContentItem.mapToLiveItem(currentStreaming: CurrentStreaming? = null): LiveItemUI {
    // Both sides may be null before normalize. The first on-air entry whose normalized channel
    // name equals this item's wins.
    val onAirItem = currentStreaming?.onAirList?.firstOrNull {
        it.currentItem?.channel?.name.normalize() == channel?.name.normalize()
    }?.currentItem
    val hourBorder = onAirItem?.date ?: ""
    val on = onAirItem?.hour ?: ""
    val off = onAirItem?.duration ?: ""
    // Same progress computation as LiveItemUI.integrate. Empty strings are passed when no channel
    // matched.
    val progressPercent = DateTimeUtils.getProgressPercent(hourBorder, on, off)
    return LiveItemUI(
        type = type,
        pathId = pathId,
        uniqueName = uniqueName,
        weblink = webLink,
        channelName = this.channel?.name ?: "",
        channelId = onAirItem?.channel?.scheduleUrl ?: this.channel?.scheduleUrl ?: "",
        title = if (onAirItem == null) title else {
            onAirItem.program?.name ?: onAirItem.name
        },
        description = onAirItem?.description ?: description,
        logoImg = this.channel?.logo ?: "",
        image = if (onAirItem?.image.isNullOrEmpty()) image else onAirItem?.image ?: "",
        time = onAirItem?.timeInterval ?: "",
        progress = progressPercent,
        hexColor = this.channel?.hexColor ?: "#0099f2",
        audioUrl = this.audioInfo?.url ?: "",
        channelPageUrl = this.pathId,
        dfp = dfp
    )
}

/**
 * Builds a live card from the light-schedule map. With no channel, no schedule URL or no map
 * entry, it keeps the item's own title, description, image and progress, and time is an empty
 * string.
 */
private fun ContentItem.mapToLiveItem(
    lightSchedule: Map<String, Event>
): LiveItemUI {
    // The map is keyed by the channel's schedule URL, the same value stored as channelId.
    val onAirEvent = this.channel?.scheduleUrl?.let { lightSchedule[it] }
    return LiveItemUI(
        type = type,
        pathId = pathId,
        uniqueName = uniqueName,
        weblink = webLink,
        channelName = this.channel?.name ?: "",
        channelId = this.channel?.scheduleUrl ?: "",
        title = onAirEvent?.title ?: title,
        description = onAirEvent?.description ?: description,
        logoImg = this.channel?.logo ?: "",
        image = if (onAirEvent?.image.isNullOrEmpty()) image else onAirEvent?.image ?: "",
        time = onAirEvent?.timeInterval ?: "",
        progress = onAirEvent?.calculateCurrentProgress() ?: this.progress,
        hexColor = this.channel?.hexColor ?: "#0099f2",
        audioUrl = this.audioInfo?.url ?: "",
        channelPageUrl = this.pathId,
        dfp = dfp
    )
}

/**
 * Also used as the fallback for any item type not handled by the type dispatch.
 */
fun ContentItem.mapToProgramItem(): ProgramItemUI {
    return ProgramItemUI(
        title = title,
        type = type,
        pathId = pathId,
        weblink = webLink,
        uniqueName = uniqueName,
        description = description,
        image = image
    )
}

/**
 * Keeps only identity and link fields, with an empty image. Row mapping uses it both for every
 * card of an EmptyRow and for single items of this type.
 */
fun ContentItem.mapToUserServices(): UserServicesItem {
    return UserServicesItem(
        type = type,
        pathId = pathId,
        weblink = webLink,
        uniqueName = uniqueName,
        image = ""
    )
}

private fun ContentItem.mapToAudiobookItem(): AudioBookItemUI {
    return AudioBookItemUI(
        title = title,
        type = type,
        pathId = pathId,
        weblink = webLink,
        uniqueName = uniqueName,
        description = description,
        image = image
    )
}

private fun ContentItem.mapToPlaylistItem(): PlaylistItemUI {
    return PlaylistItemUI(
        type = type,
        pathId = pathId,
        weblink = webLink,
        uniqueName = uniqueName,
        image = image,
        description = description,
        title = title,
        subtitle = subtitle
    )
}

/**
 * Builds an audio card. Duration uses literalDuration when it is not blank, otherwise it is
 * formatted from the audio info. With no download item, the state is NOT_DOWNLOADED, the size is 0
 * and the progress is 0.
 */
fun ContentItem.mapToAudioItem(
    advUri: String,
    raiDownloadItem: RaiDownloadItem? = null
): AudioItemUI {
    return AudioItemUI(
        type = type,
        pathId = pathId,
        uniqueName = uniqueName,
        weblink = webLink,
        title = title,
        topTitle = toptitle,
        subtitle = subtitle,
        image = image,
        duration = literalDuration
            .ifBlank {
                // An empty string is passed when there is no audio duration, and the output then
                // depends on getStringTimeInMinute.
                DateTimeUtils.getStringTimeInMinute(audioInfo?.duration ?: "")
            },
        remainingMinutesToListen = remainingMinutesToListen,
        progress = progress,
        topDescription = literalPublicationDate,
        description = description,
        episodeTitle = episodeTitle,
        channel = channel?.name ?: "",
        audioInfo = audioInfo,
        programId = podcastInfo?.uniqueName ?: "",
        programName = podcastInfo?.title ?: "",
        channelLogo = channel?.logo ?: "",
        channelColor = channel?.hexColor ?: "",
        downloadableUrl = downloadableAudio?.url,
        programPathId = podcastInfo?.pathId ?: "",
        genres = genres.getPipeFromList(),
        subGenres = subGenres.getPipeFromList(),
        trackInfo = trackInfo,
        downloadState = raiDownloadItem?.state?.name ?: RaiDownloadState.NOT_DOWNLOADED.name,
        downloadSizeMb = raiDownloadItem?.downloadSizeMb ?: 0L,
        downloadProgress = raiDownloadItem?.downloadProgress ?: 0.0f,
        podcastInfo = podcastInfo,
        presenters = presenters,
        advUri = advUri,
        elapsedSeconds = elapsedSeconds,
        channelInfo = channel,
        createDate = createDate,
        createTime = createTime
    )
}

/**
 * Episode fields come from item and program fields come from parent, each falling back to an empty
 * value when missing. Title and topTitle both use the episode title, the subtitle is the
 * publication date, and advUri is always empty.
 */
fun LastPlayed.mapToAudioItem(raiDownloadItem: RaiDownloadItem? = null): AudioItemUI {
    return AudioItemUI(
        type = item?.type ?: "",
        pathId = item?.pathId ?: "",
        uniqueName = item?.uniqueName ?: "",
        weblink = item?.webLink ?: "",
        title = item?.episodeTitle ?: "",
        topTitle = item?.episodeTitle ?: "",
        subtitle = item?.literalPublicationDate ?: "",
        image = item?.image ?: "",
        duration = DateTimeUtils.getStringTimeInMinute(item?.audioInfo?.duration ?: ""),
        remainingMinutesToListen = item?.remainingMinutesToListen,
        progress = item?.progress ?: 0,
        topDescription = parent?.podcastInfo?.title ?: "",
        description = item?.description ?: "",
        episodeTitle = item?.episodeTitle ?: "",
        channel = item?.channel?.name ?: "",
        audioInfo = item?.audioInfo,
        programId = parent?.podcastInfo?.uniqueName ?: "",
        programName = parent?.podcastInfo?.title ?: "",
        channelLogo = item?.channel?.logo ?: "",
        channelColor = item?.channel?.hexColor ?: "",
        downloadableUrl = item?.downloadableAudio?.url,
        programPathId = parent?.podcastInfo?.pathId ?: "",
        genres = item?.genres?.getPipeFromList() ?: listOf(),
        subGenres = item?.subGenres?.getPipeFromList() ?: listOf(),
        trackInfo = item?.trackInfo,
        downloadState = raiDownloadItem?.state?.name ?: RaiDownloadState.NOT_DOWNLOADED.name,
        downloadSizeMb = raiDownloadItem?.downloadSizeMb ?: 0L,
        downloadProgress = raiDownloadItem?.downloadProgress ?: 0.0f,
        podcastInfo = item?.podcastInfo,
        presenters = item?.presenters ?: listOf(),
        advUri = "",
        elapsedSeconds = item?.elapsedSeconds ?: 0,
        channelInfo = item?.channel,
        createDate = item?.createDate ?: "",
        createTime = item?.createTime ?: ""
    )
}

/**
 * Returns one pipe string per program, in the same order. An empty list gives an empty list.
 */
fun List<Program>.getPipeFromList(): List<String> {
    return this.map { program ->
        program.pipe
    }.toMutableList()
}

/**
 * Returns one name per person, in input order, with an empty result for an empty list.
 */
fun List<People>.getNameFromList(): List<String> {
    return this.map { people ->
        people.name
    }.toMutableList()
}

/**
 * The genre's name is its label, with the title given as the fallback to ifBlank.
 */
private fun ContentItem.mapToGenreItem(): GenreItemUI {
    return GenreItemUI(
        type = type,
        pathId = pathId,
        uniqueName = uniqueName,
        weblink = webLink,
        name = label.ifBlank { title },
        image = image
    )
}

/**
 * Arguments are positional in the order text, pathId, webLink, which must match the ShowMoreItemUI
 * constructor. Each is an empty string when the header has no link.
 */
private fun Header.mapToDayEventsList(): ShowMoreItemUI {
    return ShowMoreItemUI(
        link?.text ?: "",
        link?.pathId ?: "",
        link?.webLink ?: ""
    )
}
