/*
 * Runs a rename screen for one bookmark. It fills a title and an edit field from the navigation
 * arguments and sends the edited name to the view model when the action button is pressed. It then
 * reacts to the view model's update results. On success or error it hides the keyboard, shows a
 * message and asks the listener to close the dialog. The listener is set in onAttach and the
 * binding in onCreateView, and both are lateinit, so anything that uses them must run after those
 * callbacks.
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
import it.evrinex.raiplaysound.common_ui.ext.hideKeyboard
import it.evrinex.raiplaysound.common_ui.ext.showKeyboard
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.UpdateTextBottomDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarkUpdateDialogFragment : Fragment() {

    /**
     * The fragment two levels up implements this. dialogDismiss is called after cancel, after a
     * successful update and after an error.
     */
    interface BookmarkUpdateDialogFragmentListener {
        fun dialogDismiss()
    }

    private lateinit var binding: UpdateTextBottomDialogBinding
    private val bookmarkCRUDViewModel: BookmarkCRUDViewModel by viewModel()
    private val args: BookmarkUpdateDialogFragmentArgs by navArgs()
    /**
     * Assigned only in onAttach. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: BookmarkUpdateDialogFragmentListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Loading states are ignored. Success shows a localized confirmation. Error shows a
        // configured message. Any other state type falls through both branches and does nothing.
        bookmarkCRUDViewModel.observeUpdateLiveData(this) { viewState ->
            if (viewState !is ViewState.OnLoading) {
                when (viewState is ViewState.OnSuccess) {
                    true -> {
                        requireContext().hideKeyboard(binding.edittext)
                        requireContext().buildMessage(getString(R.string.bookmark_update_success))
                        listener.dialogDismiss()
                    }
                    else -> {
                        if (viewState is ViewState.OnError) {
                            // Falls back to an empty string if the configuration, its messages map
                            // or this key is missing.
                            val errorMessage: String = RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage") ?: ""
                            requireContext().hideKeyboard(binding.edittext)
                            requireContext().buildMessage(errorMessage)
                            listener.dialogDismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without a parent container, and the binding keeps it for the rest
        // of the fragment's view lifetime.
        binding = UpdateTextBottomDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        binding.apply {
            titleTextview.text = args.title
            edittext.setText(args.bookmarkName)
            // The prefilled field takes focus before showKeyboard runs, so the keyboard opens for
            // it.
            edittext.requestFocus()
        }

        requireContext().showKeyboard()
        setupButtons()
    }

    private fun setupButtons() {
        binding.apply {
            cancelButton.setOnClickListener {
                requireContext().hideKeyboard(edittext)
                listener.dialogDismiss()
            }
            actionButton.setOnClickListener {
                // Sends the raw text, with no trimming or emptiness check. The outcome arrives
                // later through the observer in observeViewModel.
                bookmarkCRUDViewModel.update(args.bookmarkId, binding.edittext.text.toString())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the grandparent fragment (the dialog host's parent).
        val parentD = parentFragment?.parentFragment
        if (parentD is BookmarkUpdateDialogFragmentListener) {
            listener = parentD
        } else {
            // Thrown when either parent level is null or does not implement the listener, so the
            // fragment cannot attach in any other hierarchy.
            throw IllegalArgumentException("Fragment must be implements BookmarkUpdateDialogFragmentListener")
        }
    }
}
