/*
 * Shows a text field for naming a new playlist and asks a view model to create it for the item
 * given by the navigation arguments. The outcome is reported to a listener. onAttach resolves the
 * listener from the grandparent fragment, onCreate subscribes to the view model's playlist state,
 * and onCreateView inflates the binding. onViewCreated then wires the field and the buttons. The
 * action button starts creation, and the observer swaps the field for a progress bar while
 * loading, then forwards success or error to the listener.
 */
package it.evrinex.raiplaysound.playlist.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import it.evrinex.raiplaysound.common_ui.ext.hideKeyboard
import it.evrinex.raiplaysound.common_ui.ext.showKeyboard
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.databinding.FragmentAddNewPlaylistBinding
import it.evrinex.raiplaysound.playlist.viewmodel.AddPlaylistViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddNewPlaylistFragment : Fragment() {

    companion object {
        const val TAG = "AddNewPlaylistFragment"

        fun newInstance(): AddNewPlaylistFragment {
            return AddNewPlaylistFragment()
        }
    }

    // listener
    interface AddNewPlaylistFragmentListener {
        fun cancel()
        fun onCreatePlaylistSuccess()
        fun onCreatePlaylistError()
    }

    /**
     * Assigned in onAttach, which throws instead of leaving it unset, so every listener call in
     * this class relies on onAttach having run first.
     */
    private lateinit var listener: AddNewPlaylistFragmentListener

    /**
     * Assigned in onCreateView and read by onLoading and every view listener set up in
     * onViewCreated.
     */
    private lateinit var binding: FragmentAddNewPlaylistBinding

    private val playlistDialogViewModel: AddPlaylistViewModel by viewModel()
    private val args: AddNewPlaylistFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // observe playlist creation
        playlistDialogViewModel.observePlaylistLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> {
                    listener.onCreatePlaylistSuccess()
                }
                is ViewState.OnLoading -> {
                    onLoading()
                }
                is ViewState.OnError -> {
                    listener.onCreatePlaylistError()
                }
            }
        }
    }

    /**
     * Nothing in this class restores the field or hides the progress bar afterwards, so on error
     * the listener decides what the user sees next.
     */
    private fun onLoading() {
        binding.playlistEdittext.visibility = View.GONE
        binding.playlistProgressbar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddNewPlaylistBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // enable the action button once the edit text is changed
        binding.playlistEdittext.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the first text change does any work; later edits, including clearing the
                // text, find the button already enabled and leave it so.
                if(!binding.actionButton.isEnabled) {
                    binding.actionButton.isEnabled = true
                    binding.actionButton.alpha = 1.0f
                }
            }
        })

        // button "submit" on itemKeyboard
        binding.playlistEdittext.setOnEditorActionListener { textView, actionId, keyEvent ->
            // submit through the action button
            if (binding.actionButton.isEnabled) binding.actionButton.performClick() else true
        }

        // cancel button
        binding.cancelButton.setOnClickListener {
            requireContext().hideKeyboard(requireView())
            listener.cancel()
        }

        // action button
        binding.actionButton.setOnClickListener {
            requireContext().hideKeyboard(requireView())
            // Sends the typed text as entered, together with both navigation arguments; the
            // button's click does not wait for the result.
            playlistDialogViewModel.createPlaylist(binding.playlistEdittext.text.toString(), args.itemUniqueName, args.itemPathId)
            // result is delivered to the observer registered in onCreate: loading > error | success
        }

        // show itemKeyboard
        binding.playlistEdittext.requestFocus()
        // Focus is requested first so the keyboard opens with typing going into the playlist
        // field.
        requireContext().showKeyboard()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener has to be the grandparent, so this fragment must be hosted inside a child
        // fragment of the implementer; any other placement fails at attach time.
        if (parentFragment?.parentFragment is AddNewPlaylistFragmentListener) {
            this.listener = parentFragment?.parentFragment as AddNewPlaylistFragmentListener
        } else {
            throw IllegalArgumentException("Fragment must be implements AddNewPlaylistFragmentListener")
        }
    }

}
