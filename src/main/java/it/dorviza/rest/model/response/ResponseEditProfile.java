/*
 * Read-only holder for one result string that Gson fills by reflection; it has no setter.
 */
package it.dorviza.rest.model.response;

public class ResponseEditProfile {

    private String result;

    public ResponseEditProfile() {
    }

    public String getResult() {
        return result;
    }
}
