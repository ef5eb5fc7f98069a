package it.dorviza.rest.model.response;

/**
 * The user's home tile: the on-demand item of the bottom-left home tile (JSON key "dlData").
 */
public class ResponseHomeTileBottomLeft {

    public ResponseLanciDetailAOD dlData;

    public ResponseLanciDetailAOD getDlData() {
        return dlData;
    }

    public void setDlData(ResponseLanciDetailAOD dlData) {
        this.dlData = dlData;
    }
}
