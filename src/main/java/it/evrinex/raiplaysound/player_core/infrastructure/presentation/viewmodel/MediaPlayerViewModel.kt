/*
 * Saves a list of media items through the SavePlayerMediaItems use case on a background coroutine.
 * onComplete is called only from the first callback passed to executeCallBack, so a failed save
 * never reaches the caller.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.player.SavePlayerMediaItems
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaPlayerViewModel constructor(private val savePlayerMediaItems: SavePlayerMediaItems) : ViewModel() {

    fun saveItems(items: List<RaiPlaySoundMediaItem>?, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // A null list still launches the coroutine but does nothing inside it, so onComplete
            // is never called.
            items?.let {
                val params = SavePlayerMediaItems.Params(items, true)
                savePlayerMediaItems.executeCallBack(params, {
                    onComplete()
                }, {
                    // save errors are ignored
                })
            }
        }
    }

}
