/*
 * Base class for form validation: a subclass implements onValidate by calling the assert and
 * setError helpers, and the monitor methods hook text, spinner, checkbox and radio views so that
 * edits, selections and focus loss re-run validate. validate clears hasErrors and each check ORs
 * its result in, so isValid reflects the whole pass. Errors are drawn on a view only during
 * submit, or when a view that already shows one loses focus; other passes only update the flag.
 * submit runs a drawing pass and notifies the OnSubmitListener when nothing failed, and views
 * passed to controlSubmit hide while the keyboard is shown.
 */
package it.evrinex.validation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import it.evrinex.util.AndroidUtils;
import it.evrinex.util.KeyboardHelper;
import it.evrinex.util.UniqueClickListener;

import java.util.HashSet;

public abstract class FormValidationHelper implements TextWatcher,
        KeyboardHelper.KeyboardListener,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Submit views registered by controlSubmit; they are hidden while the keyboard is shown and
     * made visible when it hides.
     */
    private final HashSet<View> controlledViews = new HashSet<View>();
    /**
     * Views that have had an error drawn on them. Entries are never removed, so once a view is
     * listed, losing focus lets its error be redrawn or cleared.
     */
    private final HashSet<View> errorViews = new HashSet<View>();

    /**
     * Most recently monitored text view, used to move the SEND action to whichever field was
     * monitored last.
     */
    private TextView lastControlledView;
    /**
     * Set only for the duration of a focus-loss validate pass; null at all other times.
     */
    private View lastFocusedView;
    private boolean hasErrors;
    /**
     * True only inside submit, so that every failing check draws its error.
     */
    private boolean onSubmit;
    /**
     * True only during a checkbox change pass; while true, no error is drawn or cleared.
     */
    private boolean isEditing;

    private OnSubmitListener onSubmitListener;

    public FormValidationHelper(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;

    }

    public FormValidationHelper() {
        this(null);
    }

    /**
     * Resets the flag before onValidate so that failures from the previous pass don't stick; the
     * checks then OR into it.
     */
    public FormValidationHelper validate() {
        hasErrors = false;
        onValidate();
        return this;
    }

    public OnSubmitListener getOnSubmitListener() {
        return onSubmitListener;
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public final boolean hasErrors() {
        return hasErrors;
    }

    public final boolean isValid() {
        return !hasErrors;
    }

    /**
     * Called by submit only after a pass with no errors; an override replaces forwarding to the
     * listener unless it calls super.
     */
    @Deprecated
    protected void onSubmit() {
        if (onSubmitListener != null) {
            onSubmitListener.onSubmit();
        }
    }

    protected abstract void onValidate();

    /**
     * Draws or clears the error only when not in a checkbox pass and either submitting, or this
     * view already shows an error and is the one losing focus (&& binds tighter than ||). The flag
     * is updated either way: null leaves it unchanged, non-null sets it, and the new value is
     * returned. Example: a text-change pass with error "x" on a field never shown in error sets
     * hasErrors to true but draws nothing.
     */
    public final boolean setError(TextView textView, String error) {
        if (!isEditing && (onSubmit || errorViews.contains(textView) && textView == lastFocusedView)) {
            textView.setError(error);
            errorViews.add(textView);
        }

        return hasErrors |= error != null;
    }

    /**
     * Same drawing and flag rules as the TextView overload, for views that draw errors through
     * ErrorComponent.
     */
    public final <T extends View & ErrorComponent> boolean setError(T view, String error) {
        if (!isEditing && (onSubmit || errorViews.contains(view) && view == lastFocusedView)) {
            view.setError(error);
            errorViews.add(view);
        }
        return hasErrors |= error != null;
    }

    // Records the error state without showing the error on the view.
    public final boolean setErrorComp(TextView textView, String error) {
        return hasErrors |= error != null;
    }

    public final <T extends TextView & WarningComponent> void setWarning(T textView, int id) {
        setWarning(textView, textView.getResources().getString(id));
    }

    /**
     * Empty text with an error already showing leaves the current warning untouched.
     */
    public final <T extends TextView & WarningComponent> void setWarning(T textView, String warning) {
        if (!TextUtils.isEmpty(textView.getText())) {
            textView.setWarning(warning);
        } else if (TextUtils.isEmpty(textView.getError())) {
            textView.setWarning(null);
        }
    }

    public final boolean assertNotEmpty(TextView textView, int id) {
        return assertNotEmpty(textView, textView.getResources().getString(id));
    }

    /**
     * Hidden views are skipped and the current flag is returned unchanged. A shown view gets the
     * error when empty and null otherwise, which can clear an error drawn earlier.
     */
    public final boolean assertNotEmpty(TextView textView, String errorMessage) {
        if (textView.isShown()) {
            if (TextUtils.isEmpty(textView.getText())) {
                return setError(textView, errorMessage);
            }
            return setError(textView, null);
        }
        return hasErrors;
    }

    /**
     * Tests textView but draws the error on compView, for a field whose error is shown on another
     * view.
     */
    public final boolean assertNotEmpty(TextView textView, TextView compView, String errorMessage) {
        if (textView.isShown()) {
            if (TextUtils.isEmpty(textView.getText())) {
                return setError(compView, errorMessage);
            }
            return setError(compView, null);
        }
        return hasErrors;
    }

    public final <T extends Spinner & ErrorComponent> boolean assertNotEmpty(T spinner, int id) {
        return assertNotEmpty(spinner, spinner.getResources().getString(id));
    }

    /**
     * There is no visibility check here; a first visible position of 0 counts as missing and any
     * other position as filled.
     */
    public final <T extends Spinner & ErrorComponent> boolean assertNotEmpty(T spinner, String errorMessage) {
        if (spinner.getFirstVisiblePosition() == 0) {
            return setError(spinner, errorMessage);
        }
        return setError(spinner, null);
    }


    public final void assertEmailFormat(TextView textView, int id) {
        assertEmailFormat(textView, textView.getResources().getString(id));
    }

    /**
     * Empty or hidden fields pass, so pair this with assertNotEmpty when the address is required;
     * the whole text must match the platform email pattern.
     */
    public final boolean assertEmailFormat(TextView textView, String errorMessage) {
        if (textView.isShown() && !TextUtils.isEmpty(textView.getText())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(textView.getText()).matches()) {
                return setError(textView, errorMessage);
            }
            return setError(textView, null);
        }
        return hasErrors;
    }

    public final void assertEquals(TextView textView1, TextView textView2, int id) {
        assertEquals(textView1, textView2, textView1.getResources().getString(id));
    }

    /**
     * The error always goes on textView2. Nothing is evaluated unless both views are shown and
     * textView1 has text; then text equality decides.
     */
    public final boolean assertEquals(TextView textView1, TextView textView2, String errorMessage) {
        if (textView1.isShown() && textView2.isShown()) {
            if (!TextUtils.isEmpty(textView1.getText()) && !TextUtils.isEmpty(textView1.getText())) {
                if (!TextUtils.equals(textView1.getText(), textView2.getText())) {
                    return setError(textView2, errorMessage);
                }
                return setError(textView2, null);
            }
        }
        return hasErrors;
    }

    public final void assertIsChecked(CheckBox checkBox, int id) {
        assertIsChecked(checkBox, checkBox.getResources().getString(id));
    }

    /**
     * A hidden box always clears its error, even when it is unchecked.
     */
    public final boolean assertIsChecked(CheckBox checkBox, String errorMessage) {
        if (checkBox.isShown() && !checkBox.isChecked()) {
            return setError(checkBox, errorMessage);
        }
        return setError(checkBox, null);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    /**
     * Every keystroke re-validates; with no submit or focus flag set, this only refreshes
     * hasErrors and draws nothing.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        validate();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isEditing = true;
        validate();
        isEditing = false;
    }

    @Override
    public final void onClick(View v) {
        submit(v);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                submit(v);
        }
        return false;
    }

    /**
     * Closes the keyboard, then raises onSubmit for one pass so that every failing check draws its
     * error. onSubmit runs only when that pass found no errors, and the flag is lowered
     * afterwards.
     */
    public final void submit(View v) {
        AndroidUtils.closeKeyboard(v);
        onSubmit = true;
        if (validate().isValid()) {
            onSubmit();
        }
        onSubmit = false;
    }

    /**
     * Registers the helper as text, editor and focus listener, wrapping any existing focus
     * listener. A NEXT action becomes SEND and the previously monitored field goes back from SEND
     * to NEXT, so only the last field submits. Example: monitor(a) then monitor(b), both NEXT:
     * first a becomes SEND, then a returns to NEXT and b becomes SEND.
     */
    public final <T extends TextView> T monitor(T textView) {
        if (lastControlledView != null && lastControlledView.getImeOptions() == EditorInfo.IME_ACTION_SEND) {
            lastControlledView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        textView.addTextChangedListener(this);
        textView.setOnEditorActionListener(this);
        textView.setOnFocusChangeListener(new FocusListener(textView.getOnFocusChangeListener()));
        if (textView.getImeOptions() == EditorInfo.IME_ACTION_NEXT) {
            textView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }
        lastControlledView = textView;
        return textView;
    }

    /**
     * Reverts the previous field's SEND to NEXT but does not become lastControlledView, since a
     * spinner has no IME action.
     */
    public final <T extends Spinner> T monitor(T spinner) {
        if (lastControlledView != null && lastControlledView.getImeOptions() == EditorInfo.IME_ACTION_SEND) {
            lastControlledView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        spinner.setOnItemSelectedListener(this);
        spinner.setOnFocusChangeListener(new FocusListener(spinner.getOnFocusChangeListener()));
        return spinner;
    }

    public final <T extends CompoundButton> T monitor(T compoundButton) {
        compoundButton.setOnCheckedChangeListener(this);
        return compoundButton;
    }

    public final <T extends RadioGroup> T monitor(T radioGroup) {
        radioGroup.setOnCheckedChangeListener(this);
        return radioGroup;
    }

    /**
     * Wraps this helper in UniqueClickListener as the click listener; this helper's onClick
     * submits with the clicked view.
     */
    public final <T extends View> T controlSubmit(T submitControl) {
        controlledViews.add(submitControl);
        submitControl.setOnClickListener(new UniqueClickListener(this));
        return submitControl;
    }

    @Override
    public void onHideKeyboard() {
        for (View view : controlledViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowKeyboard() {
        for (View view : controlledViews) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Selection changes re-validate without drawing errors, as onTextChanged does.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        validate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        validate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        validate();
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Calls the view's earlier focus listener first. On focus loss it runs a pass with
     * lastFocusedView set, so that view's shown error can update.
     */
    private class FocusListener implements View.OnFocusChangeListener {

        private final View.OnFocusChangeListener delegate;

        private FocusListener(View.OnFocusChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (delegate != null) {
                delegate.onFocusChange(v, hasFocus);
            }
            if (!hasFocus) {
                lastFocusedView = v;
                validate();
                lastFocusedView = null;
            }
        }
    }
}
