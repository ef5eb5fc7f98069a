/*
 * Wraps a list of followed items so it can be kept as one Serializable object. The no-argument
 * constructor starts an empty list, while the other constructor and the setter store the given
 * list, possibly null. The getter returns that same list.
 */
package it.dorviza.model;

import it.dorviza.rest.model.response.ResponseSeguitiSalvati;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferitiOffline implements Serializable {

    List<ResponseSeguitiSalvati.Seguiti> seguitiList;

    public PreferitiOffline(){
        seguitiList = new ArrayList<>();
    }

    public PreferitiOffline(List<ResponseSeguitiSalvati.Seguiti> seguitiList){
        this.seguitiList = seguitiList;
    }

    public List<ResponseSeguitiSalvati.Seguiti> getSeguitiList() {
        return seguitiList;
    }

    public void setSeguitiList(List<ResponseSeguitiSalvati.Seguiti> seguitiList) {
        this.seguitiList = seguitiList;
    }
}
