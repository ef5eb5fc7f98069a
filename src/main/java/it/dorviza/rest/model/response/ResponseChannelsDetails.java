/*
 * Data model that Gson fills from a channels response: a name plus a list of Dirette entries, each
 * carrying identifiers, display text, colours, artwork, an audio URL and a nested rights block.
 * Nested classes mirror nested JSON objects, and several are empty, so whatever their JSON holds
 * is discarded and only whether an object was present survives. Fields bind by name, with
 * @SerializedName covering keys that contain a hyphen or a space. Dirette's getGradientColor is
 * the one accessor with logic, supplying a default palette when none is sent.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseChannelsDetails implements Serializable {

    /**
     * Stays null when the JSON has no dirette key; no empty list is substituted.
     */
    private ArrayList<Dirette> dirette;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Dirette> getDirette() {
        return dirette;
    }

    public void setDirette(ArrayList<Dirette> dirette) {
        this.dirette = dirette;
    }


    /**
     * One channel entry; static, so Gson and callers can create it without an outer
     * ResponseChannelsDetails.
     */
    public static class Dirette implements Serializable, Comparable<Dirette> {
        private Audio audio;
        /**
         * With Gson's default naming the field name is the JSON key, so the capitalised ID, DVR
         * and PathID must match the key's case exactly.
         */
        private String ID;
        private String channelPath;
        private String channel;
        private String datePublished;
        private String description;
        private String editor;
        private String hexColor;
        /**
         * A primitive: an absent DVR key leaves 0, indistinguishable from an explicit 0, just as
         * an absent adv leaves false.
         */
        private int DVR;
        private boolean adv;
        private String type;
        /**
         * Raw list as sent; getGradientColor swaps in defaults without changing this field.
         */
        private List<GradientColor> gradientColor;
        private String icon;
        private String name;

        public String getChannelPath() {
            return channelPath;
        }

        public void setChannelPath(String channelPath) {
            this.channelPath = channelPath;
        }

        private String PathID;
        @SerializedName("rights-management")
        private RightsManagement rightsManagement;
        @SerializedName("transparent-icon")
        private String transparentIcon;
        private String stillFrame;
        @SerializedName("header-bg")
        private String headerBg;
        /**
         * Has a getter but no setter, so only Gson's reflection fills it.
         */
        private Backgrounds backgrounds;
        private String bsp;
        private String weblink;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDatePublished() {
            return datePublished;
        }

        public void setDatePublished(String datePublished) {
            this.datePublished = datePublished;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getHexColor() {
            return hexColor;
        }

        public void setHexColor(String hexColor) {
            this.hexColor = hexColor;
        }

        public int getDVR() {
            return DVR;
        }

        public void setDVR(int DVR) {
            this.DVR = DVR;
        }

        public boolean isAdv() {
            return adv;
        }

        /**
         * Returns the stored list unless it is null or empty; in that case a new five-stop list is
         * built on every call and never saved, so changes made to that returned list are lost.
         */
        public List<GradientColor> getGradientColor() {

            if (gradientColor == null || gradientColor.size() == 0) {

                ArrayList<GradientColor> tmp = new ArrayList<>();

                // GradientColor is an inner class, so each stop needs an enclosing instance; a
                // throwaway ResponseChannelsDetails is made per stop, and location keeps its
                // empty-string initialiser.
                tmp.add((new ResponseChannelsDetails()).new GradientColor("#002547"));
                tmp.add((new ResponseChannelsDetails()).new GradientColor("#00376F"));
                tmp.add((new ResponseChannelsDetails()).new GradientColor("#004996"));
                tmp.add((new ResponseChannelsDetails()).new GradientColor("#0057AB"));
                tmp.add((new ResponseChannelsDetails()).new GradientColor("#0064BF"));

                return tmp;
            }

            return gradientColor;
        }

        public void setGradientColor(List<GradientColor> gradientColor) {
            this.gradientColor = gradientColor;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPathID() {
            return PathID;
        }

        public void setPathID(String pathID) {
            this.PathID = pathID;
        }

        public RightsManagement getRightsManagement() {
            return rightsManagement;
        }

        public void setRightsManagement(RightsManagement rightsManagement) {
            this.rightsManagement = rightsManagement;
        }

        public String getStillFrame() {
            return stillFrame;
        }

        public void setStillFrame(String stillFrame) {
            this.stillFrame = stillFrame;
        }

        public String getTransparentIcon() {
            return transparentIcon;
        }

        public void setTransparentIcon(String transparentIcon) {
            this.transparentIcon = transparentIcon;
        }

        public String getHeaderBg() {
            return headerBg;
        }

        public void setHeaderBg(String headerBg) {
            this.headerBg = headerBg;
        }

        public Backgrounds getBackgrounds() {
            return backgrounds;
        }

        public String getBsp() {
            return bsp;
        }

        public void setBsp(String bsp) {
            this.bsp = bsp;
        }

        /**
         * Reads the same adv field as isAdv.
         */
        public boolean getAdv() {
            return adv;
        }

        public void setAdv(boolean adv) {
            this.adv = adv;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int compareTo(Dirette o) {
            return o.getID().compareTo(getID());
        }

        public Audio getAudio() {
            return audio;
        }

        public void setAudio(Audio audio) {
            this.audio = audio;
        }

        public String getWeblink() {
            return weblink;
        }

        public void setWeblink(String weblink) {
            this.weblink = weblink;
        }
    }

    /**
     * Empty, so any content under the "Zona Geografica" key is dropped; the field only records
     * whether an object was there.
     */
    class ZonaGeografica implements Serializable {

    }

    public static class Diritti implements Serializable {
        private Diretta diretta;
        private Offline offline;
        /**
         * The field shares its type's name; in type positions such as the getter's return type,
         * VOD still resolves to the class.
         */
        private VOD VOD;
        @SerializedName("Zona Geografica")
        private ZonaGeografica ZonaGeografica;

        public Diretta getDiretta() {
            return diretta;
        }

        public void setDiretta(Diretta diretta) {
            this.diretta = diretta;
        }

        public Offline getOffline() {
            return offline;
        }

        public void setOffline(Offline offline) {
            this.offline = offline;
        }

        public VOD getVOD() {
            return VOD;
        }

        public void setVOD(VOD VOD) {
            this.VOD = VOD;
        }

        public ZonaGeografica getZonaGeografica() {
            return ZonaGeografica;
        }

        public void setZonaGeografica(ZonaGeografica zonaGeografica) {
            ZonaGeografica = zonaGeografica;
        }
    }

    /**
     * Wrapper for the rights-management object, whose only bound key is Diritti.
     */
    public static class RightsManagement implements Serializable {
        private Diritti Diritti;

        public Diritti getDiritti() {
            return Diritti;
        }

        public void setDiritti(Diritti diritti) {
            Diritti = diritti;
        }
    }


    /**
     * Diretta, Offline and VOD are empty placeholders like ZonaGeografica; their package-private
     * access also lets ResponseChannelsSavedDlData reuse them.
     */
    class Diretta implements Serializable {

    }

    class Offline implements Serializable {

    }

    class VOD implements Serializable {

    }

    /**
     * Background image fields with getters only; Gson's reflection is the only writer.
     */
    public class Backgrounds implements Serializable {
        private String portrait;
        private String landscape;
        private String gradientTile;

        public String getLandscape() {
            return landscape;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getGradientTile() {
            return gradientTile;
        }
    }

    /**
     * Holds the contentUrl of the entry's audio; as an inner class it is tied to an enclosing
     * ResponseChannelsDetails instance when built in code.
     */
    public class Audio implements Serializable{

        private String contentUrl;

        public Audio() {
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }

    /**
     * One colour stop; location starts as an empty string when the constructor builds it, as the
     * defaults in getGradientColor do.
     */
    public class GradientColor implements Serializable {
        private String hex;
        private String location = "";

        public GradientColor(String hex) {
            setHex(hex);
        }

        public String getHex() {
            return hex;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
