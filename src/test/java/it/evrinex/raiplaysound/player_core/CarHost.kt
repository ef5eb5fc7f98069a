package it.evrinex.raiplaysound.player_core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.Robolectric

/**
 * Test host stand-in (not app code): the car's host app, which answers androidx.car.app's
 * CarConnection (its provider androidx.car.app.connection) that the phone is projecting to a car,
 * as Android Auto does. Install before the app starts.
 */
class CarHost : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(2)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        fun install() = Robolectric.setupContentProvider(CarHost::class.java, "androidx.car.app.connection")
    }
}
