/*
 * Drives the on-demand audio player screen on top of BaseMediaControllerFragment. onCreateView
 * inflates one layout and binds the shared header, seekbar, main-button and bottom-bar bindings
 * from its root, and the other methods then work through those bindings. startSpecificObserving
 * attaches lifecycle-bound view-model observers for position, buffer and speed to the seekbar,
 * time labels and speed icon, then hands off to the subclass through startExtraObserving.
 * setSpecificPlayerControls turns seekbar drags and button taps into view-model calls, and
 * seekMode is shared between the drag listener and the position observer.
 * isAdvPlayingSpecificAction locks or unlocks the controls while an ad plays, and subclasses
 * supply previous/next behaviour and accessibility focus.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.utils.ext.buildRelativeLink
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player.PlayerOptionsBottomDialog
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.FragmentMediaControllerAodBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerHeaderBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerMainButtonBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerSeekbarBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.BaseMediaControllerFragment

@Suppress("detekt:TooManyFunctions")
abstract class BaseMediaControllerAODFragment : BaseMediaControllerFragment(),
    PlayerOptionsBottomDialog.PlayerOptionsBottomDialogListener {
    /**
     * Set in onCreateView, and reading it earlier throws UninitializedPropertyAccessException, so
     * every other method here assumes the view was already created.
     */
    protected lateinit var binding: FragmentMediaControllerAodBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaControllerAodBinding.inflate(inflater, container, false)
        // These use bind, not inflate, because the header, seekbar and main-button views already
        // sit inside the inflated root, so the bindings point at the same view objects.
        headerBinding = PlayerHeaderBinding.bind(this.binding.root)
        seekbarBinding = PlayerSeekbarBinding.bind(this.binding.root)
        mainButtonBinding = PlayerMainButtonBinding.bind(this.binding.root)
        playerBottomBarBinding = this.binding.bottomBarLayout
        return this.binding.root
    }

    override fun updateSpecificPlayingMataDataInformation(nowPlayingMetaData: MediaItemPresentation) {
        if(!mediaPlaybackViewModel.checkIsAdvPlaying()) {
            // This is skipped during an ad so the seekbar range keeps the episode's duration. The
            // duration is narrowed to Int, and the position observer below uses the same unit for
            // progress.
            seekbarBinding.playerSeekbar.max = nowPlayingMetaData.duration.toInt()
        }
    }

    override fun startSpecificObserving() {
        mediaPlaybackViewModel.observeNowPlayingMediaItemCurPos(viewLifecycleOwner) {
            // While the user drags, seekMode is true and the thumb stays where the finger is. The
            // time labels still update.
            if (!mediaPlaybackViewModel.seekMode) {
                seekbarBinding.playerSeekbar.progress = it.toInt()
            }
            val currentTime = DateTimeUtils.timestampToHHMMSS(it)
            // Remaining time is computed from the position and the seekbar max, so it depends on
            // the max set in updateSpecificPlayingMataDataInformation.
            val remainedTime = DateTimeUtils.negativeTimestampToHHMMSS(
                it,
                seekbarBinding.playerSeekbar.max
            )
            binding.currentTimeTextview.text = currentTime
            binding.remainedTimeTextview.text = remainedTime
            // The label text is split on colons into three spoken parts, e.g. "01:02:03" gives
            // "01", "02" and "03".
            binding.currentTimeTextview.contentDescription =
                getString(
                    R.string.player_aod_current_time_content_description,
                    currentTime.substringBefore(":"),
                    currentTime.substringAfter(":").substringBefore(":"),
                    currentTime.substringAfter(":").substringAfter(":")
                )
            // This uses the same split for remaining time, and any minus is stripped from the
            // first field so it is not spoken, e.g. "-00:05:10" gives "00", "05" and "10".
            binding.remainedTimeTextview.contentDescription =
                getString(
                    R.string.player_aod_remained_time_content_description,
                    remainedTime.substringBefore(":").replace("-", ""),
                    remainedTime.substringAfter(":").substringBefore(":"),
                    remainedTime.substringAfter(":").substringAfter(":")
                )
        }
        mediaPlaybackViewModel.observeNowPlayingMediaItemBuffPos(viewLifecycleOwner) {
            seekbarBinding.playerSeekbar.secondaryProgress = it.toInt()
        }
        mediaPlaybackViewModel.observePlayerSpeed(viewLifecycleOwner) {
            // Speed arrives as a string. Only these four values change the icon, and any other
            // value leaves the current icon as it is.
            when (it) {
                "1f" -> binding.bottomBarLayout.secondButton.setImageResource(R.drawable.speed_1x_button)
                "0.5f" -> binding.bottomBarLayout.secondButton.setImageResource(R.drawable.speed_05x_button)
                "1.5f" -> binding.bottomBarLayout.secondButton.setImageResource(R.drawable.speed_15x_button)
                "1.25f" -> binding.bottomBarLayout.secondButton.setImageResource(R.drawable.speed_1_2x_button)
                else -> {}
            }
        }
        // This is called last, so subclass observers are registered after the shared ones.
        this.startExtraObserving()
    }

    override fun setSpecificPlayerControls() {
        seekbarBinding.playerSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Keep the tooltip horizontally aligned with the seekbar progress
                val constraintSet = ConstraintSet()
                // Cloning the root's constraints and reapplying them with a new bias moves the
                // tooltip along the track, e.g. progress 30 of max 120 gives bias 0.25, a quarter
                // of the way across.
                constraintSet.clone(binding.root)
                constraintSet.setHorizontalBias(
                    R.id.tooltip_layout,
                    seekbarBinding.playerSeekbar.progress.toFloat() / seekbarBinding.playerSeekbar.max
                )
                constraintSet.applyTo(binding.root)
                seekbarBinding.tooltipLayout.tooltipTextview.text =
                    DateTimeUtils.timestampToHHMMSS(seekbarBinding.playerSeekbar.progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // This is raised at touch start so the position observer stops moving the thumb.
                // The seek itself is only sent on release.
                mediaPlaybackViewModel.seekMode = true
                seekbarBinding.tooltipLayout.root.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // This seeks once, to where the thumb was released. Nothing in this listener sets
                // seekMode back to false.
                mediaPlaybackViewModel.seekTo(seekbarBinding.playerSeekbar.progress.toLong())
                seekbarBinding.tooltipLayout.root.visibility = View.GONE
            }
        })

        binding.fastForwardImage.setOnClickListener {
            mediaPlaybackViewModel.fastForward()
        }

        binding.rewindImage.setOnClickListener {
            mediaPlaybackViewModel.rewind()
        }

        binding.previousImage.setOnClickListener { skipToPrevious() }

        binding.nextImage.setOnClickListener { skipToNext() }

        binding.addBookmarkLayout.setOnClickListener { addBookmark() }

        setContentDescription()
    }

    /**
     * These back the previous and next buttons, and skipToNext is also rebound to the next button
     * by isAdvPlayingSpecificAction.
     */
    abstract fun skipToPrevious()

    abstract fun skipToNext()

    override fun disableProgramInformation() {

    }

    override fun enableProgramInformation() {

    }

    /**
     * Opens the options sheet for the current item. Missing fields fall back to empty strings, and
     * the last flag is true only when programPathId is non-null and non-empty.
     */
    override fun goToOtherSettingDialog() {
        val mediaItemPresentation = mediaPlaybackViewModel.getMediaItemPresentation()
        val dialog = PlayerOptionsBottomDialog().apply {
            showDialog(
                this@BaseMediaControllerAODFragment.childFragmentManager,
                PlayerOptionsBottomDialog.buildAodBundle(
                    mediaItemPresentation?.id ?: "",
                    mediaItemPresentation?.pathId ?: "",
                    mediaItemPresentation?.title ?: "",
                    mediaItemPresentation?.programId ?: "",
                    mediaItemPresentation?.programPathId ?: "",
                    mediaItemPresentation?.programPathId.isNullOrEmpty().not()
                )
            )
        }
    }

    /**
     * Returns the item's relative link paired with the current position in seconds. The link is an
     * empty string when there is no item or no pathId.
     */
    override fun getShareInfo(): Pair<String, Int?> {
        val mediaItemPresentation = mediaPlaybackViewModel.getMediaItemPresentation()
        val url = mediaItemPresentation?.pathId?.buildRelativeLink(RaiPlaySoundConfiguration.config)
            ?: ""
        val time = mediaPlaybackViewModel.getCurrentPositionSecond()
        return Pair(url, time)
    }

    /**
     * The bookmark row and both of its children are toggled together, so the whole row shows one
     * state.
     */
    override fun enableSpecificOnLineButton(enable: Boolean) {
        binding.addBookmarkLayout.isEnabled = enable
        binding.addBookmarkTextview.isEnabled = enable
        binding.addBookmarkImage.isEnabled = enable
    }

    /**
     * While an ad plays, this swaps in the ad seekbar drawables and disables seeking, fast
     * forward, rewind, previous and bookmarking.
     */
    override fun isAdvPlayingSpecificAction(isAdvPlaying: Boolean, isAdvSkippable: Boolean) {
        val seekBarDrawable = if (isAdvPlaying) R.drawable.custom_adv_seekbar else R.drawable.custom_seekbar
        val thumbDrawable = if (isAdvPlaying) R.drawable.custom_adv_seekbar_thumb else R.drawable.custom_seekbar_thumb
        seekbarBinding.playerSeekbar.progressDrawable = ResourcesCompat.getDrawable(resources, seekBarDrawable,null)
        seekbarBinding.playerSeekbar.thumb = ResourcesCompat.getDrawable(resources, thumbDrawable,null)
        seekbarBinding.playerSeekbar.isEnabled = !isAdvPlaying
        binding.fastForwardImage.isEnabled = !isAdvPlaying
        binding.rewindImage.isEnabled = !isAdvPlaying
        binding.previousImage.isEnabled = !isAdvPlaying
        // The next button is rebound on each call. A skippable ad makes it skip the ad, a
        // non-skippable ad disables it, and with no ad it goes back to skipToNext.
        if (isAdvPlaying){
            if(isAdvSkippable){
                binding.nextImage.apply {
                    isEnabled = true
                    setOnClickListener { mediaPlaybackViewModel.skipAdv()  }
                }
            }else{
                binding.nextImage.apply {
                    isEnabled = false
                    setOnClickListener { skipToNext()  }
                }
            }
        }else{
            binding.nextImage.apply {
                isEnabled = true
                setOnClickListener { skipToNext()  }
            }
        }
        binding.addBookmarkLayout.isEnabled = !isAdvPlaying
        binding.addBookmarkTextview.isEnabled = !isAdvPlaying
        binding.addBookmarkImage.isEnabled = !isAdvPlaying

        // This is left to the subclass so accessibility focus follows the enabled states set
        // above.
        setFocusImportanceForAccessibility(isAdvPlaying, isAdvSkippable)
    }

    /**
     * Hook run at the end of startSpecificObserving for observers that only the subclass needs.
     */
    abstract fun startExtraObserving()

    /**
     * GONE takes the button out of the layout, and a hidden button is also dropped from
     * accessibility.
     */
    protected fun showNextButton(show: Boolean) {
        binding.nextImage.visibility = if(show) View.VISIBLE else View.GONE
        binding.nextImage.importantForAccessibility = if (show) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Called from setSpecificPlayerControls. Rewind and fast forward reuse the live player's
     * description strings.
     */
    private fun setContentDescription() {
        binding.previousImage.contentDescription =
            getString(R.string.player_aod_previous_button_content_description)
        binding.rewindImage.contentDescription =
            getString(R.string.player_live_rewind_button_content_description)
        binding.fastForwardImage.contentDescription =
            getString(R.string.player_live_fast_forward_button_content_description)
        binding.nextImage.contentDescription =
            getString(R.string.player_aod_next_button_content_description)
    }
}
