package ralralio.android.sdk.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import ralralio.android.sdk.data.entity.CustomParam

/**
 * Room implementation of CustomParamDao over the custom_params table (written by hand, as Room's
 * compiler would).
 */
class CustomParamDao_Impl(private val db: RoomDatabase) : CustomParamDao {

    private val insertionAdapter = object : EntityInsertionAdapter<CustomParam>(db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `custom_params` (`custom_id`,`track_id`,`param_key`,`param_value`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: CustomParam) {
            stmt.bindLong(1, value.customId)
            stmt.bindLong(2, value.trackId)
            stmt.bindString(3, value.paramKey)
            stmt.bindString(4, value.paramValue)
        }
    }

    override fun insert(customParams: List<CustomParam>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(customParams)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun getByTrackId(trackId: Long): List<CustomParam> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_params WHERE track_id = ? ORDER BY custom_id", 1)
        statement.bindLong(1, trackId)
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            val customId = CursorUtil.getColumnIndexOrThrow(cursor, "custom_id")
            val track = CursorUtil.getColumnIndexOrThrow(cursor, "track_id")
            val key = CursorUtil.getColumnIndexOrThrow(cursor, "param_key")
            val value = CursorUtil.getColumnIndexOrThrow(cursor, "param_value")
            val result = ArrayList<CustomParam>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(CustomParam(cursor.getLong(customId), cursor.getLong(track), cursor.getString(key), cursor.getString(value)))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
