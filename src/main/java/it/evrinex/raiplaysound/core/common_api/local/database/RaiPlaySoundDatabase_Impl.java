/*
 * Builds, checks and clears the SQLite schema behind RaiPlaySoundDatabase, and hands out its two
 * DAOs. createOpenHelper wraps a delegate in a RoomOpenHelper. On a new file the helper runs
 * createAllTables and records an identity hash; on later opens it compares that hash, migrating or
 * running onValidateSchema as needed. On every open it enables foreign keys and starts the
 * invalidation tracker. The ten tables appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * five lists. Each DAO accessor lazily builds one instance that shares this database object.
 */
package it.evrinex.raiplaysound.core.common_api.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppression covers unchecked casts and deprecated library members used while implementing
 * the open-helper, tracker and DAO-factory hooks of the abstract database type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RaiPlaySoundDatabase_Impl extends RaiPlaySoundDatabase {
  // Null until cacheDao first runs. It is volatile so the unlocked read in cacheDao sees a fully
  // constructed instance published by another thread under the lock.
  private volatile CacheDao _cacheDao;

  // Holds the single MediaItemDao_Impl built by mediaItemDao. It is volatile for the same
  // double-checked locking reason as _cacheDao.
  private volatile MediaItemDao _mediaItemDao;

  // Creates the helper but opens nothing yet. The database file is only opened, and the delegate's
  // callbacks run, when a readable or writable database is first requested from the returned
  // helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating, migrating or just opening. If a table
    // definition below changes while the identity hash passed after the delegate does not, the
    // schema check and the stored hash will disagree and the open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The url primary key limits the cache to one row per url. What a second insert for the
        // same url does depends on the conflict strategy in the DAO, not on this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`url` TEXT NOT NULL, `cached_item` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // Only channelId, programTitle and the four contact_ columns lack NOT NULL, so they are
        // the only ones that accept null. onValidateSchema marks exactly these six with notNull
        // false, and the two lists must be kept matching.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mediaItems` (`uniqueName` TEXT NOT NULL, `channelId` TEXT, `id` TEXT NOT NULL, `mediaUri` TEXT NOT NULL, `mediaPolisUrl` TEXT NOT NULL, `advUri` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `displaySubtitle` TEXT NOT NULL, `displayDescription` TEXT NOT NULL, `displayImageUrl` TEXT NOT NULL, `landscapeImageUrl` TEXT NOT NULL, `duration` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `pathId` TEXT NOT NULL, `programId` TEXT NOT NULL, `programName` TEXT NOT NULL, `programType` TEXT NOT NULL, `programPathId` TEXT NOT NULL, `programDuration` INTEGER NOT NULL, `programStartMS` INTEGER NOT NULL, `programEndMS` INTEGER NOT NULL, `programHexColor` TEXT NOT NULL, `context_seek_id` TEXT NOT NULL, `programTitle` TEXT, `weblink` TEXT NOT NULL, `dfpLabel` TEXT NOT NULL, `timeInterval` TEXT NOT NULL, `day` TEXT NOT NULL, `hasNext` INTEGER NOT NULL, `create_date` TEXT NOT NULL, `create_time` TEXT NOT NULL, `elapsed_seconds` INTEGER NOT NULL, `onAirService` INTEGER NOT NULL, `contact_email` TEXT, `contact_phoneNumber` TEXT, `contact_sms` TEXT, `contact_whatsapp` TEXT, PRIMARY KEY(`uniqueName`))");
        // mediaId is both the primary key and a foreign key to mediaItems.uniqueName, so a media
        // item has at most one trackInfo row. With foreign keys enabled in onOpen, deleting the
        // mediaItems row whose uniqueName is "x" also deletes the trackInfo row whose mediaId is
        // "x". Inserting a trackInfo row whose mediaId has no matching media item is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trackInfo` (`mediaId` TEXT NOT NULL, `domain` TEXT NOT NULL, `channel` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL, `editYear` TEXT NOT NULL, `edition` TEXT NOT NULL, `editor` TEXT NOT NULL, `episodeNumber` TEXT NOT NULL, `episodeTitle` TEXT NOT NULL, `form` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `pageType` TEXT NOT NULL, `platform` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `programTypology` TEXT NOT NULL, `season` TEXT NOT NULL, `section` TEXT NOT NULL, `subSection` TEXT NOT NULL, `title` TEXT NOT NULL, `typology` TEXT NOT NULL, `year` TEXT NOT NULL, `pageUrl` TEXT NOT NULL, `media_name` TEXT NOT NULL, `nodmp` INTEGER NOT NULL, `origin` TEXT NOT NULL, `target` TEXT NOT NULL, `genres` TEXT NOT NULL, `subGenres` TEXT NOT NULL, `programGenres` TEXT NOT NULL, `programSubGenres` TEXT NOT NULL, `listDateMo` TEXT NOT NULL, `mc_info_title` TEXT, `mc_info_type` TEXT, `mc_info_contextUniquename` TEXT, PRIMARY KEY(`mediaId`), FOREIGN KEY(`mediaId`) REFERENCES `mediaItems`(`uniqueName`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // logoColor is the only column in the schema with a DEFAULT. An insert that omits it
        // stores an empty string, and the validation entry for logoColor expects the same default
        // text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`palinsestoId` TEXT NOT NULL, `name` TEXT NOT NULL, `categoryPath` TEXT NOT NULL, `scheduleName` TEXT NOT NULL, `logo` TEXT NOT NULL, `logoColor` TEXT NOT NULL DEFAULT '', `hexColor` TEXT NOT NULL, `logoSvg` TEXT NOT NULL, PRIMARY KEY(`palinsestoId`))");
        // native_type and native_label are the only nullable columns in dfp. Every other column
        // must be supplied on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dfp` (`id` TEXT NOT NULL, `escapeName` TEXT NOT NULL, `label` TEXT NOT NULL, `escapedTypologyName` TEXT NOT NULL, `escapedGenreName` TEXT NOT NULL, `native_type` TEXT, `native_label` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `escaped_genre` (`esgId` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`esgId`))");
        // The two-column key lets one id pair with many esgId values but blocks a duplicate pair.
        // No foreign keys are declared, so neither side is checked against dfp or escaped_genre.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cross_escaped_genre` (`id` TEXT NOT NULL, `esgId` TEXT NOT NULL, PRIMARY KEY(`id`, `esgId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `escaped_typology` (`estId` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`estId`))");
        // The composite key works like cross_escaped_genre but over (id, estId). Links here are
        // likewise not checked against dfp or escaped_typology.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cross_escaped_typology` (`id` TEXT NOT NULL, `estId` TEXT NOT NULL, PRIMARY KEY(`id`, `estId`))");
        // The seek table is keyed by uniqueName, so each uniqueName keeps at most one row of
        // elapsed and total seconds. It has no link to mediaItems, so deleting a media item leaves
        // its seek row in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `seek` (`uniqueName` TEXT NOT NULL, `elapsedSeconds` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL, `parentUname` TEXT NOT NULL, `id` TEXT NOT NULL, `pathPage` TEXT NOT NULL, PRIMARY KEY(`uniqueName`))");
        // room_master_table is the helper's own bookkeeping table. It is not listed in
        // dropAllTables, the invalidation tracker or clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one stored hash row. The literal must
        // equal the first hash string passed to RoomOpenHelper, or the next open treats the schema
        // as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fff14c6e3d6c414d4c2ac247b88c6109')");
      }

      // Called by the helper for a destructive migration, before createAllTables rebuilds the
      // schema. All user data in the ten tables is lost.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `cache`");
        db.execSQL("DROP TABLE IF EXISTS `mediaItems`");
        db.execSQL("DROP TABLE IF EXISTS `trackInfo`");
        db.execSQL("DROP TABLE IF EXISTS `channel`");
        db.execSQL("DROP TABLE IF EXISTS `dfp`");
        db.execSQL("DROP TABLE IF EXISTS `escaped_genre`");
        db.execSQL("DROP TABLE IF EXISTS `cross_escaped_genre`");
        db.execSQL("DROP TABLE IF EXISTS `escaped_typology`");
        db.execSQL("DROP TABLE IF EXISTS `cross_escaped_typology`");
        db.execSQL("DROP TABLE IF EXISTS `seek`");
        // mCallbacks stays null when no callbacks were registered, so the loop is guarded.
        // Callbacks run after the drops and see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards to registered callbacks,
      // in registration order.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The order matters here. mDatabase must be set before the tracker and the callbacks use it,
      // and foreign keys must be on before any callback writes data.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite keeps foreign-key enforcement off per connection unless it is switched on.
        // Without this line, the ON DELETE CASCADE from trackInfo to mediaItems never fires and
        // orphan mediaId values are accepted.
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker needs the open connection to install its change-tracking state. Only then
        // can observers of the ten tables be notified of writes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migration steps so that full-text-search sync triggers left in the file do not
      // interfere with table changes during the migration.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and reads the live one with TableInfo.read,
      // then compares the two. It returns at the first mismatch, so a report names only one table,
      // with its model class and the expected and found descriptions. The tables are checked in
      // the same order as in createAllTables.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // The initial capacity matches the three columns declared for this table.
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, type affinity, notNull, primary-key position, default
        // value and origin. A position of 1 puts url first in the key; a position of 0, as on the
        // other columns, means the column is not part of the key.
        _columnsCache.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCache.put("cached_item", new TableInfo.Column("cached_item", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCache.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        // The table is described and read under the name "Cache", which is the same spelling used
        // in the invalidation tracker list.
        final TableInfo _infoCache = new TableInfo("Cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(db, "Cache");
        // The comparison covers the column set with type, nullability, key position and default,
        // as well as foreign keys. If any of these differ, the failed ValidationResult makes the
        // helper refuse to open the database.
        if (!_infoCache.equals(_existingCache)) {
          return new RoomOpenHelper.ValidationResult(false, "Cache(it.evrinex.raiplaysound.core.common_api.local.database.Cache).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
        // There are 40 entries, one for each column in the mediaItems CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMediaItemCache = new HashMap<String, TableInfo.Column>(40);
        _columnsMediaItemCache.put("uniqueName", new TableInfo.Column("uniqueName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false because channelId is declared without NOT NULL. Flipping either this
        // flag or the SQL alone breaks validation.
        _columnsMediaItemCache.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("mediaUri", new TableInfo.Column("mediaUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("mediaPolisUrl", new TableInfo.Column("mediaPolisUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("advUri", new TableInfo.Column("advUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("displayTitle", new TableInfo.Column("displayTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("displaySubtitle", new TableInfo.Column("displaySubtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("displayDescription", new TableInfo.Column("displayDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("displayImageUrl", new TableInfo.Column("displayImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("landscapeImageUrl", new TableInfo.Column("landscapeImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("pathId", new TableInfo.Column("pathId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programId", new TableInfo.Column("programId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programName", new TableInfo.Column("programName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programType", new TableInfo.Column("programType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programPathId", new TableInfo.Column("programPathId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programDuration", new TableInfo.Column("programDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programStartMS", new TableInfo.Column("programStartMS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programEndMS", new TableInfo.Column("programEndMS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("programHexColor", new TableInfo.Column("programHexColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("context_seek_id", new TableInfo.Column("context_seek_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // programTitle is nullable here but NOT NULL in trackInfo, so the two same-named columns
        // carry different rules.
        _columnsMediaItemCache.put("programTitle", new TableInfo.Column("programTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("weblink", new TableInfo.Column("weblink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("dfpLabel", new TableInfo.Column("dfpLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("timeInterval", new TableInfo.Column("timeInterval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("hasNext", new TableInfo.Column("hasNext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("create_date", new TableInfo.Column("create_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("elapsed_seconds", new TableInfo.Column("elapsed_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("onAirService", new TableInfo.Column("onAirService", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("contact_email", new TableInfo.Column("contact_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("contact_phoneNumber", new TableInfo.Column("contact_phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("contact_sms", new TableInfo.Column("contact_sms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItemCache.put("contact_whatsapp", new TableInfo.Column("contact_whatsapp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaItemCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaItemCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaItemCache = new TableInfo("mediaItems", _columnsMediaItemCache, _foreignKeysMediaItemCache, _indicesMediaItemCache);
        final TableInfo _existingMediaItemCache = TableInfo.read(db, "mediaItems");
        if (!_infoMediaItemCache.equals(_existingMediaItemCache)) {
          return new RoomOpenHelper.ValidationResult(false, "mediaItems(it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemCache).\n"
                  + " Expected:\n" + _infoMediaItemCache + "\n"
                  + " Found:\n" + _existingMediaItemCache);
        }
        // There are 35 entries, one for each trackInfo column.
        final HashMap<String, TableInfo.Column> _columnsTrackInfoCache = new HashMap<String, TableInfo.Column>(35);
        _columnsTrackInfoCache.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("editYear", new TableInfo.Column("editYear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("edition", new TableInfo.Column("edition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("editor", new TableInfo.Column("editor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("episodeNumber", new TableInfo.Column("episodeNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("form", new TableInfo.Column("form", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("programTypology", new TableInfo.Column("programTypology", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("season", new TableInfo.Column("season", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("subSection", new TableInfo.Column("subSection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("typology", new TableInfo.Column("typology", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("year", new TableInfo.Column("year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("media_name", new TableInfo.Column("media_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nodmp is the only INTEGER column in trackInfo; all other columns are TEXT.
        _columnsTrackInfoCache.put("nodmp", new TableInfo.Column("nodmp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("origin", new TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("subGenres", new TableInfo.Column("subGenres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("programGenres", new TableInfo.Column("programGenres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("programSubGenres", new TableInfo.Column("programSubGenres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("listDateMo", new TableInfo.Column("listDateMo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("mc_info_title", new TableInfo.Column("mc_info_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("mc_info_type", new TableInfo.Column("mc_info_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackInfoCache.put("mc_info_contextUniquename", new TableInfo.Column("mc_info_contextUniquename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only table whose expected set holds a foreign key, so it is the only one
        // whose check depends on foreign_key_list output.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackInfoCache = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, onDelete, onUpdate, local columns and
        // referenced columns. They mirror ON DELETE CASCADE ON UPDATE NO ACTION on mediaId to
        // uniqueName.
        _foreignKeysTrackInfoCache.add(new TableInfo.ForeignKey("mediaItems", "CASCADE", "NO ACTION", Arrays.asList("mediaId"), Arrays.asList("uniqueName")));
        final HashSet<TableInfo.Index> _indicesTrackInfoCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackInfoCache = new TableInfo("trackInfo", _columnsTrackInfoCache, _foreignKeysTrackInfoCache, _indicesTrackInfoCache);
        final TableInfo _existingTrackInfoCache = TableInfo.read(db, "trackInfo");
        if (!_infoTrackInfoCache.equals(_existingTrackInfoCache)) {
          return new RoomOpenHelper.ValidationResult(false, "trackInfo(it.evrinex.raiplaysound.core.common_api.local.model.player.TrackInfoCache).\n"
                  + " Expected:\n" + _infoTrackInfoCache + "\n"
                  + " Found:\n" + _existingTrackInfoCache);
        }
        // There are eight entries, one for each channel column, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsChannelCache = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelCache.put("palinsestoId", new TableInfo.Column("palinsestoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("categoryPath", new TableInfo.Column("categoryPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("scheduleName", new TableInfo.Column("scheduleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is written with its quotes, "''", because the comparison uses the default
        // expression text SQLite reports, not the resulting empty string.
        _columnsChannelCache.put("logoColor", new TableInfo.Column("logoColor", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("hexColor", new TableInfo.Column("hexColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("logoSvg", new TableInfo.Column("logoSvg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelCache = new TableInfo("channel", _columnsChannelCache, _foreignKeysChannelCache, _indicesChannelCache);
        final TableInfo _existingChannelCache = TableInfo.read(db, "channel");
        if (!_infoChannelCache.equals(_existingChannelCache)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(it.evrinex.raiplaysound.core.common_api.local.model.player.ChannelCache).\n"
                  + " Expected:\n" + _infoChannelCache + "\n"
                  + " Found:\n" + _existingChannelCache);
        }
        // There are seven entries; only the two native_ columns pass false for notNull.
        final HashMap<String, TableInfo.Column> _columnsDfpCache = new HashMap<String, TableInfo.Column>(7);
        _columnsDfpCache.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("escapeName", new TableInfo.Column("escapeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("escapedTypologyName", new TableInfo.Column("escapedTypologyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("escapedGenreName", new TableInfo.Column("escapedGenreName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("native_type", new TableInfo.Column("native_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDfpCache.put("native_label", new TableInfo.Column("native_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDfpCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDfpCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDfpCache = new TableInfo("dfp", _columnsDfpCache, _foreignKeysDfpCache, _indicesDfpCache);
        final TableInfo _existingDfpCache = TableInfo.read(db, "dfp");
        if (!_infoDfpCache.equals(_existingDfpCache)) {
          return new RoomOpenHelper.ValidationResult(false, "dfp(it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCache).\n"
                  + " Expected:\n" + _infoDfpCache + "\n"
                  + " Found:\n" + _existingDfpCache);
        }
        // The escaped_genre table has two columns, with esgId as the sole key column.
        final HashMap<String, TableInfo.Column> _columnsEscapedGenreCache = new HashMap<String, TableInfo.Column>(2);
        _columnsEscapedGenreCache.put("esgId", new TableInfo.Column("esgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEscapedGenreCache.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEscapedGenreCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEscapedGenreCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEscapedGenreCache = new TableInfo("escaped_genre", _columnsEscapedGenreCache, _foreignKeysEscapedGenreCache, _indicesEscapedGenreCache);
        final TableInfo _existingEscapedGenreCache = TableInfo.read(db, "escaped_genre");
        if (!_infoEscapedGenreCache.equals(_existingEscapedGenreCache)) {
          return new RoomOpenHelper.ValidationResult(false, "escaped_genre(it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedGenreCache).\n"
                  + " Expected:\n" + _infoEscapedGenreCache + "\n"
                  + " Found:\n" + _existingEscapedGenreCache);
        }
        // The cross table's expected columns both carry nonzero key positions because the key
        // spans both columns.
        final HashMap<String, TableInfo.Column> _columnsDfpEscapeGenreCross = new HashMap<String, TableInfo.Column>(2);
        _columnsDfpEscapeGenreCross.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 after id's position 1 mirrors the PRIMARY KEY(`id`, `esgId`) order.
        // Reordering the key in the SQL but not here, or the reverse, fails validation.
        _columnsDfpEscapeGenreCross.put("esgId", new TableInfo.Column("esgId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDfpEscapeGenreCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDfpEscapeGenreCross = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDfpEscapeGenreCross = new TableInfo("cross_escaped_genre", _columnsDfpEscapeGenreCross, _foreignKeysDfpEscapeGenreCross, _indicesDfpEscapeGenreCross);
        final TableInfo _existingDfpEscapeGenreCross = TableInfo.read(db, "cross_escaped_genre");
        if (!_infoDfpEscapeGenreCross.equals(_existingDfpEscapeGenreCross)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_escaped_genre(it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeGenreCross).\n"
                  + " Expected:\n" + _infoDfpEscapeGenreCross + "\n"
                  + " Found:\n" + _existingDfpEscapeGenreCross);
        }
        // The escaped_typology table mirrors escaped_genre, keyed by estId instead of esgId.
        final HashMap<String, TableInfo.Column> _columnsEscapedTypologyCache = new HashMap<String, TableInfo.Column>(2);
        _columnsEscapedTypologyCache.put("estId", new TableInfo.Column("estId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEscapedTypologyCache.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEscapedTypologyCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEscapedTypologyCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEscapedTypologyCache = new TableInfo("escaped_typology", _columnsEscapedTypologyCache, _foreignKeysEscapedTypologyCache, _indicesEscapedTypologyCache);
        final TableInfo _existingEscapedTypologyCache = TableInfo.read(db, "escaped_typology");
        if (!_infoEscapedTypologyCache.equals(_existingEscapedTypologyCache)) {
          return new RoomOpenHelper.ValidationResult(false, "escaped_typology(it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedTypologyCache).\n"
                  + " Expected:\n" + _infoEscapedTypologyCache + "\n"
                  + " Found:\n" + _existingEscapedTypologyCache);
        }
        final HashMap<String, TableInfo.Column> _columnsDfpEscapeTypologyCross = new HashMap<String, TableInfo.Column>(2);
        _columnsDfpEscapeTypologyCross.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The key positions 1 for id and 2 for estId follow the PRIMARY KEY(`id`, `estId`) order.
        _columnsDfpEscapeTypologyCross.put("estId", new TableInfo.Column("estId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDfpEscapeTypologyCross = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDfpEscapeTypologyCross = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDfpEscapeTypologyCross = new TableInfo("cross_escaped_typology", _columnsDfpEscapeTypologyCross, _foreignKeysDfpEscapeTypologyCross, _indicesDfpEscapeTypologyCross);
        final TableInfo _existingDfpEscapeTypologyCross = TableInfo.read(db, "cross_escaped_typology");
        if (!_infoDfpEscapeTypologyCross.equals(_existingDfpEscapeTypologyCross)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_escaped_typology(it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeTypologyCross).\n"
                  + " Expected:\n" + _infoDfpEscapeTypologyCross + "\n"
                  + " Found:\n" + _existingDfpEscapeTypologyCross);
        }
        // There are six entries, one for each seek column, with uniqueName as the sole key.
        final HashMap<String, TableInfo.Column> _columnsSeekCache = new HashMap<String, TableInfo.Column>(6);
        _columnsSeekCache.put("uniqueName", new TableInfo.Column("uniqueName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeekCache.put("elapsedSeconds", new TableInfo.Column("elapsedSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeekCache.put("totalSeconds", new TableInfo.Column("totalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeekCache.put("parentUname", new TableInfo.Column("parentUname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeekCache.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeekCache.put("pathPage", new TableInfo.Column("pathPage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeekCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeekCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeekCache = new TableInfo("seek", _columnsSeekCache, _foreignKeysSeekCache, _indicesSeekCache);
        final TableInfo _existingSeekCache = TableInfo.read(db, "seek");
        if (!_infoSeekCache.equals(_existingSeekCache)) {
          return new RoomOpenHelper.ValidationResult(false, "seek(it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache).\n"
                  + " Expected:\n" + _infoSeekCache + "\n"
                  + " Found:\n" + _existingSeekCache);
        }
        // Reached only when all ten tables matched. The null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fff14c6e3d6c414d4c2ac247b88c6109", "df2340bd61fb6030c9de36ca80b1592a");
    // The context, database name and callback come together here. The configured name selects the
    // database file, and the callback carries the delegate built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which helper implementation backs the database.
    // This method only returns it; the open happens later.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. The two empty maps mean the schema declares no
  // full-text-search shadow tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names here must match the schema. A table missing from this list would change
    // without observers hearing of it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Cache","mediaItems","trackInfo","channel","dfp","escaped_genre","cross_escaped_genre","escaped_typology","cross_escaped_typology","seek");
  }

  // Empties all ten tables in one transaction but keeps the schema and the stored identity hash.
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than _db so the invalidation
      // tracker is synced before the deletes and refreshed after them.
      super.beginTransaction();
      // Foreign-key violations are checked only at commit. The order of the deletes below
      // therefore cannot fail midway, and by commit every table is empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `cache`");
      // Deleting every media item already cascades to trackInfo. The next DELETE then clears
      // whatever is left there.
      _db.execSQL("DELETE FROM `mediaItems`");
      _db.execSQL("DELETE FROM `trackInfo`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `dfp`");
      _db.execSQL("DELETE FROM `escaped_genre`");
      _db.execSQL("DELETE FROM `cross_escaped_genre`");
      _db.execSQL("DELETE FROM `escaped_typology`");
      _db.execSQL("DELETE FROM `cross_escaped_typology`");
      _db.execSQL("DELETE FROM `seek`");
      super.setTransactionSuccessful();
    } finally {
      // This line sits in the finally block so that a failed DELETE, which skips
      // setTransactionSuccessful, still rolls every table back instead of leaving the transaction
      // open.
      super.endTransaction();
      // A full checkpoint writes write-ahead-log pages into the main file so that VACUUM can
      // shrink it. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When a caller holds an outer transaction, the
      // vacuum is skipped and the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. This lets the
  // database check at build time that instances were supplied for converters the DAOs need.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CacheDao.class, CacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaItemDao.class, MediaItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // An empty set means no auto-migration specs are required from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The supplied spec map is ignored because no auto-migrations are declared.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList with no arguments yields an empty fixed-size list. Version upgrades therefore
    // rely on migrations given through the configuration, or on the destructive path through
    // dropAllTables.
    return Arrays.asList();
  }

  // Double-checked locking ensures that concurrent callers all get the same CacheDao_Impl
  // instance, bound to this database.
  @Override
  public CacheDao cacheDao() {
    // This fast path skips the lock once the DAO exists, which is every call after the first.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        // The null check is repeated under the lock. Two threads that both saw null at the first
        // check would otherwise each build a DAO.
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }

  // Follows the same lazy pattern as cacheDao, and uses the same lock on this, for the single
  // MediaItemDao_Impl.
  @Override
  public MediaItemDao mediaItemDao() {
    if (_mediaItemDao != null) {
      return _mediaItemDao;
    } else {
      synchronized(this) {
        // The second null check under the lock prevents a second instance when two threads both
        // passed the unlocked check.
        if(_mediaItemDao == null) {
          _mediaItemDao = new MediaItemDao_Impl(this);
        }
        return _mediaItemDao;
      }
    }
  }
}
