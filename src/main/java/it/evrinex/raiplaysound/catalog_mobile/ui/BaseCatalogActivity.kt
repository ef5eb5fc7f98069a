/*
 * Abstract host activity for catalog screens that routes the fragment listener callbacks to
 * navigation and to the shared MediaPlaybackViewModel. It keeps a sticky mini player docked once
 * something is playing. onCreate runs the subclass setup hook, then observes the now-playing item
 * and shows the sticky fragment when a media item arrives, and only then initializes the view
 * model. openStickyPlayer is the common path for starting playback: it pauses the current item,
 * packs an OpenPlayerInfo into a bundle for loadCatalog and shows the sticky player.
 * goToPlayerFromSticky opens the full player activity from the current item.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.player.OpenPlayerInfo
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.navigation.CatalogNavigation
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.AudioDownloadPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.AudioDownloadPageFragmentArgs
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download.PodcastDownloadFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.sticky_player.PlayerStickyFragment
import it.evrinex.raiplaysound.common_ui.base_component.BaseActivity
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseCatalogActivity : BaseActivity(),
    PodcastDownloadFragment.PodcastDownloadFragmentListener,
    BaseCatalogFragment.OnBaseCatalogFragmentListener,
    NetworkErrorDialogFragment.NetworkErrorDialogFragmentNavigationListener,
    AudioDownloadPageFragment.AudioDownloadPageFragmentListener,
    PlayerStickyFragment.PlayerStickyListener {
    /**
     * Resolved from Koin when the activity is constructed. The view model, by contrast, is created
     * lazily and kept across configuration changes.
     */
    protected val catalogNavigation: CatalogNavigation = get()
    protected val mediaPlaybackViewModel: MediaPlaybackViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateActivity(savedInstanceState)
        mediaPlaybackViewModel.observeNowPlayingMediaItem(this) {
            if (it is MediaItemPresentation) {
                checkAndShowStickyPlayerFragment()
            }
        }
        mediaPlaybackViewModel.intiViewModel()
    }

    /**
     * Opens the per-program download page through safe-args, passing the program path id and
     * title.
     */
    override fun goToDownloadAudioByProgram(item: DownloadedProgram) {
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.downloadItemPageFragment,
            AudioDownloadPageFragmentArgs(
                item.pathId,
                item.title
            ).toBundle()
        )
    }

    /**
     * The bundle keys are plain strings, so they must stay in step with whatever reads them at the
     * generic error destination.
     */
    override fun goToGenericErrorFragment(errorMessage: String, primaryButtonText: String) {
        val bundle = Bundle()
        bundle.putString("ERROR_MESSAGE", errorMessage)
        bundle.putString("PRIMARY_BUTTON_TEXT", primaryButtonText)
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.genericErrorFragment,
            bundle
        )
    }

    override fun goToPlayerOffline(
        mediaItemTitle: String,
        mediaItemSubtitle: String,
        mediaItemImage: String,
        mediaItemId: String,
        mediaPathId: String,
        parentId: String,
        parentPathId: String
    ) {
        // Offline items take the same path as online ones: the command string names the offline
        // catalog, and the current item is paused before the sticky player shows.
        openStickyPlayer(OpenPlayerInfo(
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG",
            mediaItemTitle,
            mediaItemSubtitle,
            mediaItemImage,
            mediaItemId,
            "",
            parentId,
            parentPathId,
            "",
            "",
            0,
            "",
            null,
            false,
            false,
            "",
            null,
            true
        ))
    }

    override fun goToPlayerFromSticky() {
        // With no current item there is nothing to open, so a loading message is shown instead.
        // The message comes from the remote configuration when present, and from resources
        // otherwise.
        mediaPlaybackViewModel.getMediaItemPresentation()?.let {
            // Missing item fields become empty strings and a missing day becomes today. The
            // playback position is passed in seconds, so the full player receives the sticky
            // player's current position.
            startActivity(catalogNavigation.gotoPlayer(
                this,
                mediaPlaybackViewModel.getPlayerType(),
                it.id,
                it.pathId ?: "",
                it.programId ?: "",
                it.programPathId ?: "",
                it.programName ?: "",
                it.programType ?: "",
                mediaPlaybackViewModel.getCurrentPositionSecond(),
                it.day ?: DateTimeUtils.getToday(),
                false
            ))
            overridePendingTransition(R.anim.slide_in_down, R.anim.activity_stay)
        } ?: this.buildMessage(
            message = RaiPlaySoundConfiguration.config?.messages?.get("loadingMedia")
                ?: resources.getString(R.string.loading_media_message)
        )
    }

    /**
     * Subclass setup hook. It runs after super.onCreate and before the now-playing observer is
     * attached, so the sticky player container must exist by the time it returns.
     */
    abstract fun onCreateActivity(savedInstanceState: Bundle?)

    protected fun openStickyPlayer(openPlayerInfo: OpenPlayerInfo) {
        // Pause the item currently playing
        mediaPlaybackViewModel.pauseMedia()

        // Start item
        val bundle = Bundle()
        // Each OpenPlayerInfo field is copied under a fixed key; the player type goes to
        // loadCatalog as a separate argument rather than in the bundle.
        bundle.putString("MEDIA_ID", openPlayerInfo.mediaItemId)
        bundle.putString("MEDIA_PATH_ID", openPlayerInfo.mediaItemPathId)
        bundle.putString("MEDIA_TITLE", openPlayerInfo.mediaItemTitle)
        bundle.putString("MEDIA_SUBTITLE", openPlayerInfo.mediaItemSubtitle)
        bundle.putString("MEDIA_IMAGE", openPlayerInfo.mediaItemImage)
        bundle.putString("PARENT_ID", openPlayerInfo.parentId)
        bundle.putString("PARENT_PATH_ID", openPlayerInfo.parentPathId)
        bundle.putString("PARENT_NAME", openPlayerInfo.parentName)
        bundle.putString("PARENT_TYPE", openPlayerInfo.parentType)
        bundle.putInt("POSITION_TO_START", openPlayerInfo.positionToStart)
        bundle.putString("DAY", openPlayerInfo.day)
        bundle.putString("TIME_INTERVAL_LIVE", openPlayerInfo.timeInterval)
        bundle.putParcelable("CONTEXT_DFP", openPlayerInfo.contextDfp)
        bundle.putBoolean("FORCE_UPDATE", openPlayerInfo.forceUpdate)
        bundle.putBoolean("OLD_LOAD", openPlayerInfo.oldLoad)
        bundle.putParcelable("TRACK_INFO", openPlayerInfo.trackInfo)
        mediaPlaybackViewModel.loadCatalog(openPlayerInfo.playerType, bundle)

        checkAndShowStickyPlayerFragment()
    }

    private fun checkAndShowStickyPlayerFragment() {
        // Start Sticky player fragment
        val stickyPlayerFrag: Fragment? = supportFragmentManager.findFragmentByTag("PlayerStickyFragment")
        // When no fragment has the tag, findFragmentByTag returns null, which the fragment list
        // never contains, so the fragment is added. commitNow makes it findable at once, so a
        // second call right after does not add a duplicate.
        if (!supportFragmentManager.fragments.contains(stickyPlayerFrag)) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_down, R.anim.slide_out_down,
                    0, 0)
                .replace(R.id.player_sticky_container, PlayerStickyFragment.getInstance(), "PlayerStickyFragment")
                .commitNow()
        }
    }
}
