/*
 * Holds the descriptive data of the container that a Programma points to through its isPartOf
 * field: name, ID, channel, images, rights, social data, path ID and category lists. Private
 * fields are read from JSON by Gson, which fills them reflectively, so fields with no setter still
 * get values. It implements Serializable so it can travel together with the Programma objects that
 * reference it.
 */
package it.dorviza.rest.model.response.common;

import com.google.gson.annotations.SerializedName;

import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;

import java.io.Serializable;
import java.util.List;

public class IsPartOf implements Serializable {

    private String name;
    private String ID;
    private String channel;
    private Images images;
    /**
     * Gson reads the JSON key "rights-management" into this field, because a hyphenated key cannot
     * be a Java field name.
     */
    @SerializedName("rights-management")
    private ResponsePalinsestoCanale.Rightsmanagement rightsmanagement;
    private String PathID;
    private ResponseLanciPLR.Social social;
    private List<Tipologia> tipologia;
    /**
     * This field and the ones through sottogenere have getters only, so within this class they are
     * filled solely by deserialization and stay null otherwise.
     */
    private String bsp;
    private String fmt;
    private String keyw;
    /**
     * Both genre lists use the same Genere element type.
     */
    private List<Genere> generi;
    private List<Genere> sottogenere;
    /**
     * As a primitive, this flag reads as false when the JSON omits it.
     */
    private boolean az;

    public ResponseLanciPLR.Social getSocial() {
        return social;
    }

    public boolean isAz() {
        return az;
    }

    public void setAz(boolean az) {
        this.az = az;
    }

    public void setSocial(ResponseLanciPLR.Social social) {
        this.social = social;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String value) {
        this.channel = value;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images value) {
        this.images = value;
    }

    public ResponsePalinsestoCanale.Rightsmanagement getRightsmanagement() {
        return rightsmanagement;
    }

    public void setRightsmanagement(ResponsePalinsestoCanale.Rightsmanagement value) {
        this.rightsmanagement = value;
    }

    public String getPathID() {
        return PathID;
    }

    public void setPathID(String value) {
        this.PathID = value;
    }

    public String getBsp() {
        return bsp;
    }

    public String getFmt() {
        return fmt;
    }

    public String getKeyw() {
        return keyw;
    }

    public List<Tipologia> getTipologia() {
        return tipologia;
    }



    public List<Genere> getGeneri() {
        return generi;
    }

    public List<Genere> getSottogenere() {
        return sottogenere;
    }


    /**
     * This is a non-static inner class holding one category name. Like Genere, its name has no
     * setter and comes only from deserialization.
     */
    public class Tipologia implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }


    public class Genere implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }

}
