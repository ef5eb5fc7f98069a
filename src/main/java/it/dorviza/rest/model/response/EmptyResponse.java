package it.dorviza.rest.model.response;

/**
 * The answer of the user services to a write: "esito" is "true" when it was done.
 */
public class EmptyResponse {

    private String esito;

    public String getEsito() {
        return esito;
    }

    public void setEsito(String esito) {
        this.esito = esito;
    }
}
