/*
 * Contract for showing a region selection and reporting which button, as an int, was chosen.
 */
package it.dorviza.interfaces;

public interface SelectRegionDialogInteractionListener {

    public void showSelectRegions();
    public void onActionSelected(int button);
}
