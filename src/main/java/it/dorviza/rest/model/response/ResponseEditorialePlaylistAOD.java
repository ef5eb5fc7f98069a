package it.dorviza.rest.model.response;

import it.dorviza.rest.model.response.common.Images;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An editorial playlist of on-demand items.
 */
public class ResponseEditorialePlaylistAOD implements Serializable {

    private String name;
    private String channel;
    private String descrizione;
    private String PathID;
    private Images images;
    private ArrayList<ResponseLanciDetailAOD> items;

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getPathID() {
        return PathID;
    }

    public Images getImages() {
        return images;
    }

    public ArrayList<ResponseLanciDetailAOD> getItems() {
        return items;
    }
}
