/*
 * Shows a bottom sheet of player options whose content is a nested navigation graph: an option
 * list, bookmarks, bookmark edit and delete, playlist choice and a sleep-timer list. Child
 * fragments report clicks through the listener interfaces implemented here. The dialog then
 * navigates inside its own NavHostFragment, hands off to the parent fragment's listener, or calls
 * a view model and dismisses. Callers build the arguments with one of the three bundle builders;
 * startFlow reads them to seed the first screen. The key of the last top-level action is saved
 * with the instance state and replayed 300 ms after the view is recreated.
 */
package it.evrinex.raiplaysound.player

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import it.evrinex.login.presentation.CheckUserDelegate
import it.evrinex.login.presentation.CheckUserImpl
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.login.ui.AccessActivity
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkDeleteDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkDeleteDialogFragmentArgs
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkUpdateDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkUpdateDialogFragmentArgs
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarksOptionFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarksOptionFragmentArgs
import it.evrinex.raiplaysound.bookmarks.fragments.PlayerBookmarksFragment
import it.evrinex.raiplaysound.bookmarks.fragments.PlayerBookmarksFragmentArgs
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.FollowCrudViewModel
import it.evrinex.raiplaysound.core.utils.ext.buildRelativeLink
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.player.fragments.PlayerOptionFragment
import it.evrinex.raiplaysound.player.fragments.PlayerOptionFragmentArgs
import it.evrinex.raiplaysound.player.fragments.SleepTimerListFragment
import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import it.evrinex.raiplaysound.playlist.PlaylistBottomDialog
import it.evrinex.raiplaysound.playlist.fragments.PlaylistListFragmentArgs
import it.evrinex.raiplaysound.share.ShareDialogDelegateImpl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements every child fragment's listener interface so nested screens can call back into this
 * dialog; CheckUserDelegate is delegated to a new CheckUserImpl for each dialog instance.
 */
class PlayerOptionsBottomDialog : PlaylistBottomDialog(),
    PlayerOptionFragment.PlayerOptionFragmentListener,
    PlayerBookmarksFragment.PlayerBookmarksFragmentListener,
    BookmarksOptionFragment.BookmarksOptionFragmentListener,
    BookmarkUpdateDialogFragment.BookmarkUpdateDialogFragmentListener,
    BookmarkDeleteDialogFragment.BookmarkDeleteDialogFragmentListener,
    SleepTimerListFragment.SleepTimerListFragmentListener,
    CheckUserDelegate by CheckUserImpl() {

    companion object {
        /**
         * Values stored under AUDIO_TYPE; startFlow falls back to AOD_TYPE when the key is absent.
         */
        const val LIVE_TYPE = "LIVE"
        const val AUDIO_SINGLE_TYPE = "AUDIO_SINGLE"
        const val AOD_TYPE = "AOD"

        /**
         * Arguments should come from one of the builders below, because every read uses the
         * private keys and falls back to "" or false when a key is missing.
         */
        fun newInstance(args: Bundle): PlayerOptionsBottomDialog {
            val fragment = PlayerOptionsBottomDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the same keys as buildAudioSingleBundle, differing only in the AUDIO_TYPE value.
         */
        fun buildAodBundle(
            itemUniqueName: String,
            itemPathId: String,
            itemTitle: String,
            programId: String,
            programPathId: String,
            liveHasProgram: Boolean
        ): Bundle {
            return Bundle().apply {
                putString(AUDIO_TYPE, AOD_TYPE)
                putString(ITEM_UNIQUE_NAME, itemUniqueName)
                putString(ITEM_PATH_ID, itemPathId)
                putString(ITEM_TITLE, itemTitle)
                putString(PROGRAM_ID, programId)
                putString(PROGRAM_PATH_ID, programPathId)
                putBoolean(LIVE_HAS_PROGRAM, liveHasProgram)
            }
        }

        /**
         * Omits the item keys, so for a live bundle any action that reads the item unique name,
         * path id or title gets "".
         */
        fun buildLiveBundle(
            programId: String,
            programPathId: String,
            liveHasProgram: Boolean
        ): Bundle {
            return Bundle().apply {
                putString(AUDIO_TYPE, LIVE_TYPE)
                putString(PROGRAM_ID, programId)
                putBoolean(LIVE_HAS_PROGRAM, liveHasProgram)
                putString(PROGRAM_PATH_ID, programPathId)
            }

        }

        fun buildAudioSingleBundle(
            itemUniqueName: String,
            itemPathId: String,
            itemTitle: String,
            programId: String,
            programPathId: String,
            liveHasProgram: Boolean
        ): Bundle {
            return Bundle().apply {
                putString(AUDIO_TYPE, AUDIO_SINGLE_TYPE)
                putString(ITEM_UNIQUE_NAME, itemUniqueName)
                putString(ITEM_PATH_ID, itemPathId)
                putString(ITEM_TITLE, itemTitle)
                putString(PROGRAM_ID, programId)
                putString(PROGRAM_PATH_ID, programPathId)
                putBoolean(LIVE_HAS_PROGRAM, liveHasProgram)
            }
        }

        const val TAG = "PlayerOptionsBottomDialog"
        /**
         * Private keys, so outside code can fill them only through the builders.
         */
        private const val ITEM_UNIQUE_NAME = "item_unique_name"
        private const val ITEM_PATH_ID = "item_path_id"
        private const val ITEM_TITLE = "item_title"
        private const val PROGRAM_ID = "program_id"
        private const val PROGRAM_PATH_ID = "program_path_id"
        private const val AUDIO_TYPE = "audio_type"
        private const val LIVE_HAS_PROGRAM = "live_has_program"
        private const val LAST_ACTION = "last_action"
    }

    /**
     * Assigned in onAttach from the parent fragment; lateinit, so any use before attachment
     * throws.
     */
    private lateinit var listener: PlayerOptionsBottomDialogListener
    /**
     * userViewModel and followViewModel are Koin shared view models scoped to the activity, while
     * sleepTimerViewModel belongs to this dialog alone.
     */
    private val userViewModel by sharedViewModel<UserViewModel>()
    private val followViewModel: FollowCrudViewModel by sharedViewModel()
    private val sleepTimerViewModel by viewModel<SleepTimerViewModel>()
    /**
     * Lazy because requireContext only works once the dialog is attached; it is created on the
     * first share.
     */
    private val shareDialogDelegate: ShareDialogDelegateImpl by lazy {
        ShareDialogDelegateImpl(requireContext(), childFragmentManager)
    }
    /**
     * Key of a pending top-level action, or "" when none is pending. Actions that navigate or open
     * the share sheet clear it. A login-gated action keeps it until its logged-in branch runs, so
     * the action survives recreation.
     */
    private var lastAction = ""

    /**
     * Persisted so onViewCreated can restore lastAction and replay it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(LAST_ACTION, lastAction)
    }

    override fun startFlow() {
        // Defaults apply when a key is absent: AOD_TYPE, an empty program id and no live program.
        val itemAudioType = requireArguments().getString(AUDIO_TYPE, AOD_TYPE)
        val programId = requireArguments().getString(PROGRAM_ID, "")
        val liveHasProgram = requireArguments().getBoolean(LIVE_HAS_PROGRAM, false)
        val bundle = PlayerOptionFragmentArgs(itemAudioType, programId, liveHasProgram).toBundle()
        // Assigns the host that every later findNavController call uses, so this must run before
        // any navigation method below.
        navHostFragment =
            NavHostFragment.create(
                R.navigation.player_options_nav,
                bundle
            )
    }

    override fun onActionBookmarkClick(
        key: String,
        bookmarkId: String,
        pathId: String,
        seconds: Int
    ) {
        // Keys come from the bookmark options menu; an unknown key shows a fixed Italian "feature
        // not yet available" message.
        when (key) {
            "DELETE" -> geToBookmarksDelete(bookmarkId)
            "SHARE" -> geToBookmarksShare(pathId, seconds)
            "UPDATE" -> geToBookmarksUpdate(bookmarkId)
            else -> requireContext().buildMessage("Funzionalità ancora non presente")
        }
    }

    override fun onItemClick(key: String) {
        // Set before dispatch, so a gated action such as BOOKMARKS, chosen while logged out, stays
        // stored until goToBookmarksPerform clears it.
        lastAction = key
        when (key) {
            "BOOKMARKS" -> goToBookmarks()
            "ADD_PLAYLIST" -> goToAddToPlaylist()
            "SHARE" -> goToShareDialog()
            "FOLLOW_PODCAST" -> followPodcast()
            "GO_TO_EPISODE" -> goToEpisode()
            "GO_TO_PODCAST" -> goToPodcast()
            "SLEEP_TIMER" -> goToSleepTimerList()
            else -> requireContext().buildMessage("Funzionalità ancora non presente")
        }
    }

    private fun followPodcast() {
        // performFollowPodcast is the logged-in branch; the second lambda shows the login-required
        // message instead.
        userViewModel.checkUserLogged(this::performFollowPodcast) {
            requireContext().buildMessage(getString(R.string.login_mandatory_message))
        }
    }

    /**
     * Toggles follow state for the program id, dismisses, then picks the message from
     * followViewModel.followed: true gives operation_complete and false gives
     * follow_operation_complete.
     */
    fun performFollowPodcast() {
        val programId = requireArguments().getString(PROGRAM_ID, "")
        followViewModel.followChangeState(programId)
        dismiss()
        requireContext().buildMessage(
            if (followViewModel.followed)
                getString(R.string.operation_complete)
            else
                getString(R.string.follow_operation_complete),
        )
    }

    private fun goToPodcast() {
        // Leaves the dialog for the program page through the parent listener, then dismisses.
        val programPathId = requireArguments().getString(PROGRAM_PATH_ID, "")
        listener.goToProgramPage(programPathId)
        dismiss()
    }

    private fun goToEpisode() {
        val pathId = requireArguments().getString(ITEM_PATH_ID, "")
        listener.goToAudioPage(pathId)
        dismiss()
    }

    private fun geToBookmarksDelete(bookmarkId: String) {
        // Navigates within the nested graph to the delete confirmation, passing only the bookmark
        // id.
        NavHostFragment.findNavController(navHostFragment)
            .navigate(
                R.id.bookmarkDeleteDialogFragment,
                BookmarkDeleteDialogFragmentArgs(bookmarkId).toBundle()
            )

    }

    private fun geToBookmarksUpdate(bookmarkId: String) {
        // The update dialog gets the bookmark id, a localized title and an empty third argument.
        NavHostFragment.findNavController(navHostFragment)
            .navigate(
                R.id.bookmarkUpdateDialogFragment,
                BookmarkUpdateDialogFragmentArgs(
                    bookmarkId,
                    getString(R.string.bookmark_update_title),
                    ""
                ).toBundle()
            )
    }

    private fun geToBookmarksShare(pathId: String, second: Int) {
        // Builds a link from the path id and the app configuration and passes the bookmark's
        // second; goToShareDialog passes the raw item path id and null instead.
        val url = pathId.buildRelativeLink(RaiPlaySoundConfiguration.config)
        shareDialogDelegate.openShareDialog(url, second)
    }

    private fun goToShareDialog() {
        val pathId = requireArguments().getString(ITEM_PATH_ID, "")
        shareDialogDelegate.openShareDialog(pathId, null)
        // Cleared once the share sheet is open, so a recreation does not reopen it.
        lastAction = ""
    }

    private fun goToBookmarks() {
        // The not-logged-in branch is empty, so this code shows nothing; lastAction stays
        // "BOOKMARKS".
        userViewModel.checkUserLogged(this::goToBookmarksPerform) {}
    }

    private fun goToBookmarksPerform() {
        val itemUniqueName = requireArguments().getString(ITEM_UNIQUE_NAME, "")
        val title = requireArguments().getString(ITEM_TITLE, "")
        NavHostFragment.findNavController(navHostFragment)
            .navigate(
                R.id.playerBookmarksFragment,
                PlayerBookmarksFragmentArgs(itemUniqueName, title).toBundle()
            )
        lastAction = ""
    }

    /**
     * Starts AccessActivity on its LOGIN screen through the delegated launcher.
     */
    private fun goToLogin() {
        launchAccessActivity(AccessActivity.Companion.FragmentType.LOGIN)
    }

    private fun goToAddToPlaylist() {
        userViewModel.checkUserLogged(this::goToAddToPlaylistPerform) {}
    }

    private fun goToSleepTimerList() {
        // Opens the timer list with no arguments; the chosen timer comes back through
        // onTimerSelected.
        NavHostFragment.findNavController(navHostFragment)
            .navigate(R.id.sleepTimerListFragment)
        lastAction = ""
    }

    /**
     * The playlist picker gets both the item unique name and the path id of the current item.
     */
    private fun goToAddToPlaylistPerform() {
        val itemUniqueName = requireArguments().getString(ITEM_UNIQUE_NAME, "")
        val pathId = requireArguments().getString(ITEM_PATH_ID, "")
        NavHostFragment.findNavController(navHostFragment)
            .navigate(
                R.id.playlistListFragment,
                PlaylistListFragmentArgs(itemUniqueName, pathId).toBundle()
            )
        lastAction = ""
    }

    /**
     * Shared exit used by child listeners and by goToPlayerSeek.
     */
    override fun dialogDismiss() {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the dialog has no parent fragment or the parent does not implement the
        // listener, so it must be shown from a fragment's child fragment manager.
        if (parentFragment !is PlayerOptionsBottomDialogListener) {
            throw IllegalArgumentException("Fragment must be implements PlayerOptionsBottomDialogListener")
        }
        listener = parentFragment as PlayerOptionsBottomDialogListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is null on first creation, which gives "" and no replay.
        lastAction = savedInstanceState?.getString(LAST_ACTION) ?: ""
        // Registered on each view creation and paired with removeObserver in onStop.
        initObserver(lifecycle, requireActivity().activityResultRegistry, userViewModel)
        // Replays the action that was in progress before the dialog was recreated
        if (lastAction.isNotBlank()) {
            // The replay runs 300 ms later on the main looper; any exception it throws is logged
            // and dropped instead of crashing.
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    onItemClick(lastAction)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }

            }, 300)
        }
    }

    override fun onStop() {
        super.onStop()
        // Balances the initObserver call made in onViewCreated.
        removeObserver(lifecycle)
    }

    /**
     * Must be implemented by the parent fragment; goToPlayerSeek takes milliseconds.
     */
    interface PlayerOptionsBottomDialogListener {
        fun goToAudioPage(pathId: String)
        fun goToProgramPage(programPathId: String)
        fun goToPlayerSeek(position: Long)
    }


    /**
     * Shows a new instance built from the bundle, not this one, under the tag
     * "PlaylistBottomDialog".
     */
    fun showDialog(fragmentManager: FragmentManager, bundle: Bundle) {
        newInstance(bundle).show(fragmentManager, "PlaylistBottomDialog")
    }

    /**
     * Called from the bookmarks list to open one bookmark's options menu with its id, path id and
     * second.
     */
    override fun openMenu(bookmarkId: String, pathId: String, second: Int) {
        NavHostFragment.findNavController(navHostFragment)
            .navigate(
                R.id.bookmarksOptionFragment,
                BookmarksOptionFragmentArgs(bookmarkId, pathId, second).toBundle()
            )
    }

    /**
     * Converts seconds to milliseconds, so 90 becomes 90000L, then dismisses.
     */
    override fun goToPlayerSeek(position: Int) {
        listener.goToPlayerSeek((position * 1000).toLong())
        dialogDismiss()
    }

    override fun onTimerSelected(sleepTimerType: String) {
        // "SLEEP_TIMER_OFF" stops the timer; any other string is passed as the timer type to
        // start. Both branches dismiss before showing their message.
        if (sleepTimerType == "SLEEP_TIMER_OFF") {
            sleepTimerViewModel.stopSleepTimer()
            dismiss()
            requireContext().buildMessage(resources.getString(R.string.sleep_timer_deleted))
        } else {
            sleepTimerViewModel.startSleepTimer(sleepTimerType)
            dismiss()
            requireContext().buildMessage(resources.getString(R.string.sleep_timer_started))
        }
    }
}
