/*
 * Shows a car-mode player screen for AOD items, with header, media-button and footer bindings all
 * bound onto one inflated layout. The overridden hooks fill the title and subtitle, show the next
 * button from the view model's has-next stream, and wire previous/next to AOD skipping.
 * setupUIWithAdv switches the subtitle to an ad counter and the next button to ad skipping while
 * an ad is active. It restores both when no ad is active.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.aod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.melnomex.common_ui_core.ext.setIfDifferent
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvInfo
import it.evrinex.raiplaysound.player_mobile.R
import it.evrinex.raiplaysound.player_mobile.databinding.FragmentCarModeAodBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeFooterBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeHeaderBinding
import it.evrinex.raiplaysound.player_mobile.databinding.PlayerCarModeMediaButtonBinding
import it.evrinex.raiplaysound.player_mobile.ui.media_controller.car_mode.BaseCarModeFragment

class CarModeAODFragment : BaseCarModeFragment() {

    /**
     * Set only in onCreateView, so every other hook must run after it or the lateinit access
     * throws.
     */
    private lateinit var binding: FragmentCarModeAodBinding
    private lateinit var headerBinding: PlayerCarModeHeaderBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCarModeAodBinding.inflate(inflater, container, false)
        // Each binding looks up its views inside the same root, so the header, button and footer
        // layouts must be part of this fragment's layout.
        headerBinding = PlayerCarModeHeaderBinding.bind(binding.root)
        mediaButtonBinding = PlayerCarModeMediaButtonBinding.bind(binding.root)
        footerBinding = PlayerCarModeFooterBinding.bind(binding.root)
        headerBinding.channelListCarModeButton.visibility = View.GONE
        return binding.root
    }

    override fun initUI(mediaItemPresentation: MediaItemPresentation) {
        headerBinding.closeCarModeButton.contentDescription = getString(R.string.close_carmode_player_content_description)
        headerBinding.closeCarModeButton.setOnClickListener { listener?.back() }
        headerBinding.songTitleTextview.setIfDifferent(mediaItemPresentation.title)
        // Skipped during an ad so the ad-position text set by setupUIWithAdv is not overwritten by
        // the item subtitle.
        if(!mediaPlaybackViewModel.checkIsAdvPlaying()) headerBinding.songSubtitleTextview.setIfDifferent(mediaItemPresentation.subtitle)
    }

    override fun startSpecificObserving() {
        mediaPlaybackViewModel.observeMediaAODHasNext(viewLifecycleOwner){ hasNext ->
            binding.nextImage.visibility = if(hasNext) View.VISIBLE else View.GONE
            binding.nextImage.importantForAccessibility =
                if(hasNext) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.nextImage.contentDescription = getString(R.string.player_aod_next_button_content_description)
        }
    }

    override fun setSpecificPlayerControls() {
        binding.previousImage.contentDescription = getString(R.string.player_aod_previous_button_content_description)
        // setupUIWithAdv later replaces this next-button listener to match the current ad state.
        binding.nextImage.setOnClickListener { mediaPlaybackViewModel.skipToNextAOD() }
        binding.previousImage.setOnClickListener { mediaPlaybackViewModel.skipToPreviousAOD() }
    }
    
    override fun setupUIWithAdv(mediaItemPresentation: MediaItemPresentation?, advInfo: AdvInfo?) {
        val hasAdv = advInfo!=null
        if(hasAdv)
            // For example, advPosition 2 and totalAds 3 are formatted into the player_ads_position
            // string.
            headerBinding.songSubtitleTextview.setIfDifferent(getString(R.string.player_ads_position, advInfo!!.advPosition, advInfo.totalAds))
        
        // Previous is disabled for any ad, skippable or not.
        binding.previousImage.isEnabled = !hasAdv
        if(hasAdv){
            // A skippable ad makes next call skipAdv. A non-skippable one disables next and keeps
            // the AOD skip listener.
            if(advInfo?.isSkippable == true) {
                binding.nextImage.isEnabled = true
                binding.nextImage.setOnClickListener { mediaPlaybackViewModel.skipAdv() }
            }
            else {
                binding.nextImage.isEnabled = false
                binding.nextImage.setOnClickListener { mediaPlaybackViewModel.skipToNextAOD() }
            }
        }
        else{
            // With a null item the subtitle keeps whatever text it had, which may be the last ad
            // counter.
            if(mediaItemPresentation != null) headerBinding.songSubtitleTextview.setIfDifferent(mediaItemPresentation.subtitle)
            binding.nextImage.isEnabled = true
            binding.nextImage.setOnClickListener { mediaPlaybackViewModel.skipToNextAOD() }
        }
    }
    
    /**
     * Both program-information hooks do nothing on this screen.
     */
    override fun disableProgramInformation() {      
    }
    
    override fun enableProgramInformation() {        
    }
}
