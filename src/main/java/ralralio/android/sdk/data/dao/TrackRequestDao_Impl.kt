package ralralio.android.sdk.data.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import ralralio.android.sdk.data.entity.TrackRequest

/**
 * Room implementation of TrackRequestDao over the tracking_data table (written by hand, as Room's
 * compiler would).
 */
class TrackRequestDao_Impl(private val db: RoomDatabase) : TrackRequestDao {

    private val insertionAdapter = object : EntityInsertionAdapter<TrackRequest>(db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `tracking_data` (`id`,`context_name`,`api_level`,`os_version`,`device_manufacturer`,`device_model`,`country`,`language`,`screen_resolution`,`time_zone`,`time_stamp`,`force_new_session`,`app_first_open`,`webtrekk_version`,`app_version_name`,`app_version_code`,`request_state`,`ever_id`,`sid`,`xClientUserAgent`,`geoCity`,`geoCountry`,`anonym`,`carrier`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: TrackRequest) {
            stmt.bindLong(1, value.id)
            listOf(
                value.contextName, value.apiLevel, value.osVersion, value.deviceManufacturer, value.deviceModel,
                value.localeCountry, value.language, value.resolution, value.timeZone, value.timeStamp,
                value.userId, value.lastSessionDate, value.ralraLioVersion, value.appVersion, value.appBuild,
                value.requestState.name, value.everId, value.s_id, value.xClientUserAgent, value.city,
                value.country, value.anonym, value.carrier
            ).forEachIndexed { i, text ->
                if (text == null) stmt.bindNull(i + 2) else stmt.bindString(i + 2, text)
            }
        }
    }

    private val updateStateStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "UPDATE tracking_data SET request_state = ? WHERE id = ?"
    }

    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM tracking_data WHERE id = ?"
    }

    override fun insert(trackRequest: TrackRequest): Long {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(trackRequest)
            db.setTransactionSuccessful()
            return id
        } finally {
            db.endTransaction()
        }
    }

    override fun getAll(): List<TrackRequest> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM tracking_data ORDER BY id", 0)
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            val result = ArrayList<TrackRequest>(cursor.count)
            while (cursor.moveToNext()) result.add(cursor.toTrackRequest())
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun updateState(id: Long, requestState: String) = execute(updateStateStatement) {
        it.bindString(1, requestState)
        it.bindLong(2, id)
    }

    override fun delete(id: Long) = execute(deleteStatement) { it.bindLong(1, id) }

    private fun execute(shared: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        db.assertNotSuspendingTransaction()
        val stmt = shared.acquire()
        bind(stmt)
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            shared.release(stmt)
        }
    }

    private fun Cursor.toTrackRequest(): TrackRequest {
        fun text(column: String): String? = CursorUtil.getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }
        return TrackRequest(
            id = getLong(CursorUtil.getColumnIndexOrThrow(this, "id")),
            contextName = text("context_name")!!,
            apiLevel = text("api_level"),
            osVersion = text("os_version"),
            deviceManufacturer = text("device_manufacturer"),
            deviceModel = text("device_model"),
            localeCountry = text("country"),
            language = text("language"),
            resolution = text("screen_resolution"),
            timeZone = text("time_zone"),
            timeStamp = text("time_stamp"),
            userId = text("force_new_session")!!,
            lastSessionDate = text("app_first_open")!!,
            ralraLioVersion = text("webtrekk_version")!!,
            appVersion = text("app_version_name"),
            appBuild = text("app_version_code"),
            requestState = TrackRequest.RequestState.valueOf(text("request_state")!!),
            everId = text("ever_id"),
            s_id = text("sid")!!,
            xClientUserAgent = text("xClientUserAgent")!!,
            city = text("geoCity")!!,
            country = text("geoCountry")!!,
            anonym = text("anonym")!!,
            carrier = text("carrier")!!
        )
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
