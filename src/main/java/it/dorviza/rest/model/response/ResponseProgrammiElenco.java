package it.dorviza.rest.model.response;

import it.dorviza.rest.model.response.common.Images;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The programmes of the A-Z list; each records the index (initial) it is listed under.
 */
public class ResponseProgrammiElenco implements Serializable {

    private List<SingleProgram> programmi = new ArrayList<>();

    public List<SingleProgram> getProgrammi() {
        return programmi;
    }

    public void setProgrammi(List<SingleProgram> programmi) {
        this.programmi = programmi;
    }

    public static class SingleProgram implements Serializable {
        private String ID;
        private String PathID;
        private String name;
        private String type;
        private String tipology;
        private List<String> channel;
        private Images images;
        private String index;

        public SingleProgram() {
        }

        /** A header row of the list: only the index it stands for. */
        public SingleProgram(String index) {
            this.index = index;
        }

        public String getID() {
            return ID;
        }

        public String getPathID() {
            return PathID;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTipology() {
            return tipology;
        }

        public List<String> getChannel() {
            return channel;
        }

        public Images getImages() {
            return images;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
