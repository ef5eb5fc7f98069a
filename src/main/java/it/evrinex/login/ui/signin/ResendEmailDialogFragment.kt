package it.evrinex.login.ui.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import it.evrinex.login.R
import it.evrinex.login.databinding.FragmentResendEmailBinding
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.AccessViewModel
import it.evrinex.login.ui.utils.validateEmail
import org.koin.androidx.viewmodel.ext.android.viewModel

// Fragment per il reinvio della mail di attivazione
class ResendEmailDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentResendEmailBinding

    private val accessViewModel: AccessViewModel by viewModel()

    override fun getTheme(): Int {
        return R.style.FullScreenTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResendEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accessViewModel.observeResendEmailLiveData(viewLifecycleOwner, resendEmailObserver)
        binding.imgHeaderSingleBack.setOnClickListener { dismiss() }
        binding.btnResendEmail.setOnClickListener {
            if (binding.edtResendEmail.validateEmail(binding.inputResendEmail, getString(R.string.login_error_email))) {
                accessViewModel.resendEmail(binding.edtResendEmail.text.toString())
            }
        }
    }

    private val resendEmailObserver = Observer<ResourceState<Unit>> { response ->
        when (response) {
            is ResourceState.OnSuccess -> {
                Toast.makeText(context, getString(R.string.login_resend_email_sent), Toast.LENGTH_LONG).show()
                dismiss()
            }
            is ResourceState.OnError -> Toast.makeText(context, getString(R.string.error_generic), Toast.LENGTH_LONG).show()
            else -> {}
        }
    }

    companion object {
        const val TAG = "ResendEmailDialogFragment"

        fun getInstance(fm: FragmentManager) {
            ResendEmailDialogFragment().show(fm, TAG)
        }
    }
}
