/*
 * Builds and checks the SQLite schema for the tracking store and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the tables on first open, drops
 * them on destructive migration, turns on foreign keys on every open, and compares the live schema
 * against the expected one column by column. createInvalidationTracker names both tables so that
 * changes to either can be observed. Each DAO is created lazily once per database instance and
 * shared by all callers after that.
 */
package ralralio.android.sdk.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

import ralralio.android.sdk.data.dao.CustomParamDao;
import ralralio.android.sdk.data.dao.CustomParamDao_Impl;
import ralralio.android.sdk.data.dao.TrackRequestDao;
import ralralio.android.sdk.data.dao.TrackRequestDao_Impl;

/**
 * Room implementation of RalraLioDatabase with two tables, tracking_data and custom_params,
 * where each custom_params row belongs to one tracking_data row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RalraLioDatabase_Impl extends RalraLioDatabase {
  // Set in trackRequestDao; volatile so the unsynchronized first read in the double-checked lock
  // sees a fully constructed instance.
  private volatile TrackRequestDao _trackRequestDao;

  private volatile CustomParamDao _customParamDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 9 is the schema version; the two hash strings passed at the end are the identity hash and
    // the legacy hash, which RoomOpenHelper compares with the hash stored in room_master_table
    // when it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Nullable TEXT columns here must match the false notNull flags in onValidateSchema;
        // changing a column's type or nullability in one place without the other makes validation
        // fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `context_name` TEXT NOT NULL, `api_level` TEXT, `os_version` TEXT, `device_manufacturer` TEXT, `device_model` TEXT, `country` TEXT, `language` TEXT, `screen_resolution` TEXT, `time_zone` TEXT, `time_stamp` TEXT, `force_new_session` TEXT NOT NULL, `app_first_open` TEXT NOT NULL, `webtrekk_version` TEXT NOT NULL, `app_version_name` TEXT, `app_version_code` TEXT, `request_state` TEXT NOT NULL, `ever_id` TEXT, `sid` TEXT NOT NULL, `xClientUserAgent` TEXT NOT NULL, `geoCity` TEXT NOT NULL, `geoCountry` TEXT NOT NULL, `anonym` TEXT NOT NULL, `carrier` TEXT NOT NULL)");
        // ON DELETE CASCADE removes a tracking_data row's custom_params rows along with it, but
        // SQLite enforces it only while foreign keys are enabled, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_params` (`custom_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` INTEGER NOT NULL, `param_key` TEXT NOT NULL, `param_value` TEXT NOT NULL, FOREIGN KEY(`track_id`) REFERENCES `tracking_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child key track_id, which must match the Index expected in
        // onValidateSchema; it lets lookups and cascades by parent id avoid a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_params_track_id` ON `custom_params` (`track_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under a fixed id, so INSERT OR REPLACE keeps a single row that
        // later opens compare against.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ecf916e8ea5df2b41adde2e1099b9347')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tracking_data`");
        db.execSQL("DROP TABLE IF EXISTS `custom_params`");
        // Copied to a local and null-checked, as in onCreate and onOpen, before each registered
        // callback is told about the destructive migration.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored first so the open database is available to the base class before the tracker
        // setup and user callbacks below run.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off per connection by default, so the cascade on
        // custom_params works only because this runs on every open.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations run; this schema declares no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected tracking_data columns: the boolean is notNull and the int is the primary-key
        // position, so only id has 1. The map holds one entry per column, 24 in all, mirroring the
        // CREATE TABLE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsTrackingData = new HashMap<String, TableInfo.Column>(24);
        _columnsTrackingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("context_name", new TableInfo.Column("context_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("api_level", new TableInfo.Column("api_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("os_version", new TableInfo.Column("os_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("device_manufacturer", new TableInfo.Column("device_manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("screen_resolution", new TableInfo.Column("screen_resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("force_new_session", new TableInfo.Column("force_new_session", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("app_first_open", new TableInfo.Column("app_first_open", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("webtrekk_version", new TableInfo.Column("webtrekk_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("app_version_name", new TableInfo.Column("app_version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("app_version_code", new TableInfo.Column("app_version_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("request_state", new TableInfo.Column("request_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("ever_id", new TableInfo.Column("ever_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("sid", new TableInfo.Column("sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("xClientUserAgent", new TableInfo.Column("xClientUserAgent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("geoCity", new TableInfo.Column("geoCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("geoCountry", new TableInfo.Column("geoCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("anonym", new TableInfo.Column("anonym", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingData.put("carrier", new TableInfo.Column("carrier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingData = new TableInfo("tracking_data", _columnsTrackingData, _foreignKeysTrackingData, _indicesTrackingData);
        // TableInfo.read loads the live table's columns, foreign keys and indices from SQLite, and
        // equals compares them as a whole with the expected description.
        final TableInfo _existingTrackingData = TableInfo.read(db, "tracking_data");
        // On mismatch the result names the entity class and prints both schemas, Room refuses to
        // open the database, and the custom_params check is never reached.
        if (!_infoTrackingData.equals(_existingTrackingData)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_data(ralralio.android.sdk.data.entity.TrackRequest).\n"
                  + " Expected:\n" + _infoTrackingData + "\n"
                  + " Found:\n" + _existingTrackingData);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomParams = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomParams.put("custom_id", new TableInfo.Column("custom_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomParams.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomParams.put("param_key", new TableInfo.Column("param_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomParams.put("param_value", new TableInfo.Column("param_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomParams = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is parent table, onDelete, onUpdate, then child and parent columns,
        // giving CASCADE on delete and NO ACTION on update as declared in createAllTables.
        _foreignKeysCustomParams.add(new TableInfo.ForeignKey("tracking_data", "CASCADE", "NO ACTION", Arrays.asList("track_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCustomParams = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique; ASC is the order for its single column.
        _indicesCustomParams.add(new TableInfo.Index("index_custom_params_track_id", false, Arrays.asList("track_id"), Arrays.asList("ASC")));
        final TableInfo _infoCustomParams = new TableInfo("custom_params", _columnsCustomParams, _foreignKeysCustomParams, _indicesCustomParams);
        final TableInfo _existingCustomParams = TableInfo.read(db, "custom_params");
        if (!_infoCustomParams.equals(_existingCustomParams)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_params(ralralio.android.sdk.data.entity.CustomParam).\n"
                  + " Expected:\n" + _infoCustomParams + "\n"
                  + " Found:\n" + _existingCustomParams);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ecf916e8ea5df2b41adde2e1099b9347", "f67fc34fadcf2eba6dcbce191dcf6d26");
    // The database file name and the open callback come from config, and the factory in config
    // decides which concrete SQLite helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and only the two real tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_data","custom_params");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking disk work, so the call is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so the delete order cannot fail mid-transaction; with
      // both tables empty at commit the constraint holds.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `tracking_data`");
      _db.execSQL("DELETE FROM `custom_params`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete: a full WAL checkpoint, then VACUUM to shrink
      // the file, which is skipped while an outer transaction is still open because SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type converters its implementation needs, reported to the
    // base class by DAO.
    _typeConvertersMap.put(TrackRequestDao.class, TrackRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomParamDao.class, CustomParamDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs are declared, matching the empty list returned by
    // getAutoMigrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TrackRequestDao trackRequestDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside synchronized(this) stops two threads from each constructing one.
    if (_trackRequestDao != null) {
      return _trackRequestDao;
    } else {
      synchronized(this) {
        if(_trackRequestDao == null) {
          _trackRequestDao = new TrackRequestDao_Impl(this);
        }
        return _trackRequestDao;
      }
    }
  }

  @Override
  public CustomParamDao customParamDataDao() {
    // Same lazy pattern as trackRequestDao, using the database instance as the shared lock.
    if (_customParamDao != null) {
      return _customParamDao;
    } else {
      synchronized(this) {
        if(_customParamDao == null) {
          _customParamDao = new CustomParamDao_Impl(this);
        }
        return _customParamDao;
      }
    }
  }
}
