package it.dorviza.rest.model.response.common;

import java.io.Serializable;

/**
 * Image urls of an item in three shapes; each holds a "[RESOLUTION]" placeholder.
 */
public class Images implements Serializable {

    private String square;
    private String landscape;
    private String portrait;

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
