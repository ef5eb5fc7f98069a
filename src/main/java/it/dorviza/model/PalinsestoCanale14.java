/*
 * Schedule entry that adds giorno, uniquename and index to the program data held by Programma. The
 * full constructor forwards the program fields to Programma and leaves index null. The
 * two-argument constructor sets only giorno and index and relies on Programma's no-argument
 * constructor, so uniquename stays null. Each of the three added fields has a public setter.
 */
package it.dorviza.model;

import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;
import it.dorviza.rest.model.response.common.Programma;

import java.io.Serializable;

public class PalinsestoCanale14 extends Programma implements Serializable {

    private String giorno;
    private String uniquename;
    private String index;

    public PalinsestoCanale14(String _giorno, String uniquename, String name, String description, String subTitle, long duration, boolean live, boolean downloadable, IsPartOf isPartOf, Images images, String channel, String author, String editor, String bsp, String fmt, String key) {
        super(name, description, subTitle, duration, live, downloadable, isPartOf, images, channel, author, editor, bsp, fmt, key);
        giorno = _giorno;
        this.uniquename = uniquename;
    }

    /**
     * Builds an entry from giorno and index alone; every program field keeps whatever Programma's
     * no-argument constructor gives it.
     */
    public PalinsestoCanale14(String _giorno, String index) {
        this.giorno = _giorno;
        this.index = index;
    }


    public String getGiorno() {
        return giorno;
    }

    public void setGiorno(String giorno) {
        this.giorno = giorno;
    }

    public String getUniquename() {
        return uniquename;
    }

    public void setUniquename(String uniquename) {
        this.uniquename = uniquename;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
