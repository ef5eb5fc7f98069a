/*
 * Serializable map from string keys to ResponseLanciPLR responses, starting empty; the getter and
 * setter hand over the map itself, so changes through either are shared.
 */
package it.dorviza.model;

import it.dorviza.rest.model.response.ResponseLanciPLR;

import java.io.Serializable;
import java.util.HashMap;

public class SchedeOffline implements Serializable {
    HashMap<String, ResponseLanciPLR> schede = new HashMap<>();

    public HashMap<String, ResponseLanciPLR> getSchede() {
        return schede;
    }

    public void setSchede(HashMap<String, ResponseLanciPLR> schede) {
        this.schede = schede;
    }
}
