/*
 * Shows a confirmation view for deleting one bookmark, whose id comes from the navigation
 * arguments. Pressing the delete button asks the view model to delete that bookmark. The observer
 * registered in onCreate then shows a message and closes the dialog. Both closing paths, after the
 * result and on cancel, go through a listener that onAttach takes from the grandparent fragment.
 * Because onAttach runs before onCreate, the listener is already set when any callback uses it.
 */
package it.evrinex.raiplaysound.bookmarks.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.DeleteFragmentDialogBinding

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarkDeleteDialogFragment : Fragment() {

    /**
     * The view model's owner is this fragment itself, so the delete result is seen only by this
     * fragment's observer.
     */
    private val bookmarkCRUDViewModel: BookmarkCRUDViewModel by viewModel(owner = { ViewModelOwner.from(this, this) })
    private val args: BookmarkDeleteDialogFragmentArgs by navArgs()
    private lateinit var binding: DeleteFragmentDialogBinding

    interface BookmarkDeleteDialogFragmentListener {

        fun dialogDismiss()
    }

    /**
     * This is assigned in onAttach. Because it is lateinit, reading it before attach throws.
     */
    private lateinit var listener: BookmarkDeleteDialogFragmentListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered once per fragment instance, before the view exists, so it is
        // in place before any button can start a delete.
        observeViewModel()
    }

    private fun observeViewModel() {
        bookmarkCRUDViewModel.observeDeleteLiveData(this) { viewState ->
            when (viewState) {
                is ViewState.OnLoading -> {}
                is ViewState.OnSuccess -> {
                    // A success shows a confirmation message and then closes the dialog, while a
                    // loading state does nothing.
                    requireContext().buildMessage(getString(R.string.bookmark_delete_success))
                    listener.dialogDismiss()
                }
                is ViewState.OnError -> {
                    // If the configuration, its messages map or the key is missing, an empty
                    // string is passed as the message.
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage")
                            ?: ""
                    )
                    listener.dialogDismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteFragmentDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        binding.titleTextview.text = getString(R.string.bookmark_delete_title)
        binding.descriptionTextview.text = getString(R.string.bookmark_delete_description)
        // The first argument nests the title and description into one string, and the outer format
        // then joins it with both button labels.
        binding.root.contentDescription = getString(
            R.string.double_buttons_dialog_error_message_content_description,
            getString(
                R.string.simple_bottom_dialog_fragment_content_description,
                getString(R.string.bookmark_delete_title),
                getString(R.string.bookmark_delete_description)
            ),
            getString(R.string.delete_button_label),
            getString(R.string.cancel_button_label)
        )
        setupButtons()
        binding.root.requestFocus()
    }

    private fun setupButtons() {
        binding.cancelButton.setOnClickListener {
            listener.dialogDismiss()
        }

        binding.actionButton.setOnClickListener {
            // Delete does not close the dialog itself. The dialog stays open until the observer
            // receives OnSuccess or OnError, and each tap before then calls delete again.
            bookmarkCRUDViewModel.delete(args.bookmarkId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener must be the parent of the parent fragment, not the direct parent. If it is
        // not, require throws IllegalArgumentException during attach.
        require(parentFragment?.parentFragment is BookmarkDeleteDialogFragmentListener) { "Fragment must be implements BookmarkDeleteDialogFragmentListener" }
        listener = parentFragment?.parentFragment as BookmarkDeleteDialogFragmentListener
    }
}
