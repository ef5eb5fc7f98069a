/*
 * Shows a bottom sheet with a title, a description and one button, and all three texts come from
 * the arguments bundle that getInstance fills. onCreateView inflates the binding. onViewCreated
 * then copies the bundle strings into the views and wires the button, whose tap only dismisses the
 * sheet.
 */
package it.evrinex.login.ui.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.login.R
import it.evrinex.login.databinding.DialogGenericMessageBinding

class GenericWhiteBottomSheetFragment : BottomSheetDialogFragment(),
    View.OnClickListener {

    private lateinit var binding: DialogGenericMessageBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogGenericMessageBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no arguments are set, the views keep their layout texts. A key missing from the
        // bundle gives null, which shows as empty text.
        arguments?.apply {
            binding.txtTitle.text = getString(args_title)
            binding.txtDesc.text = getString(args_desc)
            binding.btnOk.text = getString(args_button)
        }

        binding.btnOk.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ok -> dismiss()
        }
    }

    companion object {
        const val TAG = "GenericWhiteBottomSheetFragment"

        private const val args_title = "title"
        private const val args_desc = "desc"
        private const val args_button = "button"

        /**
         * The texts go into the arguments bundle, not into fields, so they are still there when
         * the framework recreates the fragment.
         */
        fun getInstance(title: String, desc: String, button: String) : GenericWhiteBottomSheetFragment {
            return GenericWhiteBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(args_title, title)
                    putString(args_desc, desc)
                    putString(args_button, button)
                }
            }
        }
    }
}
