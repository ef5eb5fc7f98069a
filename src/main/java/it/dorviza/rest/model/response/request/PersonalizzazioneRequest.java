/*
 * Wraps a single personalizzazione flag fixed at construction. It has no getter or setter.
 */
package it.dorviza.rest.model.response.request;

public class PersonalizzazioneRequest {


    private boolean personalizzazione;

    public PersonalizzazioneRequest(boolean personalizzazione) {
        this.personalizzazione = personalizzazione;
    }
}
