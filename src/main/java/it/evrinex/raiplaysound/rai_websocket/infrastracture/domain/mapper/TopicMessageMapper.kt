/*
 * Parses a websocket message as JSON into a LiveSong, returning null rather than throwing when the
 * JSON is malformed.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.mapper

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong

fun String.toLiveSong() : LiveSong? {
    val liveSong : LiveSong?
    try {
        // Gson also returns null for empty input, so a null result may mean empty or malformed
        // text.
        liveSong = Gson().fromJson(this, LiveSong::class.java)
    } catch (e: JsonSyntaxException) {
        Log.e("RaiWebSocket", "Gson error while converting message to LiveSong")
        return null
    }

    return liveSong
}
