/*
 * Mutable holder for a list of Programma entries; the field is public and the getter returns that
 * same list, not a copy.
 */
package it.dorviza.model;

import it.dorviza.rest.model.response.common.Programma;

import java.util.ArrayList;

public class Reminder {

    public ArrayList<Programma> programmi;

    public ArrayList<Programma> getProgrammi() {
        return programmi;
    }

    public void setProgrammi(ArrayList<Programma> programmi) {
        this.programmi = programmi;
    }
}
