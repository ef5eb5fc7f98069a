package it.dorviza.rest.model.response;

/**
 * The user's home tile: the live channel of the top-left home tile (JSON key "dlData").
 */
public class ResponseHomeTileTopLeft {

    public ResponseChannelsDetails.Dirette dlData;

    public ResponseChannelsDetails.Dirette getDlData() {
        return dlData;
    }

    public void setDlData(ResponseChannelsDetails.Dirette dlData) {
        this.dlData = dlData;
    }
}
