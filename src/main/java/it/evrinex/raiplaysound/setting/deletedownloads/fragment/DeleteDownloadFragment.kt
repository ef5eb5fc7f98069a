/*
 * Shows the confirm-or-cancel content for deleting all downloads inside a navigation host and
 * forwards each button press to the sheet that hosts it. The listener is resolved in onAttach,
 * before the view is built, so both click handlers can use it without checks.
 */
package it.evrinex.raiplaysound.setting.deletedownloads.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.DeleteFragmentDialogBinding

class DeleteDownloadFragment : Fragment() {

    interface DeleteDownloadListener {
        fun deleteAllDownload()
        fun dismissDialog()
    }

    private lateinit var binding: DeleteFragmentDialogBinding
    private lateinit var listener: DeleteDownloadListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        binding = DeleteFragmentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.titleTextview.text = getString(R.string.delete_download_title)
        binding.descriptionTextview.text =  getString(R.string.delete_download_description)


        binding.cancelButton.setOnClickListener {
            listener.dismissDialog()
        }

        // Confirm does not dismiss here; SettingDeleteDownloadBottomDialog handles it by notifying
        // its own listener and then dismissing.
        binding.actionButton.setOnClickListener {
            listener.deleteAllDownload()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The direct parent is the NavHostFragment, so the listener is looked up one level higher,
        // on the bottom sheet that created that host. Attaching under any other hierarchy throws
        // IllegalArgumentException at attach time.
        if (parentFragment?.parentFragment is DeleteDownloadListener) {
            listener = parentFragment?.parentFragment as DeleteDownloadListener
        } else {
            throw IllegalArgumentException("Fragment must be implements DeleteDownloadListener")
        }
    }
}
