/*
 * Renders a circular play/pause control whose icon, progress ring and minutes label track whether
 * one PlayableMediaItem is the item the shared MediaPlaybackViewModel has loaded. Calling init()
 * stores the item and host listener, then subscribes to now-playing, position and playback-state
 * updates. Each update funnels through changeState(), which picks an AudioItemState. changeUI()
 * applies that state only when it differs from the last one. Position updates bypass that check
 * and write progress and remaining minutes into the item and the bar directly. Clicks pause,
 * resume or ask the host to start playback, depending on the last applied state.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PlayerButtonBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemState
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.LoadingMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.NowPlayingMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class PlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so the layout is attached only by the addView call in the init
     * block.
     */
    private val binding: PlayerButtonBinding = PlayerButtonBinding.inflate(LayoutInflater.from(context))

    /**
     * Stays 0 until init() runs; afterwards it colours the oval background, the icon and the
     * progress ring's foreground layer.
     */
    private var buttonTint: Int = 0
    /**
     * Read from XML in the init block and applied as the progress bar's width and height at the
     * end of every changeUI() call.
     */
    private var buttonSize: Int = 0
    private var buttonAlpha = 1.0f

    /**
     * Like listener below, this must be set by init() before changeState() or a click runs, or
     * lateinit access throws.
     */
    private lateinit var playableMediaItem: PlayableMediaItem

    /**
     * Null until the first changeUI(), so the first state is always rendered; the click handler
     * reads it to choose pause or play.
     */
    private var currentState: AudioItemState? = null

    private lateinit var listener: PlayerInterface

    // Interface for communicating with the host PlayerButton in the Layout.
    interface PlayerInterface {
        fun getMediaPlaybackViewModel(): MediaPlaybackViewModel

        // With every item, should be passed the LifeCycle owner the item belongs to.
        // Some items live inside `View`, but most of them live in `Fragments`.
        // - `View` has `findViewTreeLifecycleOwner()` method.
        // - `Fragment` has `viewLifecycleOwner`.
        fun getLifeCycle(): LifecycleOwner

        /**
         * Invoked on click only when the view model's current item is not this button's item, so
         * the host decides how to start it.
         */
        fun play()
    }

    init {
        addView(binding.root)

        // This block also runs when attrs is null; obtainStyledAttributes then just yields the
        // fallback values given below.
        attrs.let {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(it, R.styleable.PlayerButton, 0, 0)
            // Falls back to the program_circle_button_play_size dimension when the attribute is
            // absent.
            buttonSize = styledAttributes.getDimensionPixelSize(
                R.styleable.PlayerButton_playButtonSize,
                styledAttributes.resources.getDimensionPixelSize(R.dimen.program_circle_button_play_size)
            )
            buttonAlpha = styledAttributes.getFloat(R.styleable.PlayerButton_playButtonAlpha, 1.0f)

            // The TypedArray is recycled before the block ends and is not read again afterwards.
            styledAttributes.recycle()
        }
    }

    /**
     * Call once per bound item; each call adds three more observers on the host's lifecycle owner.
     */
    fun init(playableMediaItem: PlayableMediaItem, listener: PlayerInterface, tint: Int? = null) {
        this.listener = listener
        this.playableMediaItem = playableMediaItem
        // Without an explicit tint the colorAccent resource is used.
        buttonTint = tint ?: ContextCompat.getColor(binding.root.context, R.color.colorAccent)

        val mediaPlaybackViewModel = listener.getMediaPlaybackViewModel()
        mediaPlaybackViewModel.observeNowPlayingMediaItem(listener.getLifeCycle()) {
            changeState()
        }

        // Runs on each position tick but only acts when the loaded item matches this button.
        mediaPlaybackViewModel.observeNowPlayingMediaItemCurPos(listener.getLifeCycle()) { curPos ->
            val mediaItem = listener.getMediaPlaybackViewModel().getMediaItemPresentation()
            if (checkSameItem(mediaItem, playableMediaItem)) {
                // Position and duration are divided by 1000, treating both as milliseconds before
                // computing remaining minutes.
                var curPosSecond = (curPos / 1000).toInt()
                mediaItem?.let {
                    val duration = it.duration
                    // For curPos 30000 and duration 120000 this gives 3000000 / 120000 = 25
                    // percent; a non-positive duration keeps the previous progress instead of
                    // dividing by zero.
                    playableMediaItem.progress = if (duration > 0) ((curPos.toLong() * 100) / duration).toInt() else playableMediaItem.progress
                    // Writes the bar directly because changeUI() skips repeated states, so
                    // continuous progress would not appear otherwise.
                    if (binding.playbackProgressbar.progress != playableMediaItem.progress) {
                        binding.playbackProgressbar.progress = playableMediaItem.progress
                    }
                    val remainingMinutes = DateTimeUtils.computeRemainingMinutes(curPosSecond, (duration / 1000).toInt())
                    // A zero or negative result leaves the stored minutes unchanged, so the label
                    // keeps its last positive value.
                    if (remainingMinutes > 0) {
                        playableMediaItem.remainingMinutesToListen = remainingMinutes
                    }
                }
            }
        }

        // Reacts only while the view model holds an item; with none loaded the button keeps its
        // current state.
        mediaPlaybackViewModel.observePlaybackState(listener.getLifeCycle()) {
            mediaPlaybackViewModel.getMediaItemPresentation()?.let {
                changeState()
            }
        }

        binding.playbackImageview.setOnClickListener {
            AppLogger.d("PLAYBUTTON ${playableMediaItem.id} - $currentState")
            // isEnabledButton() controls this flag, so a disabled button logs the click but does
            // nothing.
            if (it.isEnabled) {
                // Switches the UI to STARTED right away instead of waiting for the playback-state
                // observer.
                if (currentState == AudioItemState.LISTENING) {
                    listener.getMediaPlaybackViewModel().pauseMedia()
                    changeUI(AudioItemState.STARTED)
                } else {
                    // Check if the item is already in playback and if it is the one stored in State.
                    val isItemNowPlaying = mediaPlaybackViewModel.getMediaItemPresentation()
                    // Resumes the already loaded item through the view model; any other item is
                    // handed to the host via play().
                    if (checkSameItem(isItemNowPlaying, playableMediaItem))
                        mediaPlaybackViewModel.playMedia()
                    else
                        listener.play()
                }
            }
        }

        // Shows the item's duration text, or hides the label when setOrGone gets no value, before
        // the first state is chosen.
        binding.progressMinutesTextview.setOrGone(playableMediaItem.duration)
        changeState()
    }

    /**
     * Updates playback button UI according to current Audio status.
     */
    private fun changeState() {
        val mState = listener.getMediaPlaybackViewModel()

        val nowPlayingMedia = mState.getNowPlayingMediaItem()

        // Playback states are shown only for the matching item; otherwise the stored remaining
        // minutes decide.
        if (checkSameItem(nowPlayingMedia, playableMediaItem)) { // Show one of the playback state.
            // Loading is checked before isPlaying(), so an item still loading never shows as
            // LISTENING.
            if (nowPlayingMedia is LoadingMediaItem) {
                changeUI(AudioItemState.LOADING)
            } else if (mState.isPlaying()) {
                changeUI(AudioItemState.LISTENING)
            } else {
                // Item is playing, but currently not actively playing (could be paused or something else).
                // First we have to update our playableMediaItem data.
                val mediaPlaying = nowPlayingMedia as? MediaItemPresentation
                mediaPlaying?.let {
                    val duration = it.duration
                    // we need to update remaining minutes
                    val remainingMinutesToListen = DateTimeUtils.computeRemainingMinutes(mState.getCurrentPositionSecond(), (duration / 1000).toInt())
                    if (remainingMinutesToListen > 0) {
                        playableMediaItem.remainingMinutesToListen = remainingMinutesToListen
                    }
                }
                // Then, update the UI according to our updated data.
                changeUI(AudioItemState.STARTED)
            }
        } else { // Display the current playableMediaItem state.
            // null means unknown data and hides the control, -1 means never played, 0 means
            // finished, and any other value means partly played.
            when (playableMediaItem.remainingMinutesToListen) {
                null -> changeUI(AudioItemState.UNKNOWN)
                -1 -> changeUI(AudioItemState.DEFAULT)
                0 -> changeUI(AudioItemState.COMPLETED)
                else -> changeUI(AudioItemState.STARTED)
            }
        }
    }

    /** Does the actual circle progressbar and play/pause button UI changes. **/
    private fun changeUI(state: AudioItemState) {
        // Skipping identical states also skips the ring tint, size and alpha, which are reapplied
        // only on a real change.
        if (state == currentState) {
            return
        }
        currentState = state

        // Only LISTENING and LOADING replace this play icon.
        var imageId = R.drawable.ic_play_accent // Default UI state.

        when (state) {
            AudioItemState.DEFAULT -> {
                // Item hasn't been reproduced so show only complete duration. Clicks: playable
                binding.progressMinutesTextview.setOrGone(playableMediaItem.duration)
                // The title is inserted into the content description; only this branch and
                // LISTENING set it.
                binding.playbackImageview.contentDescription = binding.playbackImageview.context.resources.getString(R.string.audio_play_button_default_content_description, playableMediaItem.title)
                binding.playbackLoading.visibility = View.GONE
                binding.playbackProgressbar.visibility = View.VISIBLE
                binding.playbackImageview.visibility = View.VISIBLE
                binding.playbackImageview.setBackgroundResource(R.drawable.bkg_oval_accent)
                binding.playbackImageview.backgroundTintList = ColorStateList.valueOf(buttonTint)
                // DEFAULT is the only state with a filled oval background and a white icon; the
                // other visible states remove the background.
                binding.playbackImageview.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.white))
            }
            AudioItemState.STARTED -> {
                // Item has been reproduced so show progress and remaining duration. Clicks: playable
                binding.playbackProgressbar.progress = playableMediaItem.progress
                // With -1 minutes the label keeps whatever text it already had.
                if (playableMediaItem.remainingMinutesToListen != -1) {
                    binding.progressMinutesTextview.text = String.format(context.getString(R.string.time_left2), playableMediaItem.remainingMinutesToListen)
                    binding.progressMinutesTextview.visibility = View.VISIBLE
                }
                binding.playbackLoading.visibility = View.GONE
                binding.playbackProgressbar.visibility = View.VISIBLE
                binding.playbackImageview.visibility = View.VISIBLE
                binding.playbackImageview.imageTintList = ColorStateList.valueOf(buttonTint)
                binding.playbackImageview.setBackgroundResource(0)
            }
            AudioItemState.LISTENING -> {
                // Item is currently being reproduced so show progress and message "listening...". Clicks: pausable
                binding.playbackProgressbar.progress = playableMediaItem.progress
                binding.progressMinutesTextview.text = context.getString(R.string.listening)
                binding.playbackImageview.contentDescription = binding.playbackImageview.context.resources.getString(R.string.audio_play_button_listening_content_description, playableMediaItem.title)
                binding.progressMinutesTextview.visibility = View.VISIBLE
                binding.playbackLoading.visibility = View.GONE
                binding.playbackImageview.visibility = View.VISIBLE
                binding.playbackImageview.imageTintList = ColorStateList.valueOf(buttonTint)
                binding.playbackImageview.setBackgroundResource(0)

                imageId = R.drawable.ic_pause_accent // Listening UI state.
            }
            AudioItemState.COMPLETED -> {
                // Item has been totally reproduced so show progress and message "listened".
                binding.playbackProgressbar.progress = 100
                binding.progressMinutesTextview.text = context.getString(R.string.listened)
                binding.progressMinutesTextview.visibility = View.VISIBLE
                binding.playbackLoading.visibility = View.GONE
                binding.playbackProgressbar.visibility = View.VISIBLE
                binding.playbackImageview.visibility = View.VISIBLE
                binding.playbackImageview.imageTintList = ColorStateList.valueOf(buttonTint)
                binding.playbackImageview.setBackgroundResource(0)
            }
            AudioItemState.LOADING -> {
                // Item is loading so show loading progress.
                binding.playbackLoading.visibility = View.VISIBLE
                binding.progressMinutesTextview.visibility = View.GONE
                binding.playbackImageview.visibility = View.VISIBLE
                binding.playbackImageview.imageTintList = ColorStateList.valueOf(buttonTint)
                binding.playbackImageview.setBackgroundResource(0)

                // During loading the icon is the oval background drawable instead of a play or
                // pause glyph.
                imageId = R.drawable.bkg_oval_accent // Loading UI state.
            }
            AudioItemState.UNKNOWN -> {
                // Media duration and remaining minutes to listen are unknown so hide progress, loading and play button. Clicks: No
                binding.progressMinutesTextview.visibility = View.INVISIBLE
                binding.playbackLoading.visibility = View.INVISIBLE
                binding.playbackProgressbar.visibility = View.INVISIBLE
                binding.playbackImageview.visibility = View.INVISIBLE
            }
        }

        binding.playbackImageview.setImageResource(imageId)

        // mutate() keeps the tint change below from spreading to other progress bars that share
        // this drawable's state.
        val progressDrawable = binding.playbackProgressbar.progressDrawable.mutate() as LayerDrawable
        // The cast needs the progress drawable to be a LayerDrawable whose progress_bar_foreground
        // layer is a GradientDrawable.
        val foreground = progressDrawable.findDrawableByLayerId(R.id.progress_bar_foreground) as GradientDrawable
        foreground.color = ColorStateList.valueOf(buttonTint)

        binding.playbackProgressbar.apply {
            layoutParams = layoutParams.apply {
                width = buttonSize
                height = buttonSize
            }
        }

        binding.playbackImageview.alpha = buttonAlpha
    }

    /** Check if nowPlayingItem is the same of the playableMediaItem. */
    private fun checkSameItem(nowPlayingMediaItem: NowPlayingMediaItem?, mediaItem: PlayableMediaItem): Boolean {
        return if (!nowPlayingMediaItem?.audioType.isNullOrBlank() &&
            nowPlayingMediaItem?.audioType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" &&
            nowPlayingMediaItem?.audioType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG")
            nowPlayingMediaItem?.id == playableMediaItem.id
        else
            nowPlayingMediaItem?.id == playableMediaItem.id && nowPlayingMediaItem?.timeInterval == mediaItem.timeInterval
    }

    /**
     * Only the image view's enabled flag changes; the click listener checks it and ignores taps
     * while it is false.
     */
    fun isEnabledButton(enable: Boolean) {
        binding.playbackImageview.isEnabled = enable
    }
}
