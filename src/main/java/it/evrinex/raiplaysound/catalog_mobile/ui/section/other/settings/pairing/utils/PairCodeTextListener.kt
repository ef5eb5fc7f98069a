package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Class per gestire i movimenti tra le textview durante l'inserimento del codice pairing
 * oltre a pulire il contenuto delle textview in caso di errore
 */
class PairCodeTextListener(
    private val codeTextView: AppCompatTextView?,
    private val nextFocusTextView: AppCompatTextView?,
    private val pairListener: CheckCodePairInterface
) : TextWatcher,
    View.OnKeyListener {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * The watcher detaches itself before moving focus or checking the code and reattaches
     * afterwards. Edits to codeTextView made in between therefore do not run this method again.
     */
    override fun afterTextChanged(s: Editable) {
        codeTextView?.removeTextChangedListener(this)
        // Only the last field has no next field, so the code is checked once, after its final
        // character.
        if (nextFocusTextView != null)
            nextFocusTextView.requestFocus()
        else {
            codeTextView?.clearFocus()
            // effettuare il check pin
            pairListener.checkCode()
        }
        codeTextView?.addTextChangedListener(this)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A null event counts as a press. ACTION_UP is ignored, so one delete press clears the
        // code only once.
        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // rimuovere il focus e rimuovere il contenuto delle textview
                pairListener.clearCode()
                // Returning true consumes the delete key, so the field's own single-character
                // deletion does not run.
                return true
            }
        }
        return false
    }

    /**
     * Listener per gestire il cambio di status quando viene modificato il testodi una delle textview
     */
    interface CheckCodePairInterface {
        fun checkCode()
        fun setNormalStatus()
        fun clearCode()
    }

}
