/*
 * Data model for a single channel entry with the same JSON keys as
 * ResponseChannelsDetails.Dirette, but as a top-level class whose nested types are all static, so
 * they can be built without an enclosing object. Among the differences: DVR is an Integer,
 * getGradientColor returns the list as sent, and there is no backgrounds field. The rights block
 * reuses the empty Diretta, Offline and VOD classes of ResponseChannelsDetails.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseChannelsSavedDlData implements Serializable {

    /**
     * Bound from the audio key; stays null when the key is absent.
     */
    private Audio audio;
    /**
     * Field names are JSON keys under default Gson naming, so ID, DVR and PathID need that exact
     * capitalisation.
     */
    private String ID;
    private String channelPath;
    private String channel;
    private String datePublished;
    private String description;
    private String editor;
    private String hexColor;
    /**
     * An Integer rather than int, so a missing DVR key leaves null and can be told apart from 0;
     * unboxing a null into int throws a NullPointerException.
     */
    private Integer DVR;
    /**
     * Primitive: false when the JSON omits adv.
     */
    private boolean adv;
    private String type;
    private List<GradientColor> gradientColor;
    private String icon;
    private String name;
    private String PathID;

    @SerializedName("rights-management")
    private RightsManagement rightsmanagement;

    @SerializedName("transparent-icon")
    private String transparenticon;
    private String stillFrame;

    @SerializedName("header-bg")
    private String headerbg;
    private String bsp;
    private String weblink;

    /**
     * Unlike ResponseChannelsDetails.Dirette, no default palette is substituted; null or an empty
     * list is returned as is.
     */
    public List<GradientColor> getGradientColor() {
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

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /**
     * Can return null; check before unboxing.
     */
    public Integer getDVR() {
        return DVR;
    }

    public void setDVR(Integer DVR) {
        this.DVR = DVR;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public String getPathID() {
        return PathID;
    }

    public void setPathID(String PathID) {
        this.PathID = PathID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RightsManagement getRightsmanagement() {
        return rightsmanagement;
    }

    public void setRightsmanagement(RightsManagement rightsmanagement) {
        this.rightsmanagement = rightsmanagement;
    }

    public String getTransparenticon() {
        return transparenticon;
    }

    public void setTransparenticon(String transparenticon) {
        this.transparenticon = transparenticon;
    }

    public String getStillFrame() {
        return stillFrame;
    }

    public void setStillFrame(String stillFrame) {
        this.stillFrame = stillFrame;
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

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getBsp() {
        return bsp;
    }

    public void setBsp(String bsp) {
        this.bsp = bsp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderbg() {
        return headerbg;
    }

    public void setHeaderbg(String headerbg) {
        this.headerbg = headerbg;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getChannelPath() {
        return channelPath;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isAdv() {
        return adv;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    /**
     * Static, so new ResponseChannelsSavedDlData.Audio() works without an outer instance; holds
     * the audio contentUrl.
     */
    public static class Audio implements Serializable{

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
     * Wrapper whose only bound key is Diritti.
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
     * Rights block whose Diretta, Offline and VOD types come from ResponseChannelsDetails; they
     * are package-private there, so this reuse relies on both classes staying in the same package.
     */
    public static class Diritti implements Serializable {
        private ResponseChannelsDetails.Diretta diretta;
        private ResponseChannelsDetails.Offline offline;
        private ResponseChannelsDetails.VOD VOD;
        @SerializedName("Zona Geografica")
        private ZonaGeografica ZonaGeografica;

        public ResponseChannelsDetails.Diretta getDiretta() {
            return diretta;
        }

        public void setDiretta(ResponseChannelsDetails.Diretta diretta) {
            this.diretta = diretta;
        }

        public ResponseChannelsDetails.Offline getOffline() {
            return offline;
        }

        public void setOffline(ResponseChannelsDetails.Offline offline) {
            this.offline = offline;
        }

        public ResponseChannelsDetails.VOD getVOD() {
            return VOD;
        }

        public void setVOD(ResponseChannelsDetails.VOD VOD) {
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
     * Empty, so anything under the key is dropped and only the presence of an object is kept.
     */
    public static class ZonaGeografica implements Serializable{

    }

    /**
     * Static counterpart of ResponseChannelsDetails.GradientColor, constructible as new
     * ResponseChannelsSavedDlData.GradientColor(hex) with no enclosing object.
     */
    public static class GradientColor implements Serializable {
        private String hex;
        /**
         * Starts as an empty string when built through the constructor; setLocation replaces it.
         */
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
