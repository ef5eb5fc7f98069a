/*
 * Models a home page layout deserialized with Gson: a page name and ID followed by an ordered list
 * of blocks. Each block holds display settings plus either a list of items or a
 * ResponseProgrammiElenco. Items can also be built in code by two factory methods, which tag
 * synthetic entries and attach a list of ResponseLanciDetailAOD editions to them. The trailing
 * inner classes mirror the rights structure of ResponseLanciDetailAOD but are separate types with
 * fewer fields.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseLanciHome implements Serializable {

    private String name;


    private String ID;
    /**
     * Starts as an empty list, so getBlocchi returns an empty list rather than null when the
     * object is built by its no-arg constructor and nothing sets the list.
     */
    private List<Blocchi> blocchi = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public List<Blocchi> getBlocchi() {
        return blocchi;
    }

    public void setBlocchi(List<Blocchi> blocchi) {
        this.blocchi = blocchi;
    }


    /**
     * Static, so instances can be created without an enclosing ResponseLanciHome.
     */
    public static class Blocchi implements Serializable{

        /**
         * Defaults to "" rather than null when the JSON key is absent.
         */
        private String PathID = "";
        private String name;
        private String template;
        private String nativeBsp;
        private String type;
        private String nativeSlidePosition;
        private List<Lanci> lanci;
        /**
         * A second content holder under the JSON key "lanci2", typed as ResponseProgrammiElenco
         * instead of a list of Lanci.
         */
        private ResponseProgrammiElenco lanci2;
        /**
         * Primitive, so autoplay is off unless the JSON sets it to true.
         */
        private boolean autoplay;

        public ResponseProgrammiElenco getLanci2() {
            return lanci2;
        }

        public void setLanci2(ResponseProgrammiElenco lanci2) {
            this.lanci2 = lanci2;
        }




        public String getPathID() {
            return PathID;
        }

        public void setPathID(String pathID) {
            PathID = pathID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public List<Lanci> getLanci() {
            return lanci;
        }

        public void setLanci(List<Lanci> lanci) {
            this.lanci = lanci;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNativeSlidePosition() {
            return nativeSlidePosition;
        }

        public void setNativeSlidePosition(String nativeSlidePosition) {
            this.nativeSlidePosition = nativeSlidePosition;
        }

        public String getNativeBsp() {
            return nativeBsp;
        }

        public void setNativeBsp(String nativeBsp) {
            this.nativeBsp = nativeBsp;
        }


        public boolean getAutoplay() {
            return autoplay;
        }

        public void setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
        }



    }

    /**
     * One item inside a block. It is either deserialized from JSON or built by the factory methods
     * below.
     */
    public static class Lanci implements Serializable {
        private String ID;
        private String type;
        /**
         * Accepts either "pathID" or "PathID" when reading and writes "pathID".
         */
        @SerializedName(alternate = "PathID", value = "pathID")
        private String pathID;
        private Images images;
        private String name;
        /**
         * Mapped explicitly because "sub-type" contains a hyphen.
         */
        @SerializedName("sub-type")
        private String subType;
        private String channel;
        private IsPartOf isPartOf;
        @SerializedName("original-type")
        private String originalType;
        private String subtitle;
        private String duration;
        private String description;
        private String datePublished;
        /**
         * Has no JSON mapping beyond its field name and can be filled through the one-argument
         * constructor.
         */
        private String index;
        /**
         * Filled only by the factory methods, and holds the editions shown for a synthetic item.
         */
        private List<ResponseLanciDetailAOD> edizioneYouRadioList;

        public Lanci(String index){
            this.index=index;
        }

        /**
         * Needed because declaring Lanci(String) removes the implicit default constructor. The
         * factories call it.
         */
        public Lanci() {

        }

        /**
         * Builds a synthetic item with a fixed sub-type, channel label and name, and ID "5". The
         * ID is what tells it apart from the 10-minute variant. The given list reference is stored
         * as is.
         */
        public static Lanci createLancioYouRadio5(List<ResponseLanciDetailAOD> list){

            Lanci l = new Lanci();
            l.setSubType("You Radio Item");
            l.setID("5");
            l.setChannel("Rai Radio 1");
            l.setName("5 minuti");
            l.setEdizioneYouRadioList(list);
            return l;

        }

        /**
         * Same as createLancioYouRadio5 except for ID "10" and the name, so both items share the
         * sub-type and differ only by ID and label.
         */
        public static Lanci createLancioYouRadio10(List<ResponseLanciDetailAOD> list){

            Lanci l = new Lanci();
            l.setSubType("You Radio Item");
            l.setID("10");
            l.setChannel("Rai Radio 1");
            l.setName("10 minuti");
            l.setEdizioneYouRadioList(list);
            return l;

        }




        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPathID() {
            return pathID;
        }

        public void setPathID(String pathID) {
            this.pathID = pathID;
        }

        public Images getImages() {
            return images;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public IsPartOf getIsPartOf() {
            return isPartOf;
        }

        public void setIsPartOf(IsPartOf isPartOf) {
            this.isPartOf = isPartOf;
        }

        public String getOriginalType() {
            return originalType;
        }

        public void setOriginalType(String originalType) {
            this.originalType = originalType;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * description has no setter, so it comes only from deserialization.
         */
        public String getDescription() {
            return description;
        }

        /**
         * datePublished also has no setter and is filled only by deserialization.
         */
        public String getDatePublished() {
            return datePublished;
        }

        public List<ResponseLanciDetailAOD> getEdizioneYouRadioList() {
            return edizioneYouRadioList;
        }

        public void setEdizioneYouRadioList(List<ResponseLanciDetailAOD> edizioneYouRadioList) {
            this.edizioneYouRadioList = edizioneYouRadioList;
        }
    }






    /**
     * Empty inner classes of this type. They are distinct from the same-named classes in
     * ResponseLanciDetailAOD and cannot be exchanged with them.
     */
    public class Offline {


    }

    public class VOD {
    }

    public class Diretta {
    }

    /**
     * Rights container with the same keys as ResponseLanciDetailAOD.Diritti, but it points to the
     * empty local holder types.
     */
    public class Diritti {


        /**
         * The key has a space, so it is mapped explicitly. The local ZonaGeografica has no fields,
         * so the geographic flags are not kept.
         */
        @SerializedName("Zona Geografica")
        private ZonaGeografica ZonaGeografica;

        public Diretta getDiretta() {
            return diretta;
        }

        public void setDiretta(Diretta diretta) {
            this.diretta = diretta;
        }

        private Diretta diretta;

        public Offline getOffline() {
            return offline;
        }

        public void setOffline(Offline offline) {
            this.offline = offline;
        }

        private Offline offline;

        public VOD getVOD() {
            return VOD;
        }

        public void setVOD(VOD VOD) {
            this.VOD = VOD;
        }

        private VOD VOD;

        public ZonaGeografica getZonaGeografica() {
            return ZonaGeografica;
        }

        public void setZonaGeografica(ZonaGeografica ZonaGeografica) {
            this.ZonaGeografica = ZonaGeografica;
        }

    }

    public class ZonaGeografica {
    }



    /**
     * Wraps a single Diritti. Note that the name uses a capital M, unlike Rightsmanagement in the
     * detail response.
     */
    public class RightsManagement {

        public Diritti getDiritti() {
            return Diritti;
        }

        public void setDiritti(Diritti Diritti) {
            this.Diritti = Diritti;
        }

        private Diritti Diritti;

    }

    /**
     * Holds an id and name pair, like Tipologia in the detail response but without Serializable.
     */
    public class Tipologia {
        private String nome;

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id;
    }
}
