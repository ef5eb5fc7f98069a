/*
 * Lets a text view show a warning, given as a resource id or as text, separately from its error.
 */
package it.evrinex.validation;

public interface WarningComponent {

    void setWarning(int resourceId);

    void setWarning(CharSequence warning);
}
