/*
 * Holds the detail of one content item as read from JSON through Gson's SerializedName mappings:
 * publication data, hierarchy links, genre lists, audio playback data and nested rights flags.
 * Audio is the only part with logic. setContentUrl keeps the first non-empty URL it replaces as a
 * backup, and getDuration hides durations that are not in HH:MM:SS form. Rights data is nested as
 * Rightsmanagement, then Diritti, then per-mode holders and a geographic zone with two boolean
 * flags. All types are Serializable, so instances can be passed whole between Android components.
 */
package it.dorviza.rest.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.Serializable;
import java.util.List;

public class ResponseLanciDetailAOD  implements Serializable {


    private String ID;
    private String type;
    private String datePublished;
    private String timePublished;
    private String parentPage;
    private String parentBlock;
    private String parentSet;
    private String author;
    private IsPartOf isPartOf;
    private String stagione;
    private String episodio;
    private String description;
    private String caption;
    private String editor;
    private List<Generi> generi;
    private List<Sottogeneri> sottogeneri;

    private String correlati;
    private String bsp;

    /**
     * Reads the primitive isBumper field, so the result is false when nothing has set it.
     */
    public boolean isBumper() {
        return isBumper;
    }

    public void setBumper(boolean bumper) {
        isBumper = bumper;
    }

    private boolean isBumper;


    /**
     * The programme info reuses the InfoProg type nested in ResponseLanciPLR, so both response
     * types carry the same structure.
     */
    public ResponseLanciPLR.InfoProg getInfoProg() {
        return infoProg;
    }

    public void setInfoProg(ResponseLanciPLR.InfoProg infoProg) {
        this.infoProg = infoProg;
    }

    private ResponseLanciPLR.InfoProg infoProg;
    private List<Availabilities> availabilities;

    /**
     * The JSON key has a hyphen, which a Java identifier cannot contain, so the annotation maps it
     * onto this field.
     */
    @SerializedName("rights-management")
    private Rightsmanagement rightsmanagement;
    /**
     * Primitive, so it reads false when the key is absent.
     */
    private boolean scaricabile;


    /**
     * Capitalised to match its JSON key by field name, since it carries no annotation.
     */
    private String PathID;

    private boolean adv;
    private String subtitle;
    /**
     * On deserialization either "name" or "Name" fills this field. On serialization it is always
     * written as "name".
     */
    @SerializedName(alternate = "Name", value = "name")
    private String name;
    private Audio audio;
    private String channel;
    private String regia;
    private String interpreti;
    private String rating;
    private Images images;
    private String fmt;
    private String keyw;
    private String weblink;


    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditor() {
        return editor;
    }

    public void setBsp(String bsp) {
        this.bsp = bsp;
    }

    public String getBsp() {
        return bsp;
    }

    /**
     * fmt has no setter, so it is filled only by deserialization.
     */
    public String getFmt() {
        return fmt;
    }

    /**
     * keyw, like fmt, has no setter and is filled only by deserialization.
     */
    public String getKeyw() {
        return keyw;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    /**
     * Named getAdv rather than isAdv. It returns false when the flag is unset.
     */
    public boolean getAdv() {
        return adv;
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

    public void setParentPage(String parentPage) {
        this.parentPage = parentPage;
    }

    public String getParentPage() {
        return parentPage;
    }

    public void setParentBlock(String parentBlock) {
        this.parentBlock = parentBlock;
    }

    public String getParentBlock() {
        return parentBlock;
    }

    public void setParentSet(String parentSet) {
        this.parentSet = parentSet;
    }

    public String getParentSet() {
        return parentSet;
    }

    public void setStagione(String stagione) {
        this.stagione = stagione;
    }

    public String getStagione() {
        return stagione;
    }

    public void setEpisodio(String episodio) {
        this.episodio = episodio;
    }

    public String getEpisodio() {
        return episodio;
    }

    public void setGeneri(List<Generi> generi) {
        this.generi = generi;
    }

    public List<Generi> getGeneri() {
        return this.generi;
    }

    public void setSottogeneri(List<Sottogeneri> sottogeneri) {
        this.sottogeneri = sottogeneri;
    }

    public List<Sottogeneri> getSottogeneri() {
        return this.sottogeneri;
    }

    public void setCorrelati(String correlati) {
        this.correlati = correlati;
    }

    public String getCorrelati() {
        return correlati;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIsPartOf(IsPartOf isPartOf) {
        this.isPartOf = isPartOf;
    }

    public IsPartOf getIsPartOf() {
        return isPartOf;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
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

    public void setAvailabilities(List<Availabilities> availabilities) {
        this.availabilities = availabilities;
    }

    public List<Availabilities> getAvailabilities() {
        return availabilities;
    }

    public void setRegia(String regia) {
        this.regia = regia;
    }

    public String getRegia() {
        return regia;
    }

    public void setInterpreti(String interpreti) {
        this.interpreti = interpreti;
    }

    public String getInterpreti() {
        return interpreti;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }


    /**
     * Takes a boxed Boolean and auto-unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setScaricabile(Boolean scaricabile) {
        this.scaricabile = scaricabile;
    }

    public boolean isScaricabile() {
        return scaricabile;
    }

    public void setRightsmanagement(Rightsmanagement rightsmanagement) {
        this.rightsmanagement = rightsmanagement;
    }

    public Rightsmanagement getRightsmanagement() {
        return rightsmanagement;
    }


    /**
     * One availability window. start and end are kept as raw strings, and no date format is parsed
     * or checked here.
     */
    public class Availabilities implements Serializable {

        private String start;
        private String end;

        public void setStart(String start) {
            this.start = start;
        }

        public String getStart() {
            return start;
        }

        public void setEnd(String end) {

            this.end = end;
        }

        public String getEnd() {
            return end;
        }

    }

    /**
     * Playback data for the item. It also keeps a backup of an earlier content URL next to the
     * current one.
     */
    public class Audio implements Serializable {

        private String contentUrl;
        private String videoQuality;
        private String videoFrameSize;
        private String duration;
        private String highlights;
        private String subtitles;


        /**
         * If no backup is held yet (null or empty), the URL being replaced is saved before it is
         * overwritten. For example, a field deserialized as "A" followed by setContentUrl("B")
         * gives backup "A" and current "B". A later setContentUrl("C") leaves the backup at "A".
         * If the current URL is still null when this is called, the backup stays empty, and the
         * next call tries to capture it again.
         */
        public void setContentUrl(String contentUrl) {
            if (TextUtils.isEmpty(backUpcontentUrl)) {
                this.backUpcontentUrl = this.contentUrl;
            }
            this.contentUrl = contentUrl;
        }

        private String backUpcontentUrl;

        public String getBackUpcontentUrl() {
            return backUpcontentUrl;
        }

        /**
         * Overwrites the backup directly. Setting it to null or "" makes the next setContentUrl
         * capture the current URL again.
         */
        public void setBackUpcontentUrl(String backUpcontentUrl) {
            this.backUpcontentUrl = backUpcontentUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        public String getVideoQuality() {
            return videoQuality;
        }

        public void setVideoFrameSize(String videoFrameSize) {
            this.videoFrameSize = videoFrameSize;
        }

        public String getVideoFrameSize() {
            return videoFrameSize;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            // Any non-empty value that is not exactly two digits, colon, two digits, colon, two
            // digits becomes "". For example, "01:23:45" is returned as is, while "1:23:45" and
            // "PT5M" give "". Null and "" are returned unchanged. Only the shape is checked, so
            // "99:99:99" passes.
            if (!TextUtils.isEmpty(duration) && !duration.matches("^(\\d{2}):(\\d{2}):(\\d{2})$"))
                return "";
            return duration;
        }

        public void setHighlights(String highlights) {
            this.highlights = highlights;
        }

        public String getHighlights() {
            return highlights;
        }

        public void setSubtitles(String subtitles) {
            this.subtitles = subtitles;
        }

        public String getSubtitles() {
            return subtitles;
        }

    }

    /**
     * Wrapper matching the object under the "rights-management" key. It holds a single Diritti.
     */
    public class Rightsmanagement  implements Serializable{
        public void setDiritti(Diritti Diritti) {
            this.Diritti = Diritti;
        }

        public Diritti getDiritti() {
            return Diritti;
        }

        private Diritti Diritti;
    }

    public class Diritti  implements Serializable{
        /**
         * The JSON key contains a space, so it is mapped explicitly.
         */
        @SerializedName("Zona Geografica")
        private ZonaGeografica ZonaGeografica;

        public void setDiretta(Diretta diretta) {
            this.diretta = diretta;
        }

        public Diretta getDiretta() {
            return diretta;
        }

        private Diretta diretta;

        public void setOffline(Offline offline) {
            this.offline = offline;
        }

        public Offline getOffline() {
            return offline;
        }

        private Offline offline;

        public void setVOD(VOD VOD) {
            this.VOD = VOD;
        }

        public VOD getVOD() {
            return VOD;
        }

        private VOD VOD;

        public void setZonaGeografica(ZonaGeografica ZonaGeografica) {
            this.ZonaGeografica = ZonaGeografica;
        }

        public ZonaGeografica getZonaGeografica() {
            return ZonaGeografica;
        }
    }

    /**
     * Geographic restriction flags. Both are primitives and read false when their keys are
     * missing.
     */
    public class ZonaGeografica  implements Serializable{


        /**
         * The JSON key contains spaces and an apostrophe, so it can only reach this field through
         * the annotation.
         */
        @SerializedName(value = "Fuori dall'Italia")
        boolean fuoriDaItalia;

        public boolean isFuoriDaItalia() {
            return fuoriDaItalia;
        }

        public void setFuoriDaItalia(boolean fuoriDaItalia) {
            this.fuoriDaItalia = fuoriDaItalia;
        }

        public boolean isFuoriDaEurope() {
            return fuoriDaEurope;
        }

        public void setFuoriDaEurope(boolean fuoriDaEurope) {
            this.fuoriDaEurope = fuoriDaEurope;
        }

        /**
         * Mapped from a key with spaces and an apostrophe, like fuoriDaItalia.
         */
        @SerializedName(value = "Fuori dall'Europa")
        boolean fuoriDaEurope;


    }

    /**
     * Has no fields, so Gson skips any properties found inside this JSON object and keeps only
     * whether it is present.
     */
    public class VOD  implements Serializable{
    }

    /**
     * Empty holder. Any content of the matching JSON object is dropped during deserialization.
     */
    public class Diretta  implements Serializable{
    }

    /**
     * Offline rights, of which only the smartphone flag is read.
     */
    public class Offline  implements Serializable{

        public boolean isSmartphone() {
            return Smartphone;
        }

        public void setSmartphone(boolean smartphone) {
            Smartphone = smartphone;
        }

        /**
         * Capitalised to match the "Smartphone" JSON key by field name. It defaults to false.
         */
        private boolean Smartphone;
    }

    /**
     * Holds an id and name pair with the same shape as Generi and Sottogeneri.
     */
    public class Tipologia  implements Serializable{
        private String id;
        private String nome;

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }


        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One genre entry in the generi list, as an id and a display name.
     */
    public class Generi  implements Serializable{
        private String id;
        private String nome;

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }


        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One subgenre entry in the sottogeneri list, with the same id and name shape as Generi.
     */
    public class Sottogeneri  implements Serializable{
        private String id;
        private String nome;

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }


        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }



}
