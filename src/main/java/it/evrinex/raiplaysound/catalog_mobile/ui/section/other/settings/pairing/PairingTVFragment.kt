/*
 * Lets the user enter a pin of five characters, one per text field, and sends it to
 * MobilePairingViewModel to pair a TV, then shows the success or error state from the observed
 * result. initPin collects the field views into numbers in screen order and stores each field's
 * PairCodeTextListener at the same index in numbersTW; later code relies on the two lists staying
 * aligned. A pin passed in the navigation args fills the fields only when its length matches the
 * field count. The host activity must implement PairingInterface, which onAttach checks, and is
 * called to go home after a successful pairing.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import it.evrinex.login.presentation.MobilePairingViewModel
import it.evrinex.login.presentation.utils.PairingResult
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentPairingTvBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.utils.PairCodeTextListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairingTVFragment : Fragment(), PairCodeTextListener.CheckCodePairInterface {

    companion object {
        const val KEY_PIN = "pin"
        /**
         * Matches the five fields added in initPin; the pair button is enabled only when the
         * joined field texts reach this length.
         */
        private const val PIN_LENGHT = 5
    }

    /**
     * Set to null in onDestroyView, so every access uses safe calls and does nothing once the view
     * is gone.
     */
    private var binding: FragmentPairingTvBinding? = null
    /**
     * Assigned in onAttach and used only by the button handler that pairingSuccess installs.
     */
    private lateinit var listener: PairingInterface
    private val pairingArgs: PairingTVFragmentArgs by navArgs()
    /**
     * Index i here pairs with index i in numbersTW; removeTWListeners and addTWListeners depend on
     * this.
     */
    private val numbers = ArrayList<AppCompatTextView?>()
    private val numbersTW = ArrayList<PairCodeTextListener?>()
    private val mobilePairingViewModel: MobilePairingViewModel by viewModel()
    interface PairingInterface {
        fun backToHomePage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPairingTvBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.headerTitle?.pageTitleTextview?.text = getString(R.string.pairing_tv_label)
        initPin(pairingArgs.pin)
        setObserver()
        setListener()
        // Enables the button when the pin from the args filled every field, e.g. "12345" gives a
        // joined pin of length 5.
        if (getPin()?.length == PIN_LENGHT) qualifiedButtonPair(true)
    }

    private fun initPin(pinFromDeeplink: String) {
        numbers.clear()
        numbersTW.clear()
        binding?.let {
            numbers.add(it.txtPairingPin0)
            numbers.add(it.txtPairingPin1)
            numbers.add(it.txtPairingPin2)
            numbers.add(it.txtPairingPin3)
            numbers.add(it.txtPairingPin4)
        }
        // Stops before the last field, because each listener is given the next field as its second
        // argument.
        for (index in 0 until numbers.size-1) {
            val pairViewTW = PairCodeTextListener(numbers[index], numbers[index + 1], this)
            // Prefill happens only on an exact length match, so "1234" leaves every field empty.
            // Text is set before this field's watcher is attached, so prefilling does not trigger
            // it.
            if (pinFromDeeplink.isNotBlank() && numbers.size  == pinFromDeeplink.length) {
                numbers[index]?.text = pinFromDeeplink[index].toString()
            }
            numbers[index]?.addTextChangedListener(pairViewTW)
            numbers[index]?.setOnKeyListener(pairViewTW)
            numbersTW.add(pairViewTW)
        }
        // The last digit has no following field to move focus to
        val pairViewTW = PairCodeTextListener(numbers[numbers.size-1], null, this)
        if (pinFromDeeplink.isNotBlank() && numbers.size == pinFromDeeplink.length) {
            numbers[numbers.size-1]?.text = pinFromDeeplink[numbers.size-1].toString()
        }
        numbers[numbers.size-1]?.addTextChangedListener(pairViewTW)
        numbers[numbers.size-1]?.setOnKeyListener(pairViewTW)
        numbersTW.add(pairViewTW)
    }

    private fun setObserver() {
        // Success switches to the success layout, Error shows its message, and any other result
        // uses the error style while keeping the current label text.
        mobilePairingViewModel.observePairingDevice(viewLifecycleOwner) { pairingResult ->
            when(pairingResult) {
                is PairingResult.Success -> {
                    pairingSuccess()
                }
                is PairingResult.Error -> {
                    setErrorStatus(true, pairingResult.message)
                }
                else -> {
                    setErrorStatus(true)
                }
            }
        }
    }

    private fun setListener() {
        binding?.headerTitle?.backImage?.setOnClickListener {
            activity?.onBackPressed()
        }
        binding?.buttonPair?.setOnClickListener {
            // Disabled before the request so repeat taps are blocked; this fragment re-enables it
            // only in checkCode, onViewCreated and pairingSuccess.
            qualifiedButtonPair(false)
            val pin = getPin()
            pin?.let {
                mobilePairingViewModel.pairingDevice(pin)
            }
        }
        binding?.pairingPinClear?.setOnClickListener {
            clearCode()
            showSoftKeyboard(numbers.firstOrNull())
        }
    }

    override fun checkCode() {
        hideKeyboard(numbers.last())
        // Null means some field view is missing, so the button state is left unchanged.
        val pin = getPin() ?: return
        if (pin.length == PIN_LENGHT)
            qualifiedButtonPair(true)
        else qualifiedButtonPair(false)
        binding?.buttonPair?.requestFocus()
    }

    override fun setNormalStatus() {
        setErrorStatus(false)
    }

    override fun clearCode() {
        if (numbers[0] == null) return
        // Watchers are detached while the fields are blanked, so clearing does not call back into
        // the listeners; they are re-attached at the end.
        removeTWListeners()
        for (pairView in numbers)
            pairView?.text = ""
        numbers.firstOrNull()?.requestFocus()
        qualifiedButtonPair(false)
        setErrorStatus(false)
        addTWListeners()
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropped together with the binding so no old views are kept; initPin rebuilds both lists
        // when the view is created again.
        numbers.clear()
        numbersTW.clear()
        binding = null
        super.onDestroyView()
    }

    private fun pairingSuccess() {
        binding?.groupPinPairing?.visibility = View.GONE
        binding?.txtPairingError?.visibility = View.GONE
        binding?.iconCheck?.visibility = View.VISIBLE
        binding?.txtPairingTopInfo?.text = getString(R.string.pairing_success_label)
        binding?.buttonPair?.let {
            it.text = getString(R.string.pairing_success_button_label)
            qualifiedButtonPair(true)
            // Replaces the pair handler, so a later tap goes home instead of sending the pin
            // again.
            it.setOnClickListener {
                listener.backToHomePage()
            }
        }
    }

    private fun getPin(): String? {
        // Returns null if any field is null; otherwise it joins the texts, e.g. "1","2","3","",""
        // gives "123".
        var pin: String? = if (checkNumbersIsNotNull()) "" else return null
        for (pairView in numbers) {
            pin += pairView?.text
        }
        return pin
    }

    private fun qualifiedButtonPair(qualified: Boolean) {
        binding?.buttonPair?.isEnabled = qualified
    }

    private fun setErrorStatus(errorStatus: Boolean, message: String = "") {
        if (!checkNumbersIsNotNull()) return
        val pairingErrorTxt = binding?.txtPairingError ?: return
        if (errorStatus) {
            // A blank message keeps whatever text the label already shows.
            if (message.isNotBlank()) pairingErrorTxt.text = message
            for (pairView in numbers) {
                pairView?.background =
                    ContextCompat.getDrawable(pairingErrorTxt.context, R.drawable.bkg_codepair_error)
            }
        } else {
            // Restores the default label text even though it is then hidden; INVISIBLE keeps its
            // layout space.
            pairingErrorTxt.text = getString(R.string.error_code_pin_label)
            for (pairView in numbers) {
                pairView?.background =
                    ContextCompat.getDrawable(pairingErrorTxt.context, R.drawable.bkg_codepair_normal)
            }
        }
        pairingErrorTxt.visibility = if (!errorStatus) View.INVISIBLE else View.VISIBLE
    }

    private fun removeTWListeners() {
        if (!checkNumbersIsNotNull()) return
        for (pairViewTW in numbersTW)
            // This return leaves the whole method, so one null listener skips every removal.
            if (pairViewTW == null) return
        // Uses the indices of numbers for numbersTW too, which assumes both lists have the same
        // size.
        for (index in numbers.indices) {
            numbers[index]?.removeTextChangedListener(numbersTW[index])
        }
    }

    private fun addTWListeners() {
        if (!checkNumbersIsNotNull()) return
        for (pairViewTW in numbersTW)
            if (pairViewTW == null) return
        for (index in numbers.indices) {
            numbers[index]?.addTextChangedListener(numbersTW[index])
        }
    }

    private fun checkNumbersIsNotNull(): Boolean {
        for (pairView in numbers) {
            if (pairView == null) return false
        }
        return true
    }

    private fun hideKeyboard(codeTextView: AppCompatTextView? = null) {
        val activity = activity
        val mInputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager.hideSoftInputFromWindow(
            (codeTextView ?: activity?.currentFocus ?: View(activity)).windowToken, 0
        )
    }

    private fun showSoftKeyboard(textView: AppCompatTextView?) {
        textView?.requestFocus()
        val imm =
            textView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the host context does not implement PairingInterface, so the fragment cannot
        // be attached to such an activity.
        listener = when (context) {
            is PairingInterface -> context
            else -> throw Exception("activity must implement PairingInterface")
        }
    }
}
