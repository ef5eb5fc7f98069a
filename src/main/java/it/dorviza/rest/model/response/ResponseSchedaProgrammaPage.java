/*
 * Models a program page as a name, an ID and a list of ResponseLanciHome.Lanci items. An inner
 * Items type describes a single published item: ID, path ID, name, subtitle, publish date and
 * time, duration, images, a UHD flag, type, sub-type, channel and parent link. Gson SerializedName
 * annotations map the JSON keys whose spelling differs from the Java field names.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.Serializable;
import java.util.List;

public class ResponseSchedaProgrammaPage implements Serializable {
    /**
     * With Gson's default naming the JSON keys must be spelled Name and ID, capitalised exactly as
     * these fields are.
     */
    private String Name;
    private String ID;
    private List<ResponseLanciHome.Lanci> items;

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setItems(List<ResponseLanciHome.Lanci> items) {
        this.items = items;
    }

    public List<ResponseLanciHome.Lanci> getItems() {
        return items;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * ResponseSchedaProgrammaPage; it is Serializable like the outer class.
     */
    public class Items implements Serializable {
        private String ID;
        /**
         * Gson reads this field from the key pathID and also accepts PathID. When writing JSON it
         * always uses pathID, the primary name.
         */
        @SerializedName(value = "pathID", alternate = "PathID")
        private String PathID;
        private String name;
        private String subtitle;
        /**
         * Publication date and time are kept as two separate strings with no parsing. A caller
         * that needs a single moment must combine and parse them itself.
         */
        private String datePublished;
        private String timePublished;
        private String duration;
        private Images images;
        /**
         * This is a primitive, so it stays false when never set.
         */
        private boolean uhd;

        /**
         * isUhd and getUhd both return the same field, so either accessor gives the same answer.
         */
        public boolean isUhd() { return uhd; }

        public void setUhd(boolean uhd) {
            this.uhd = uhd;
        }

        public boolean getUhd() {
            return uhd;
        }

        public void setDatePublished(String datePublished) {
            this.datePublished = datePublished;
        }

        public String getDatePublished() {
            return datePublished;
        }

        public void setTimePublished(String timePublished) {
            this.timePublished = timePublished;
        }

        public String getTimePublished() {
            return timePublished;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        public Images getImages() {
            return images;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setPathID(String PathID) {
            this.PathID = PathID;
        }

        public String getPathID() {
            return PathID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        private String type;

        /**
         * The JSON key sub-type contains a hyphen and cannot be a Java identifier, so
         * SerializedName maps it onto subType for both reading and writing.
         */
        @SerializedName("sub-type")
        private String subType;

        private String channel;

        /**
         * Holds the parent reference as a shared IsPartOf object; it is null when the key is
         * absent.
         */
        private IsPartOf isPartOf;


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

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
