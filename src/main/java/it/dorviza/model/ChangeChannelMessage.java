/*
 * Message carrying a single int for the selected radio station, fixed at construction since the
 * field is final.
 */
package it.dorviza.model;

public class ChangeChannelMessage {

    private final int selectedRadioStation;

    public ChangeChannelMessage(int selectedRadioStation) {
        this.selectedRadioStation = selectedRadioStation;
    }

    public int getSelectedRadioStation() {
        return selectedRadioStation;
    }

}
