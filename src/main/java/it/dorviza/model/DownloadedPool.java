/*
 * Holder for a list of Downloaded entries, empty at construction.
 */
package it.dorviza.model;

import java.util.ArrayList;

/**
 * Class rappresentante l'elenco di item scaricati/in download
 */

public class DownloadedPool {

    public ArrayList<Downloaded> pool;

    /**
     * Constructor
     */
    public DownloadedPool() {
        this.pool = new ArrayList<>();
    }

    /* ----------------------------------------- GETTER & SETTER ---------------------------------------------------- */

    public ArrayList<Downloaded> getPool() {
        // Returns the live list, so additions and removals by callers change the pool itself;
        // setPool swaps in another list reference, and null is accepted.
        return pool;
    }

    public void setPool(ArrayList<Downloaded> pool) {
        this.pool = pool;
    }
}
