package ralralio.android.sdk.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ralralio.android.sdk.data.dao.CustomParamDao
import ralralio.android.sdk.data.dao.TrackRequestDao
import ralralio.android.sdk.data.entity.CustomParam
import ralralio.android.sdk.data.entity.TrackRequest

/**
 * The requests waiting to be sent; RalraLioDatabase_Impl holds the schema.
 */
@Database(entities = [TrackRequest::class, CustomParam::class], version = 9)
abstract class RalraLioDatabase : RoomDatabase() {

    abstract fun trackRequestDao(): TrackRequestDao

    abstract fun customParamDataDao(): CustomParamDao

    companion object {
        private const val DATABASE_NAME = "ralralio_db"

        fun create(context: Context): RalraLioDatabase =
            Room.databaseBuilder(context.applicationContext, RalraLioDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
