/*
 * Stores a generic configuration in Android SharedPreferences in three slots: default, last
 * fetched and last activated. Each slot is a JSON string plus a timestamp key and a version key.
 * setConfig must run first, because the config class names the preferences file and drives
 * parsing. storeDefault seeds the activated slot, storeFetched fills the fetched slot, and
 * activateConfig copies fetched to activated when it is newer. getConfig and getVersion read only
 * the activated slot, and every write uses commit.
 */
package it.evrinex.raiplaysound.remoteconfig.locals

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringDef

import it.evrinex.raiplaysound.remoteconfig.core.ResourceCacheStrategy
import it.evrinex.raiplaysound.remoteconfig.core.ResourceLocalRepository
import it.evrinex.raiplaysound.remoteconfig.utility.Utilities

import java.lang.System.currentTimeMillis
import java.util.Locale
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * Instances come only from the companion create methods, and the public one fixes the strategy to
 * MigrationConflict.IGNORE.
 */
class SharedPreferencesResourceLocalRepository <T> private constructor(
    context: Context,
    private val strategy: MigrationConflict
) : ResourceLocalRepository<T> {

    /**
     * Source-retained lint constraint that limits the key arguments of the private accessors to
     * the three slot names.
     */
    @Retention(SOURCE)
    @StringDef(LAST_ACTIVATED_CONFIG, LAST_FETCHED_CONFIG, DEFAULT_CONFIG)
    annotation class ConfigType

    // The file name depends on the config class, so it is resolved lazily after setConfig()
    private val sharedPreferences: SharedPreferences by lazy {
        // For a config class named AppConfig the file is remote_config_appconfig; reading this
        // before setConfig fails on the uninitialized classOfConfig.
        context.getSharedPreferences(FILENAME_PREFIX + classOfConfig.simpleName.lowercase(Locale.getDefault()), Context.MODE_PRIVATE)
    }
    private lateinit var classOfConfig: Class<T>

    override fun setConfig(classOfConfig: Class<T>) {
        this.classOfConfig = classOfConfig
    }

    override fun shouldFetchConfig(resourceCacheStrategy: ResourceCacheStrategy): Boolean {
        // Compares the milliseconds since the fetched slot's timestamp with the strategy's maximum
        // age; with no fetched slot the timestamp is -1, so the elapsed value is the current time
        // plus one.
        return currentTimeMillis() - fetchedTimestamp < resourceCacheStrategy.maxAgeInMillis()
    }

    override fun getConfig(): T? {
        return get(LAST_ACTIVATED_CONFIG)
    }

    override fun getVersion(): String{
        return getVersion(LAST_ACTIVATED_CONFIG)
    }

    override fun storeDefault(defaultValue: T?, version: String) {
        set(defaultValue, -1, DEFAULT_CONFIG, version)
        // -1 means either no activated slot or one that was itself seeded from a default, so a
        // newer default replaces it; an activated slot with any other timestamp is kept and passed
        // to manageConflicts.
        if (getTimestamp(LAST_ACTIVATED_CONFIG) == -1L) {
            set(defaultValue, -1, LAST_ACTIVATED_CONFIG, version)
        } else {
            manageConflicts()
        }
    }

    override fun storeFetched(fetchedConfig: T?, timestamp: Long, version: String) {
        set(fetchedConfig, timestamp, LAST_FETCHED_CONFIG, version)
    }

    override fun activateConfig() {
        // The comparison is strict, so repeating the call with nothing newer does nothing, while a
        // fetch stamped 5000 beats the -1 of a default or empty slot; the fetched JSON is parsed
        // and re-serialized during the copy.
        if (getTimestamp(LAST_FETCHED_CONFIG) > getTimestamp(LAST_ACTIVATED_CONFIG)) {
            set(get(LAST_FETCHED_CONFIG), getTimestamp(LAST_FETCHED_CONFIG), LAST_ACTIVATED_CONFIG,
                getVersion(LAST_FETCHED_CONFIG))
        }
    }

    /**
     * When the migration strategy is 1, merges the stored default configuration with the
     * last activated one and stores the result as the last activated configuration.
     */
    private fun manageConflicts() { // migration conflicts
        // Only the activated JSON is rewritten, and its timestamp and version keys stay as they
        // were.
        if (strategy.strategy == 1) {
            val defaultConfigStr = sharedPreferences.getString(DEFAULT_CONFIG, null)!!
            val lastActivatedConfigStr = sharedPreferences.getString(LAST_ACTIVATED_CONFIG, null)!!
            val lastActivatedConfigUpdated = Utilities.Json.merge(defaultConfigStr, lastActivatedConfigStr)
            sharedPreferences.edit()
                .putString(LAST_ACTIVATED_CONFIG, lastActivatedConfigUpdated)
                .commit()
        }
    }

    private val fetchedTimestamp: Long
        get() = getTimestamp(LAST_FETCHED_CONFIG)

    private fun getTimestamp(@ConfigType type: String): Long {
        return sharedPreferences.getLong(type + TIMESTAMP_SUFFIX, -1L)
    }

    private operator fun get(@ConfigType type: String): T? {
        val jsonConfig = sharedPreferences.getString(type, null) ?: return null
        return Utilities.Json.parseJson(jsonConfig, classOfConfig)
    }

    private fun getVersion(@ConfigType type: String): String {
        // A missing version returns the empty-string default, so the !! does not throw.
        return sharedPreferences.getString(type + VERSION_SUFFIX, "")!!
    }

    private operator fun set(config: T?, timestamp: Long, @ConfigType type: String, version: String) {
        val editor = sharedPreferences.edit()
        // A null config deletes all three keys of the slot, so its timestamp then reads as -1.
        if (config == null) {
            editor.remove(type)
                .remove(type + TIMESTAMP_SUFFIX)
                .remove(type + VERSION_SUFFIX)
        } else {
            editor.putString(type, Utilities.Json.toJson(config))
                .putLong(type + TIMESTAMP_SUFFIX, timestamp)
                .putString(type + VERSION_SUFFIX, version)
        }
        editor.commit()
    }

    override fun clear() {
        sharedPreferences.edit()
            .clear()
            .commit()
    }

    companion object {
        private const val FILENAME_PREFIX = "remote_config_"
        private const val DEFAULT_CONFIG = "default_config"
        private const val LAST_FETCHED_CONFIG = "last_fetched_config"
        private const val LAST_ACTIVATED_CONFIG = "last_activated_config"
        private const val TIMESTAMP_SUFFIX = "_timestamp"
        private const val VERSION_SUFFIX = "_version"

        fun <T> create(context: Context): SharedPreferencesResourceLocalRepository<T> {
            return create<T>(context, MigrationConflict.IGNORE)
        }

        private fun <T> create(
            context: Context,
            strategy: MigrationConflict
        ): SharedPreferencesResourceLocalRepository<T> {
            return SharedPreferencesResourceLocalRepository(context, strategy)
        }
    }

}
