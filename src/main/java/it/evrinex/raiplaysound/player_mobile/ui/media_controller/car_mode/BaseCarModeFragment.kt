/*
 * Base for the car-mode player screens: it connects the shared playback view model to the
 * play/pause button, loading indicator and volume seekbar, then hands screen-specific work to
 * abstract hooks. onAttach requires the host to implement OnCarModeFragmentListener. onCreate gets
 * the AudioManager and maps service errors. onViewCreated registers observers first and sets
 * controls second, and each step ends in its subclass counterpart. Subclasses must assign both
 * bindings before this onViewCreated runs. The volume seekbar is polled every 250 ms from onResume
 * to onPause.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvInfo
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeFooterBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeMediaButtonBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseCarModeFragment : Fragment() {

	/**
	 * Koin's sharedViewModel scopes this to the host activity, so sibling car-mode fragments
	 * observe the same playback state.
	 */
	protected val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()

	/**
	 * Set in onAttach and cleared in onDetach, so calls go through ?. and do nothing while it is
	 * detached.
	 */
	protected var listener : OnCarModeFragmentListener? = null

	/**
	 * Never assigned here; touching either binding before a subclass sets it throws
	 * UninitializedPropertyAccessException.
	 */
	protected lateinit var mediaButtonBinding : PlayerCarModeMediaButtonBinding
	protected lateinit var footerBinding: PlayerCarModeFooterBinding
	private lateinit var audioManager : AudioManager

	/**
	 * For live catalog items this holds the item id, otherwise the item's channelName.
	 */
	protected var channelName = ""

	private val handler = Handler(Looper.getMainLooper())

	// Keeps the volume seekbar in sync with the system music stream volume
	private val syncVolumeSeek = object : Runnable {
		override fun run() {
			footerBinding.volumeSeekbar.apply {
				progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			}
			// Re-posting itself makes a 250 ms poll loop that only stops when onPause removes it.
			// A changed progress also fires onProgressChanged, which writes the same volume back.
			handler.postDelayed(this, 250)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Needs a context, so it runs here after attach; !! throws if the service is unavailable.
		audioManager = ContextCompat.getSystemService(requireContext(), AudioManager::class.java)!!

		mediaPlaybackViewModel.observeServiceError(this) {
			// "NO_ERROR" enables program info, "ERROR_LIVE_PROGRAM" disables it, and any other
			// type asks the host to go back.
			when(it.type) {
				"NO_ERROR" -> enableProgramInformation()
				"ERROR_LIVE_PROGRAM" -> disableProgramInformation()
				else -> listener?.back()
			}
		}
	}

	override fun onPause() {
		super.onPause()

		handler.removeCallbacks(syncVolumeSeek)
	}

	override fun onResume() {
		super.onResume()

		handler.post(syncVolumeSeek)
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		startObserving()
		setPlayerControls()
	}

	private fun startObserving() {
		mediaPlaybackViewModel.observeNowPlayingMediaItem(viewLifecycleOwner) { mediaItem ->
			if (mediaItem is MediaItemPresentation) {
				// initUI runs before channelName is updated, so during it channelName still holds
				// the previous item's value.
				initUI(mediaItem)

				channelName =
					if (mediaItem.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
						mediaItem.id
					} else
						mediaItem.channelName

				// Only live catalog items push their subtitle to the view model's live song
				// carousel.
				if(mediaItem.audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
					mediaPlaybackViewModel.setLiveSongCarouselSubtitle(mediaItem.subtitle)
				}
			}
		}

		mediaPlaybackViewModel.observePlaybackState(viewLifecycleOwner) {
			// Any other state leaves the button and loader unchanged.
			when {
				it.state == PlaybackStateCompat.STATE_PLAYING -> {
					showLoading(false)

					mediaButtonBinding.playPauseImage.setImageResource(R.drawable.ic_pause_button)
					mediaButtonBinding.playPauseImage.contentDescription = getString(R.string.player_pause_button_content_description)
				}
				it.state == PlaybackStateCompat.STATE_PAUSED -> {
					showLoading(false)

					mediaButtonBinding.playPauseImage.setImageResource(R.drawable.ic_play_button)
					mediaButtonBinding.playPauseImage.contentDescription = getString(R.string.player_play_button_content_description)
				}
				it.state == PlaybackStateCompat.STATE_CONNECTING -> {
					showLoading(true)
				}
			}
		}

		mediaPlaybackViewModel.observeMediaIsAdvPlaying(viewLifecycleOwner) {
			// Passes the view model's current item, which may be null, together with the new adv
			// info.
			setupUIWithAdv(mediaPlaybackViewModel.getMediaItemPresentation(), it)
		}

		startSpecificObserving()
	}

	private fun setPlayerControls() {
		mediaButtonBinding.playPauseImage.setOnClickListener {
			mediaPlaybackViewModel.playMedia()
		}

		footerBinding.volumeSeekbar.apply {
			// Range 0..max stream volume, so progress equals the STREAM_MUSIC volume index one to
			// one.
			max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
			progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			contentDescription = getString(R.string.player_carmode_audio_level_content_description)

			setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
				override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
					// fromUser is not checked, so programmatic progress changes also set the
					// volume. Flags 0 show no system volume UI.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
				}

				override fun onStartTrackingTouch(seekBar: SeekBar?) {
				}

				override fun onStopTrackingTouch(seekBar: SeekBar?) {
				}
			})
		}

		setSpecificPlayerControls()
	}

	protected fun showLoading(show: Boolean) {
		if (show) {
			// INVISIBLE rather than GONE keeps the layout space, so the button and loader swap in
			// place.
			mediaButtonBinding.loadingGroup.visibility = View.VISIBLE
			mediaButtonBinding.playPauseImage.visibility = View.INVISIBLE
		} else {
			mediaButtonBinding.loadingGroup.visibility = View.INVISIBLE
			mediaButtonBinding.playPauseImage.visibility = View.VISIBLE
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is OnCarModeFragmentListener) {
			listener = context
		} else {
			// The host must implement the listener; otherwise attach fails with this exception.
			throw RuntimeException("$context must implement OnCarModeFragmentListener")
		}

	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	interface OnCarModeFragmentListener {
		fun getActivityVolumeControlStream(): Int

		fun goToCarModeChannelList(channelNameSelected: String)
		fun back()
	}

	abstract fun startSpecificObserving()
	abstract fun initUI(mediaItemPresentation: MediaItemPresentation)
	abstract fun setSpecificPlayerControls()
	abstract fun setupUIWithAdv(mediaItemPresentation: MediaItemPresentation?, advInfo: AdvInfo?)
	abstract fun enableProgramInformation()
	abstract fun disableProgramInformation()
}
