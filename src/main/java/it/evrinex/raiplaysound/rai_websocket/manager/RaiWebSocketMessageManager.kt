/*
 * Collects parsed live-song messages from the websocket and publishes them to lifecycle-aware
 * observers. deliverMessage parses each raw string and drops any message that fails to parse or
 * fails isUsable. It appends the rest to messageList and posts a copy of the whole list.
 * deleteOldMessages empties the list and posts an empty copy. Observers added through
 * observeLiveSongMessage therefore get the full accumulated list each time, not single messages.
 */
package it.evrinex.raiplaysound.rai_websocket.manager

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.mapper.toLiveSong
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.LiveSong
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.topic.live_song.isUsable
import it.evrinex.raiplaysound.rai_websocket.utils.RaiWebSocketConstants

class RaiWebSocketMessageManager {

    private val messageList = mutableListOf<LiveSong>()

    private val liveSongMessageLiveData: MutableLiveData<List<LiveSong>> = MutableLiveData<List<LiveSong>>()

    fun observeLiveSongMessage(owner: LifecycleOwner, observer: Observer<List<LiveSong>>) {
        liveSongMessageLiveData.observe(owner, observer)
    }

    fun deliverMessage(message: String, topicName: String) {
        message.toLiveSong()?.let { liveSongMessage ->
            if (liveSongMessage.isUsable()) {
                Log.d(
                    RaiWebSocketConstants.TAG,
                    "Valid message arrived on topic $topicName with info: $liveSongMessage"
                )
                // Adding and copying under one lock keeps each snapshot consistent when messages
                // arrive on several threads. postValue may drop an earlier snapshot, but every
                // later one still holds all earlier messages.
                synchronized(messageList) {
                    messageList.add(liveSongMessage)
                    // A snapshot copy of the list is posted each time.
                    liveSongMessageLiveData.postValue(messageList.toList())
                }
            }
        }
    }

    fun deleteOldMessages() {
        synchronized(messageList) {
            messageList.clear()
            liveSongMessageLiveData.postValue(messageList.toList())
        }
    }
}
