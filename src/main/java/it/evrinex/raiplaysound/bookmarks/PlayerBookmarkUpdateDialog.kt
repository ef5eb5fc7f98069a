/*
 * Bottom sheet with a text field for renaming a bookmark. newInstance stores the title, hint and
 * bookmark id in the arguments, and setupView shows the title and hint. The Save button sends the
 * id and the typed text to BookmarkCRUDViewModel.update. The update result, observed since
 * onCreate, closes the sheet with either a success or an error message. Cancel closes it directly.
 */
package it.evrinex.raiplaysound.bookmarks

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.EdittextBottomDialogFragment
import it.evrinex.raiplaysound.common_ui.databinding.EdittextBottomDialogBinding
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.hideKeyboard
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.dialog.R

import org.koin.androidx.viewmodel.ext.android.viewModel

open class PlayerBookmarkUpdateDialog : EdittextBottomDialogFragment() {

    /**
     * Obtained through Koin and scoped to this fragment.
     */
    private val bookmarkCRUDViewModel: BookmarkCRUDViewModel by viewModel()

    companion object {
        const val TAG: String = "PlayerBookmarkUpdateDialog"
        private const val BOOKMARK_ID = "bookmark_id"

        // Title and hint use literal keys that setupView reads back, while the id uses BOOKMARK_ID
        // and is read when Save is tapped.
        fun newInstance(title: String, hint: String, bookmarkId: String) =
            PlayerBookmarkUpdateDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("hint", hint)
                    putString(BOOKMARK_ID, bookmarkId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as owner, before any view is created.
        observeViewModel()
    }
    private fun observeViewModel() {
        bookmarkCRUDViewModel.observeUpdateLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> {/*loading */}
                is ViewState.OnSuccess -> {
                    // The keyboard is hidden while the edittext still exists, before dismiss tears
                    // the sheet down.
                    requireContext().hideKeyboard(binding.edittext)
                    requireContext().buildMessage(
                        getString(R.string.bookmark_update_success)
                    )
                    dismiss()
                }
                is ViewState.OnError -> {
                    requireContext().buildMessage(
                        RaiPlaySoundConfiguration.config?.messages?.get("genericErrorComunicationMessage")
                            .orEmpty()
                    )
                    // Errors also close the sheet, so retrying means opening it again.
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the result is kept in binding, which setupView and
        // both button actions read.
        binding = EdittextBottomDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        setupButtons()
        // A missing title or hint shows as an empty string.
        binding.titleTextview.text = requireArguments().getString("title", "")
        binding.edittext.setHint(requireArguments().getString("hint", ""))
        binding.edittext.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bkg_edittext, null)
        // The drawable set just above is tinted with a light gray from resources.
        binding.edittext.backgroundTintList =
            ColorStateList.valueOf(
                resources.getColor(
                    R.color.gray_light_2,
                    null
                )
            )
        // Focus starts in the text field.
        binding.edittext.requestFocus()
    }

    private fun setupButtons() {
        val ctaList = arrayOf(
            BottomDialogCta(getString(R.string.cancel_button_label), {
                requireContext().hideKeyboard(binding.edittext)
                dismiss()
            }, R.color.darkGray),
            BottomDialogCta(getString(R.string.save_button_label), {
                // The sheet stays open after Save; it closes only when the observer receives a
                // success or error state.
                bookmarkCRUDViewModel.update(
                    requireArguments().getString(BOOKMARK_ID, ""),
                    binding.edittext.text.toString()
                )
            }, R.color.colorAccent)
        )
        // Cancel comes first, then Save; the spread passes them as varargs before
        // setupDoubleButton runs.
        addButtons(*ctaList)
        setupDoubleButton()
    }
}
