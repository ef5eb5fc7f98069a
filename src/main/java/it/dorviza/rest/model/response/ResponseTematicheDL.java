package it.dorviza.rest.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The topics a user can pick for YouRadio1.
 */
public class ResponseTematicheDL {

    private List<Tematiche> tematiche = new ArrayList<>();

    public List<Tematiche> getTematiche() {
        return tematiche;
    }

    public static class Tematiche implements Serializable {
        private String name;

        public Tematiche(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
