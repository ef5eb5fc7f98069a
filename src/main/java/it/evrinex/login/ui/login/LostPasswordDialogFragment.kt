/*
 * Collects an email address, validates it and asks AccessViewModel to send a password-recovery
 * mail, then reports the outcome. The view model's lost-password LiveData is observed with the
 * view lifecycle. The send button triggers validation and the request. lostPasswordObserver routes
 * the resulting ResourceState to either the success toast or the error path, and both paths close
 * the dialog. Typing in the field again clears any validation error shown on it.
 */
package it.evrinex.login.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.gson.Gson
import it.evrinex.login.R
import it.evrinex.login.databinding.FragmentLostPasswordBinding
import it.evrinex.login.domain.model.response.LostPassword
import it.evrinex.login.domain.utils.ResourceState
import it.evrinex.login.presentation.AccessViewModel
import it.evrinex.login.ui.utils.LoginValidationBottomSheetFragment
import it.evrinex.login.ui.utils.validateEmail
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Reader

// Fragment per l'invio della mail per il recupero della password
class LostPasswordDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentLostPasswordBinding

    /**
     * Koin provides the view model, scoped to this fragment.
     */
    private val accessViewModel: AccessViewModel by viewModel()

    // recupero il tema custom definito nel style.xml
    override fun getTheme(): Int {
        return R.style.FullScreenTheme
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLostPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so results stop arriving once the dialog's
        // view is destroyed.
        accessViewModel.observeLostPasswordLiveData(viewLifecycleOwner,lostPasswordObserver)
        binding.imgHeaderSingleBack.setOnClickListener { dismiss() }
        binding.btnSendEmail.setOnClickListener { sendEmail()}
        binding.edtSendEmail.addTextChangedListener(emailTextWatcher)
    }

    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // This only hides the error. The address is checked again on the next send.
            if(binding.inputSendEmail.isErrorEnabled){
                binding.inputSendEmail.isErrorEnabled = false
            }
        }
    }

    // invio la mail se è valida
    private fun sendEmail(){
        // The request is made only when validateEmail returns true. It receives the input layout
        // and the error text to use for an invalid address.
        if(binding.edtSendEmail.validateEmail(binding.inputSendEmail, getString(R.string.login_error_email))){
            accessViewModel.lostPassword(binding.edtSendEmail.text.toString())
       }
    }

    // चेतावनी दिखा दो कि पासवर्ड भेजा गया है
    private fun onSuccessSend(){
        Toast.makeText(context, getString(R.string.login_pwd_recovered), Toast.LENGTH_LONG).show()
        dismiss()
    }

    // dialog error
    private fun onErrorSend(message:String?, resourceState: ResourceState.OnErrorLP?){
        // Callers pass either a message or a state, never both. An OnErrorLP state shows a bottom
        // sheet built from the server's error body. Otherwise the message is shown as a toast.
        var isErrorMessage=false
        if (resourceState != null) {
            // A missing body gives a null reader. A null reader or an unparsable body falls back
            // to fixed texts in setLostPasswordErrorMessage.
            val lostPasswordError=resourceState.errorBody?.charStream()
            val lostPassword=  setLostPasswordErrorMessage(lostPasswordError)
            // The sheet goes on the parent's fragment manager, so it stays after this dialog is
            // dismissed. A null message is shown as an empty string.
            LoginValidationBottomSheetFragment.showErrorLoginSSO(lostPassword.title,lostPassword.message?:"",parentFragmentManager)
            isErrorMessage=true
        }
        if(!isErrorMessage) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        dismiss()
    }

    /**
     * A body that parses to null, such as an empty stream, throws IllegalStateException. That
     * exception is caught like any parse error and gives the fallback title and message strings.
     */
    private fun setLostPasswordErrorMessage(readText: Reader?): LostPassword {
        return  try {
            Gson().fromJson(readText, LostPassword::class.java)
                ?: throw IllegalStateException("Empty error body")
        } catch (e: Exception) {
            e.printStackTrace()
            LostPassword(
                requireContext().getString(R.string.login_pwd_recovered_fail_title),
                requireContext().getString(R.string.login_pwd_recovered_fail)
            )
        }
    }
    // observe response
    private val lostPasswordObserver = Observer<ResourceState<ResponseBody>> { response ->
        when (response) {
            is ResourceState.OnSuccess -> { onSuccessSend()}
            is ResourceState.OnErrorLP -> { onErrorSend(null, response)}
            is ResourceState.OnError -> { onErrorSend(getString(R.string.login_pwd_recovered_fail), null)}
            else -> {}
        }
    }

    companion object{
        const val TAG = "LostPasswordDialogFragment"

        /**
         * show() commits normally, unlike commitAllowingStateLoss, so calling it after the host's
         * state is saved throws.
         */
        fun getInstance(fm: FragmentManager) {
            LostPasswordDialogFragment().run {
                show(fm, TAG)
            }
        }
    }
}
