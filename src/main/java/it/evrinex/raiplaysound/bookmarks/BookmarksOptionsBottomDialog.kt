/*
 * Hosts a small flow of bookmark actions inside a dialog. newInstance packs the item and bookmark
 * values into the fragment arguments, and startFlow reads them back into fields and starts a
 * NavHostFragment on the bookmark options graph. The option screen reports the chosen action
 * through onActionBookmarkClick. That call either navigates within the same host to the delete or
 * update screen, or opens the share sheet. Every dismissal then runs callback so the caller can
 * react.
 */
package it.evrinex.raiplaysound.bookmarks

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkDeleteDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkDeleteDialogFragmentArgs
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkUpdateDialogFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarkUpdateDialogFragmentArgs
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarksOptionFragment
import it.evrinex.raiplaysound.bookmarks.fragments.BookmarksOptionFragmentArgs
import it.evrinex.raiplaysound.common_ui.custom_view.flow_dialog.FlowDialogFragment
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.buildRelativeLink
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.share.ShareDialogDelegateImpl

class BookmarksOptionsBottomDialog : FlowDialogFragment(),
    BookmarksOptionFragment.BookmarksOptionFragmentListener,
    BookmarkDeleteDialogFragment.BookmarkDeleteDialogFragmentListener,
    BookmarkUpdateDialogFragment.BookmarkUpdateDialogFragmentListener {

    /**
     * Runs from onDismiss on every dismissal, whatever closed the dialog; the default does
     * nothing, so callers assign it after creating the instance.
     */
    var callback: () -> Unit = { }
    /**
     * Built on first use, so requireContext and childFragmentManager are only touched when
     * showShareDialog runs.
     */
    private val shareDialogDelegate by lazy {
        ShareDialogDelegateImpl(requireContext(), childFragmentManager)
    }
    /**
     * These lateinit fields are set only in startFlow; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uniqueId: String
    private lateinit var pathId: String
    private lateinit var bookmarkId: String
    private lateinit var bookmarkName: String
    private var seconds: Int = 0

    companion object {
        /**
         * Values go into the arguments Bundle so they come back with a recreated fragment; the
         * keys must match the ones read in startFlow.
         */
        fun newInstance(
            itemUniqueName: String,
            itemPathId: String,
            bookmarkId: String,
            seconds: Int,
            bookmarkName: String,
        ): BookmarksOptionsBottomDialog {

            val fragment = BookmarksOptionsBottomDialog()
            val args = Bundle().apply {
                putString(ITEM_UNIQUE_NAME, itemUniqueName)
                putString(ITEM_PATH_ID, itemPathId)
                putString(BOOKMARK_ID, bookmarkId)
                putString(BOOKMARK_NAME, bookmarkName)
                putInt(SECONDS, seconds)
            }
            fragment.arguments = args
            return fragment
        }

        const val TAG: String = "BookmarksOptionsBottomDialog"
        private const val ITEM_UNIQUE_NAME = "item_unique_name"
        private const val ITEM_PATH_ID = "item_path_id"
        private const val BOOKMARK_NAME = "bookmark_name"
        private const val BOOKMARK_ID = "bookmark_id"
        private const val SECONDS = "seconds"
    }


    override fun startFlow() {
        // A missing key yields an empty string, or 0 for seconds, instead of failing.
        uniqueId = requireArguments().getString(ITEM_UNIQUE_NAME, "")
        pathId = requireArguments().getString(ITEM_PATH_ID, "")
        bookmarkId = requireArguments().getString(BOOKMARK_ID, "")
        seconds = requireArguments().getInt(SECONDS, 0)
        bookmarkName = requireArguments().getString(BOOKMARK_NAME, "")
        val homeNavResId: Int = R.navigation.bookmark_options_nav
        // Only the id, path id and seconds reach the first screen; bookmarkName is kept for the
        // update screen.
        val startBundle: Bundle = BookmarksOptionFragmentArgs(bookmarkId, pathId, seconds).toBundle()
        val homeNavHostFragment =
            NavHostFragment.create(homeNavResId, startBundle)
        setNavHostFragment(homeNavHostFragment)
    }

    override fun onActionBookmarkClick(
        key: String,
        bookmarkId: String,
        pathId: String,
        seconds: Int
    ) {
        // A key other than these three matches no branch and nothing happens; each action reads
        // the fields set in startFlow.
        when (key) {
            "DELETE" -> showDeleteDialog()
            "UPDATE" -> showUpdateDialog()
            "SHARE" -> showShareDialog()
        }
    }

    private fun showDeleteDialog() {
        // Navigating with the dialog's own host controller keeps the delete screen inside this
        // flow.
        val navController = NavHostFragment.findNavController(getNavHostFragment() as Fragment)
        navController.navigate(R.id.bookmarkDeleteDialogFragment, BookmarkDeleteDialogFragmentArgs(bookmarkId).toBundle())
    }

    private fun showUpdateDialog() {
        val navController = NavHostFragment.findNavController(getNavHostFragment() as Fragment)
        // The update screen receives a localized title and the current name, so it can show the
        // existing value.
        navController.navigate(R.id.bookmarkUpdateDialogFragment, BookmarkUpdateDialogFragmentArgs(bookmarkId, getString(R.string.bookmark_update_title), bookmarkName).toBundle())
    }

    private fun showShareDialog() {
        // The share link is built from the path id and the global configuration, and seconds is
        // passed along with it.
        shareDialogDelegate.openShareDialog(
            pathId.buildRelativeLink(
                RaiPlaySoundConfiguration.config as CommonConfiguration?
            ),
            seconds
        )
    }

    override fun dialogDismiss() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback fires before the base class finishes dismissal handling.
        callback()
        super.onDismiss(dialog)
    }
}
