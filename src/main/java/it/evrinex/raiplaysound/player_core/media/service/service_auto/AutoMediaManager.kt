/*
 * Keeps an in-memory tree of MediaMetadataCompat items for an Android Auto media browser and fills
 * it on demand from an IAutoGetContent resolved through Koin. Two maps hold the shared state.
 * mediaIdToItems maps a parent id to its ordered children, and mediaIdToMetadata maps a media id
 * to its metadata, so later calls can read PARENT_PATH_ID, the type or the parent of an item.
 * getItemsForRoot and getItemsForChild pick a load function, which fetches content and stores it
 * through saveItems or saveItemsByParentId; get, findMetadata, getPathId and buildQueue only read
 * what was stored before. A child is expanded only if its metadata was stored while its parent was
 * loaded, and performClean drops the per-user branches when the active user changes.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.player_core.R

import kotlinx.coroutines.flow.MutableSharedFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

/**
 * Download-related members such as getLocalDownload, used by the DOWNLOAD section, come from the
 * AutoDownloadDelegateImpl built with the same context and tracker.
 */
class AutoMediaManager(private val context : Context, raiDownloadTracker: RaiDownloadTracker) : AutoDownloadDelegate by AutoDownloadDelegateImpl(context, raiDownloadTracker), KoinComponent {

    /**
     * Resolved from Koin on first use; SYNCHRONIZED makes concurrent first accesses share a single
     * instance.
     */
    private val autoGetContent: IAutoGetContent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Handed to autoGetContent in initConfig. With default MutableSharedFlow settings there is no
     * replay, so a collector does not see values emitted before it subscribed.
     */
    val configFlow = MutableSharedFlow<Boolean>()
    /**
     * Starts at -1, the same fallback performClean uses when there is no active user. A first
     * clean with nobody logged in therefore removes nothing, while the first clean with a real uid
     * does.
     */
    private var userId = -1
    /**
     * The root key is seeded so that get on the root returns an empty list rather than nothing
     * before initMenu runs.
     */
    private val mediaIdToItems = mutableMapOf<String, MutableList<MediaMetadataCompat>>().apply {
        this["media_browsable_root"] = mutableListOf()
    }
    /**
     * Keyed by media id, except in loadAllChannels, which keys channel items by their title.
     */
    private val mediaIdToMetadata = mutableMapOf<String, MediaMetadataCompat>()

    /**
     * Reads the cache only and never triggers a load; unknown ids give an empty list.
     */
    fun get(mediaId: String): List<MediaMetadataCompat> = mediaIdToItems[mediaId] ?: emptyList()

    /**
     * Returns "" when the id was never stored or its metadata has no PARENT_PATH_ID.
     */
    fun getPathId(mediaId: String): String {
        mediaIdToMetadata[mediaId]?.getString("PARENT_PATH_ID")?.let {
            return it
        }
        return ""
    }

    /**
     * Uses the same AutoConstants.rootFolders set that initMenu filters the menu with.
     */
    fun isParentRoot(id: String) = AutoConstants.rootFolders.contains(id)

    /**
     * Finds the root menu entry whose media id equals parentId and returns its PARENT_PATH_ID.
     * Before initMenu has stored the root entries this is "".
     */
    private fun getRootParentPathId(parentId: String?): String {
        return mediaIdToItems["media_browsable_root"]?.firstOrNull { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == parentId }?.getString(
            "PARENT_PATH_ID"
        ) ?: ""
    }

    fun findMetadata(mediaId: String): MediaMetadataCompat? {
        return mediaIdToMetadata[mediaId]
    }

    /**
     * Builds a queue from the siblings of mediaId, which are the stored children of its
     * METADATA_KEY_RAIPLAY_SOUND_PARENT. For example, an episode whose parent is FOLLOW and has
     * three stored siblings gives queue ids 0, 1 and 2 in stored order. A null id, an unknown id
     * or a parent that was never loaded gives an empty queue.
     */
    fun buildQueue(mediaId: String?): List<MediaSessionCompat.QueueItem> =
        if (mediaId == null) ArrayList() else
            ((mediaIdToMetadata[mediaId]?.getString("METADATA_KEY_RAIPLAY_SOUND_PARENT")?.let {
                mediaIdToItems[it]?.toList()
            }) ?: ArrayList()).mapIndexed { index, item -> MediaSessionCompat.QueueItem(item.description, index.toLong()) }

    fun executeSearch(query: String) = autoGetContent.getSearchAudioItem(query)

    /**
     * Replaces the child list of mediaId with the given list object and indexes each item by media
     * id. Items without a media id appear in the list only. A later item with the same id
     * overwrites the earlier entry.
     */
    private fun saveItems(mediaId: String, list: MutableList<MediaMetadataCompat>) {
        mediaIdToItems[mediaId] = list
        list.forEach { item ->
            item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
                mediaIdToMetadata[it] = item
            }
        }
    }

    /**
     * Appends to any list already stored for id instead of replacing it, so earlier children stay
     * in front. A null list still stores an entry, which is empty if there was none before.
     */
    private fun saveItemsByParentId(id: String, mediaMetadataCompatList: List<MediaMetadataCompat>?) {
        val items = mediaIdToItems[id] ?: ArrayList()
        mediaMetadataCompatList?.forEach {
            items.add(it)
        }
        saveItems(id, items)
    }

    fun initConfig() {
        autoGetContent.initConfig(configFlow)
    }

    /**
     * Keeps only menu entries whose menuType is a root folder. Each such folder gets a fresh empty
     * child list, which discards its cached children.
     */
    fun initMenu(): MutableList<MediaMetadataCompat> {
        val items = mutableListOf<MediaMetadataCompat>()
        Timber.d("ANDROID-AUTO-SERVICE: init menu")
        autoGetContent.getMenu()?.forEach {
            if (AutoConstants.rootFolders.contains(it.menuType)) {
                items.add(it.metaData)
                mediaIdToItems[it.menuType] = mutableListOf()
            }
        }
        // With no accepted entries the root list is left as it was and the home page is not
        // loaded.
        if (items.isNotEmpty()) {
            saveItems("media_browsable_root", items)
            // Home can only be fetched now, because its path id is read from the root entries just
            // saved.
            loadHomeItem()
        }
        return items
    }

    /**
     * Rows with a header become one folder entry, with their children stored under row.id. Rows
     * without a header put their children straight into the home list.
     */
    private fun loadHomeItem(): MutableList<MediaMetadataCompat> {
        val items = mutableListOf<MediaMetadataCompat>()
        // A blank path id skips the fetch, but Homepage is still overwritten, with an empty list.
        getRootParentPathId("Homepage").let {
            if (it.isNotBlank()) autoGetContent.getHome(it)?.rows?.forEach { row ->
                if (row.header != null) {
                    items.add(row.header)
                    saveItemsByParentId(row.id, row.children.toMutableList())
                } else {
                    row.children.forEach { child -> items.add(child) }
                }
            }
        }
        saveItems("Homepage", items)
        return items
    }

    /**
     * Indexes channels by title and stores no child list, so get and getItemsForChild do not
     * return them from the cache afterwards.
     */
    private fun loadAllChannels(): MutableList<MediaMetadataCompat> {
        val items = autoGetContent.getChannelsWithOnAir()
        items?.forEach { item ->
            item.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.let {
                mediaIdToMetadata[it] = item
            }
        }
        return items?.toMutableList() ?: ArrayList()
    }

    private fun loadChannelPage(parentId: String?) {
        if (parentId != null) {
            val items = mutableListOf<MediaMetadataCompat>()
            // The fetch uses the PARENT_PATH_ID stored for parentId. The live item, when present,
            // is placed before the block headers.
            autoGetContent.getChannelPageInfo(getPathId(parentId))?.also { channelPageInfo ->
                channelPageInfo.live?.let { items.add(it) }
                channelPageInfo.blocks.forEach {
                    items.add(it.header)
                    saveItemsByParentId(it.id, it.children.toMutableList())
                }
                // Runs only when page info came back, so a failed fetch leaves any earlier list
                // untouched.
                saveItems(parentId, items)
            }
        }
    }

    /**
     * Builds five fixed entries of type PODCAST_ITEM, each with LINE_LAYOUT and flags 1.
     * getItemsForChild later routes them to loadPodcastSections by their media ids.
     */
    private fun loadMyPodcast(): MutableList<MediaMetadataCompat> {
        val items = mutableListOf<MediaMetadataCompat>()
        if (autoGetContent.isUserLogged()) {
            val history =  MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "HISTORY")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Cronologia")
                putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "Podcast")
                putString(
                    "METADATA_KEY_RAIPLAY_SOUND_TYPE", "PODCAST_ITEM")
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    ContextCompat.getDrawable( context, R.drawable.ic_auto_history )?.toBitmap()
                )
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                putLong(
                    "METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L )
            }.build()

            val follow = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "FOLLOW")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Seguiti")
                putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "Podcast")
                putString(
                    "METADATA_KEY_RAIPLAY_SOUND_TYPE", "PODCAST_ITEM")
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    ContextCompat.getDrawable(context, R.drawable.ic_auto_follow)?.toBitmap()
                )
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            }.build()

            val playlist = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "PLAYLIST")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Playlist")
                putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "Podcast")
                putString(
                    "METADATA_KEY_RAIPLAY_SOUND_TYPE", "PODCAST_ITEM")
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    ContextCompat.getDrawable(context, R.drawable.ic_auto_playlist)?.toBitmap()
                )
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            }.build()

            val download = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "DOWNLOAD")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Download")
                putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "Podcast")
                putString(
                    "METADATA_KEY_RAIPLAY_SOUND_TYPE", "PODCAST_ITEM")
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    ContextCompat.getDrawable(context, R.drawable.ic_auto_download)?.toBitmap()
                )
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            }.build()

            val bookmarks = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "BOOKMARKS")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Segnalibri")
                putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", "Podcast")
                putString(
                    "METADATA_KEY_RAIPLAY_SOUND_TYPE", "PODCAST_ITEM")
                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    ContextCompat.getDrawable(context, R.drawable.ic_auto_bookmarks)?.toBitmap()
                )
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            }.build()

            items.addAll(listOf(history, follow, playlist, download, bookmarks))
        } else {
            items.clear()
        }
        // When the user is not logged in, an empty list is saved, which hides any entries shown
        // before.
        saveItems("Podcast", items)
        return items
    }

    /**
     * Needs a PARENT_PATH_ID already stored for parentId; without one nothing is fetched.
     */
    private fun loadProgramInfo(parentId : String){
        val parentPathId = mediaIdToMetadata[parentId]?.getString("PARENT_PATH_ID")
        parentPathId?.let { id ->
            autoGetContent.getProgramInfo(parentId, id)?.also {
                // With several tabs, an id that isTab accepts gets lastItem, if any, followed by
                // every tab header, and each tab's children are stored under its pathId. Any other
                // id only refreshes the tab whose pathId equals it.
                if (it.tabMenu.size > 1){
                    //ho tab
                    if(isTab(parentId)){
                        val tab = mediaIdToItems[parentId] ?: ArrayList()
                        if (it.lastItem != null) tab.add(it.lastItem)
                        it.tabMenu.forEachIndexed { _, program ->
                            tab.add(program.header)
                            saveItemsByParentId(program.pathId, program.children.toMutableList())
                        }
                        saveItems(parentId, tab)
                    } else {
                        val tab = it.tabMenu.find { program -> program.pathId == parentId }
                        tab?.let { program ->
                            saveItemsByParentId(program.pathId, program.children.toMutableList())
                        }
                    }
                } else {
                    //considero main menu
                    val tab = it.tabMenu.firstOrNull()?.children?.toMutableList()
                    // With one tab or none, the first tab's children, or null, are appended under
                    // parentId.
                    saveItemsByParentId(parentId, tab)
                }
            }
        }
    }

    /**
     * Example: "programma.json" gives false, and "tab-1" gives true.
     */
    private fun isTab(parentId: String): Boolean = !parentId.endsWith(".json")

    /**
     * Works like loadHomeItem for a genre page. Header rows become folders, and headerless rows
     * are inlined into the parent's existing list.
     */
    private fun loadGenreInfo(parentId: String){
        val parentPathId = mediaIdToMetadata[parentId]?.getString("PARENT_PATH_ID")
        parentPathId?.let { id ->
            autoGetContent.getGenericPage(id)?.also {
                if (it.rows.size > 1){
                    val tab = mediaIdToItems[parentId] ?: ArrayList()
                    it.rows.forEachIndexed { _, row ->
                        if (row.header != null) {
                            tab.add(row.header)
                            saveItemsByParentId(row.id, row.children.toMutableList())
                        } else {
                            row.children.forEach { child ->
                                tab.add(child)
                            }
                        }
                    }
                    saveItems(parentId, tab)
                } else {
                    //considero main menu
                    val tab = it.rows.firstOrNull()?.children?.toMutableList() ?: ArrayList()
                    // A page with a single row appends that row's children directly under
                    // parentId; a page with no rows appends nothing.
                    saveItemsByParentId(parentId, tab)
                }
            }
        }
    }

    fun getItemsForRoot(parentId: String): MutableList<MediaMetadataCompat> {
        Timber.tag("ANDROID-AUTO-SERVICE").d("getItemsForRoot - $parentId")
        // Only these root ids load anything. Any other id returns a new empty list without storing
        // it.
        when (parentId) {
            "Ricerca" -> {
                val explore = mediaIdToItems[parentId] ?: ArrayList()
                // Ricerca appends the first explore row's children to the list already cached,
                // then stores it again.
                autoGetContent.getExplore(getRootParentPathId(parentId))?.also { home ->
                    home.rows?.firstOrNull()?.also { item ->
                        item.children.forEach { album ->
                            explore.add(album)
                        }
                    }
                }
                saveItems(parentId, explore)
                return explore
            }
            "Homepage" -> return loadHomeItem()
            "Canali" -> {
                // Canali replaces the cached list with the fetched channels.
                val items = autoGetContent.getChannels(parentId).toMutableList()
                saveItems(parentId, items)
                return items
            }
            "media_browsable_root" -> return initMenu()
            "Podcast" -> return loadMyPodcast()
            else -> return ArrayList()
        }
    }

    fun getItemsForChild(parentId: String): List<MediaMetadataCompat> {
        // Picks a loader from the stored type of parentId. An unknown id or type loads nothing and
        // just returns what is cached.
        when (mediaIdToMetadata[parentId]?.getString("METADATA_KEY_RAIPLAY_SOUND_TYPE")){
            "BLOCK_LIVE_CHANNEL" -> {
                // Passes the media id stored in the metadata rather than the key itself.
                loadChannelPage(mediaIdToMetadata[parentId]?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            }
            "RaiPlaySound Dirette Canale Block" -> return loadAllChannels()
            "PODCAST_ITEM" -> {
                loadPodcastSections(mediaIdToMetadata[parentId]?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            }
            "BOOKMARKS_ITEM" -> {
                val mediaId = mediaIdToMetadata[parentId]?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val duration = mediaIdToMetadata[parentId]?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
                loadBookmarksById(mediaId, duration)
            }
            "RaiPlaySound Genere Item" -> {
                // loadGenreInfo runs only when this fetch returns a page, and it fetches the same
                // page again itself.
                val parentPathId = mediaIdToMetadata[parentId]?.getString("PARENT_PATH_ID")
                parentPathId?.let { id ->
                    autoGetContent.getGenericPage(id)?.also {
                        loadGenreInfo(parentId)
                    }
                }
            }
            "RaiPlaySound Playlist Item",
            "RaiPlaySound Programma Item",
            "RaiPlaySound Audiolibro Item" -> {
                loadProgramInfo(parentId)
            }
            "Playlist Personali" -> {
                loadPlaylist(mediaIdToMetadata[parentId]?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            }
        }
        // Every branch except the channels block returns the cache read here, so a loader that
        // stored nothing gives an empty list.
        return mediaIdToItems[parentId] ?: emptyList()
    }

    /**
     * Each section appends its fetched items under its fixed id; a null fetch result leaves the
     * cache unchanged.
     */
    private fun loadPodcastSections(parentId: String?) {
        if (parentId != null) {
            when (parentId) {
                "HISTORY" -> {
                    autoGetContent.getHistory(parentId)?.also { saveItemsByParentId(parentId, it.toMutableList()) }
                }
                "FOLLOW" ->  autoGetContent.getFollow()?.also { saveItemsByParentId(parentId, it.toMutableList()) }
                "PLAYLIST" ->
                    autoGetContent.getAllPlaylist()?.also {
                        saveItemsByParentId(parentId, it.toMutableList())
                    }
                "BOOKMARKS" ->
                    autoGetContent.getAllBookmarks()?.also {
                        saveItemsByParentId(parentId, it.toMutableList())
                    }
                "DOWNLOAD" -> {
                    val items = mutableListOf<MediaMetadataCompat>()
                    // Each downloaded program becomes a folder, with its children stored under
                    // program.id, while DOWNLOAD itself is replaced rather than appended.
                    getLocalDownload().items.forEachIndexed { _, program ->
                        items.add(program.programInfo)
                        saveItemsByParentId(program.id, program.children.toMutableList())
                    }
                    saveItems("DOWNLOAD", items)
                }
            }
        }
    }

    private fun loadPlaylist(playlistId: String?) {
        if (playlistId != null) {
            autoGetContent.getPlaylistItems(playlistId)?.also {
                saveItemsByParentId(playlistId, it.toMutableList())
            }
        }
    }

    private fun loadBookmarksById(parentId: String?, duration: Long) {
        // The duration comes from the caller, which passes 0 when none was stored.
        if (parentId != null) autoGetContent.getBookmarksByAudio(parentId, duration)?.also {
            saveItemsByParentId(parentId, it.toMutableList())
        }
    }

    /**
     * Clears only when the active uid differs from the last one seen; a missing user counts as -1.
     * Podcast is cleared two levels deep, meaning sections and their loaded children, while
     * Homepage loses only its own entry.
     */
    fun performClean() {
        val currentUser = autoGetContent.getActiveUser()?.uid ?: -1
        if (currentUser!=userId){
            userId = currentUser
            deleteItemsOfRoot("Podcast", 2)
            deleteItemsOfRoot("Homepage", 0)
        }
    }

    /**
     * depth 0 removes the root only, depth 1 also removes its direct children, and depth 2 also
     * removes their children. For example, Podcast at depth 2 removes Podcast, HISTORY and the
     * episodes stored under HISTORY, from both maps.
     */
    private fun deleteItemsOfRoot(rootId : String, depth: Int){
        val ids = mutableListOf<String>()
        //se la cartella della categoria esiste ma è vuota non c'è nulla da cancellare
        if (mediaIdToItems[rootId]?.isEmpty() == true) return
        //raccolgo gli id fino al livello che vogliamo cancellare
        ids.add(rootId)
        // Only lists already in the cache are walked, so levels that were never loaded add no ids.
        if (depth > 0) mediaIdToItems[rootId]?.forEach{
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.also { id -> ids.add(id) }
            if (depth > 1) mediaIdToItems[it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)]?.forEach{ item ->
                item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.also { id -> ids.add(id) }
            }
        }
        // Removing ids from both maps means a later getItemsForChild on them finds no type and
        // loads nothing until the parent is loaded again.
        ids.forEach { form -> mediaIdToItems.remove(form)
            mediaIdToMetadata.remove(form)
        }

    }
}
