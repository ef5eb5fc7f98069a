/*
 * Rotates a text view between a live subtitle and the current song caption on a repeating
 * main-thread timer, and passes song lists from websocket messages to the view model. Call
 * setupLiveSong first: until then the fields are null, the timer's updates are skipped, and
 * observing does nothing. startLiveSong posts a runnable that reads the view model's carousel
 * state, fades in new text and reposts itself, so the loop continues until stopLiveSong removes
 * it.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.presentation.delegate

import android.os.Handler
import android.os.Looper

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.fadeInAnimation
import it.melnomex.common_ui_core.ext.fadeOutAnimation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselPosition
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.CarouselState
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketMessageManager

import timber.log.Timber

class LiveSongDelegateImpl : LiveSongDelegate {
    private var webSocketMessage: RaiWebSocketMessageManager? = null
    private var mediaViewModel: MediaPlaybackViewModel? = null
    private var textview : AppCompatTextView? = null
    /**
     * Ten seconds applies until setupLiveSong replaces it.
     */
    private var secInterval = 10 //sec

    /**
     * Bound to the main looper, so the runnable runs on the UI thread and can touch the text view.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val liveSongCarouselRunnable: Runnable = Runnable {
        // The local copy lets the null check smart-cast the mutable property.
        val mediaViewModel = mediaViewModel
        // Updates are skipped while checkIsAdvPlaying or isInPreloadState is true, but the
        // runnable still reposts itself below, so the loop keeps polling.
        if (mediaViewModel != null && !mediaViewModel.checkIsAdvPlaying() && !mediaViewModel.isInPreloadState()) {
            var newText: String? = null
            val lsCarouselState = mediaViewModel.LSCarouselState
            if (lsCarouselState is CarouselState.CurrentSongUI) {
                // The carousel advances before LSCarouselCurrentlyShow is read. Any other position
                // leaves newText null, and setTextWithAnimation then changes nothing.
                mediaViewModel.setNextCarouselElement()
                when (mediaViewModel.LSCarouselCurrentlyShow) {
                    CarouselPosition.SUBTITLE -> {
                        newText = mediaViewModel.LSCarouselSubtitle
                    }
                    CarouselPosition.CURRENT_SONG -> {
                        newText = lsCarouselState.caption
                    }
                    else -> {}
                }
                textview?.let {
                    setTextWithAnimation(it, newText, 500)
                }
            } else if (lsCarouselState is CarouselState.Waiting) {
                textview?.let {
                    newText = mediaViewModel.LSCarouselSubtitle
                    setTextWithAnimation(it, newText, 500)
                }
                mediaViewModel.restartCarousel()
            } else if (lsCarouselState is CarouselState.Expired) {
                Timber.tag("RaiWebSocket").d("expired")
            }
        }
        // The runnable reposts itself on every run, whatever the state, including Expired. The
        // loop ends only when stopLiveSong removes it.
        scheduleRunnable()

    }

    override fun setupLiveSong(webSocketMessage: RaiWebSocketMessageManager, mediaViewModel: MediaPlaybackViewModel, textview: AppCompatTextView, secInterval : Int) {
        this.webSocketMessage = webSocketMessage
        this.mediaViewModel = mediaViewModel
        this.textview = textview
        this.secInterval = secInterval
    }

    override fun startLiveSong() {
        // Clearing pending posts first means repeated starts do not run two loops in parallel.
        stopLiveSong()
        scheduleRunnable()

    }

    private fun scheduleRunnable() {
        // For example, secInterval 10 gives a delay of 10000 ms, computed in Long through 1000L.
        handler.postDelayed(liveSongCarouselRunnable, secInterval * 1000L)
    }

    override fun stopLiveSong() {
        handler.removeCallbacks(liveSongCarouselRunnable)
        mediaViewModel?.restartCarousel()

    }

    override fun resetLiveSong()  {
        // startLiveSong then calls stopLiveSong, which restarts the carousel once more before
        // rescheduling.
        mediaViewModel?.restartCarousel()
        startLiveSong()
    }

    override fun observeLiveSong(lifecycleOwner: LifecycleOwner){
        // A null manager makes this call do nothing. An empty list resets the carousel songs, and
        // a non-empty list replaces them. Exceptions are printed and not rethrown.
        webSocketMessage?.observeLiveSongMessage(lifecycleOwner, {
            try {
                if ( it.isNotEmpty()){
                    mediaViewModel?.setLiveSongCarouselSongs(it)
                }else{
                    mediaViewModel?.resetLiveSongCarouselSongs()
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }

        })

    }

    private fun setTextWithAnimation(view: AppCompatTextView?, text:String?, duration:Long = 300) {
        if (view == null) return
        // Null, blank or unchanged text causes no animation. Otherwise the text is swapped only
        // after the fade-out completes, and then fades back in.
        if (text != null && !text.isBlank() && view.text != text) {
            view.fadeOutAnimation(duration, onComplete = {
                view.text = text
                view.fadeInAnimation(duration)
            })
        }
    }
}
