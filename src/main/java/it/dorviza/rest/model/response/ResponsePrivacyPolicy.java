/*
 * Holds a privacy-policy reply as a read-only outcome flag and a cause text.
 */
package it.dorviza.rest.model.response;

public class ResponsePrivacyPolicy {

    private String cause;
    private boolean esito;

    public boolean isEsito() {
        return esito;
    }

    public String getCause() {
        return cause;
    }
}
