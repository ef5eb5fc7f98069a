/*
 * Extends the saved-entry record with a dlData payload of type ResponseChannelsSavedDlData and
 * marks the result Serializable.
 */
package it.dorviza.rest.model.response;

import java.io.Serializable;

public class ResponseSalvatiChannels extends ResponseSalvati.Salvati implements Serializable {

    private ResponseChannelsSavedDlData dlData;

    public ResponseChannelsSavedDlData getDlData() {
        return dlData;
    }

    public void setDlData(ResponseChannelsSavedDlData dlData) {
        this.dlData = dlData;
    }
}
