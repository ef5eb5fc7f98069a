package it.dorviza.rest.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The topics a user can pick for YouRadio1; those the user already picked are selected and carry
 * their priority (their place in the user's order).
 */
public class ResponseTematicheDL {

    private ArrayList<Tematiche> tematiche = new ArrayList<>();

    public ArrayList<Tematiche> getTematiche() {
        return tematiche;
    }

    public static class Tematiche implements Serializable {
        private String name;
        private String uniquename;
        private String priority;
        private boolean selected;
        private int position;

        public Tematiche(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getUniquename() {
            return uniquename;
        }

        public String getPriority() {
            return priority;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
