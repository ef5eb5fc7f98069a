/*
 * Wraps one dlData object of type ResponseLanciPLR, reachable both as a public field and through
 * its getter and setter.
 */
package it.dorviza.rest.model.response;

public class ResponseHomeTileTopRight {

    public ResponseLanciPLR dlData;

    public ResponseLanciPLR getDlData() {
        return dlData;
    }

    public void setDlData(ResponseLanciPLR dlData) {
        this.dlData = dlData;
    }
}
