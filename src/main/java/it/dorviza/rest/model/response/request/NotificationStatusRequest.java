/*
 * Holds three on/off notification preferences as primitive booleans, set one at a time through
 * setters after the default constructor. Each flag reads as false until it is set, so an untouched
 * preference cannot be told apart from one turned off.
 */
package it.dorviza.rest.model.response.request;

public class NotificationStatusRequest {

    private boolean programmaInOnda;
    private boolean aggiornamentoProgramma;
    private boolean aggiornamentoPlaylist;

    public boolean isProgrammaInOnda() {
        return programmaInOnda;
    }

    public void setProgrammaInOnda(boolean programmaInOnda) {
        this.programmaInOnda = programmaInOnda;
    }

    public boolean isAggiornamentoProgramma() {
        return aggiornamentoProgramma;
    }

    public void setAggiornamentoProgramma(boolean aggiornamentoProgramma) {
        this.aggiornamentoProgramma = aggiornamentoProgramma;
    }

    public boolean isAggiornamentoPlaylist() {
        return aggiornamentoPlaylist;
    }

    public void setAggiornamentoPlaylist(boolean aggiornamentoPlaylist) {
        this.aggiornamentoPlaylist = aggiornamentoPlaylist;
    }
}
