/*
 * Keeps API results in memory for the life of this object, each wrapped by
 * transformInMemoryCacheItem into an InMemoryCacheEntity before it is stored. Channels info, the
 * last-played list and the seek list are single nullable slots, while schedules, audio items and
 * static pages sit in maps keyed by request URL. getLastPlayed ties the last-played and seek slots
 * to one user: when it sees a different user it drops both, so it must be called before trusting
 * either slot for a new user.
 */
package it.evrinex.raiplaysound.core.common_api.local

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.data.source.CommonCmsInMemoryDataSource
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem.InMemoryCacheEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformInMemoryCacheItem

import timber.log.Timber

class CommonCmsInMemoryDataSourceImpl : CommonCmsInMemoryDataSource {

    /**
     * Null means nothing is cached; saveChannelsInfo overwrites the slot and removeChannelsInfo
     * empties it.
     */
    private var channelsInfoEntity : InMemoryCacheEntity<ChannelsInfoEntity>? = null
    private var lastPlayedList : InMemoryCacheEntity<List<LastPlayedEntity>>? = null
    private var seeksList : InMemoryCacheEntity<List<SeekEntity>>? = null

    /**
     * Keyed by request URL, so saving the same URL again overwrites the earlier entry. The audio
     * and static page maps have no remove method here, so their entries stay until this object is
     * discarded.
     */
    private var palinsestoMap: MutableMap<String, InMemoryCacheEntity<PalinsestoByDayEntity>> = mutableMapOf()
    private var audioMap: MutableMap<String, InMemoryCacheEntity<ContentItemEntity>> = mutableMapOf()
    private var staticPageMap: MutableMap<String, InMemoryCacheEntity<StaticPageEntity>> = mutableMapOf()

    /** Used to invalidate the cache if the userId changes */
    private var lastUserId = ""

    override fun getChannelsInfo(): InMemoryCacheEntity<ChannelsInfoEntity>? {
        Timber.i("Getting Channels info from memory...")
        return channelsInfoEntity
    }

    override fun saveChannelsInfo(channelsInfoEntity: ChannelsInfoEntity) {
        Timber.i("Saving Channels info into memory...")
        this.channelsInfoEntity = channelsInfoEntity.transformInMemoryCacheItem()
    }

    override fun removeChannelsInfo() {
        Timber.i("Removing Channels info from memory...")
        this.channelsInfoEntity = null
    }

    override fun getPalinsestoByDay(url: String): InMemoryCacheEntity<PalinsestoByDayEntity>? {
        return palinsestoMap[url]
    }

    override fun savePalinsestoByDay(url: String, palinsestoByDay: PalinsestoByDayEntity) {
        palinsestoMap[url] = palinsestoByDay.transformInMemoryCacheItem()
    }

    override fun removePalinsestoByDay() {
        // Swaps in a new empty map, dropping every URL's entry at once rather than a single day.
        palinsestoMap = mutableMapOf()
    }

    override fun getAudioItem(url: String): InMemoryCacheEntity<ContentItemEntity>? {
        return audioMap[url]
    }

    override fun saveAudioItem(url: String, data: ContentItemEntity) {
        audioMap[url] = data.transformInMemoryCacheItem()
    }

    override fun getStaticPage(url: String): InMemoryCacheEntity<StaticPageEntity>? {
        return staticPageMap[url]
    }

    override fun saveStaticPage(url: String, data: StaticPageEntity) {
        staticPageMap[url] = data.transformInMemoryCacheItem()
    }

    override fun getLastPlayed(user: String): InMemoryCacheEntity<List<LastPlayedEntity>>? {
        // A user change records the new user, clears last-played and seeks, and returns null so
        // the caller fetches fresh data. For example, getLastPlayed("a"), then
        // saveLastPlayed(list), then getLastPlayed("a") returns list; a following
        // getLastPlayed("b") returns null and discards list, and a later getLastPlayed("a") is
        // null again.
        if(user != lastUserId) {
            lastUserId = user
            removeLastPlayed()
            removeAllSeeks()
            return null
        }
        return lastPlayedList
    }

    /**
     * No user is stored with the list; it counts as belonging to whichever user the last
     * getLastPlayed call recorded.
     */
    override fun saveLastPlayed(lastPlayedEntity: List<LastPlayedEntity>) {
        lastPlayedList = lastPlayedEntity.transformInMemoryCacheItem()
    }

    override fun removeLastPlayed() {
        lastPlayedList = null
    }

    /**
     * There is no user check here, so seeks saved for a previous user are returned until
     * getLastPlayed sees a different user.
     */
    override fun getAllSeek(): InMemoryCacheEntity<List<SeekEntity>>? {
        return seeksList
    }

    override fun saveAllSeek(seeks: List<SeekEntity>) {
        seeksList = seeks.transformInMemoryCacheItem()
    }

    override fun removeAllSeeks() {
        seeksList = null
    }
}
