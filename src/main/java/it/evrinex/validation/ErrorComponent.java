/*
 * Lets a view that is not a TextView show a validation error, given as a resource id or as text.
 */
package it.evrinex.validation;

public interface ErrorComponent {

    void setError(int resourceId);

    void setError(CharSequence error);
}
