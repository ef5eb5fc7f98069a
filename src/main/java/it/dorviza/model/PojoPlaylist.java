/*
 * Builds one playlist model either from one of several server responses or from a single entry,
 * turning each source record into a PojoPlaylistItem kept in an ArrayList. Each constructor sets
 * the int type code, and getType returns it so callers can tell the four playlist kinds apart.
 * Entries extend DownloadItem, so updateDownloadItem can copy download state from another
 * DownloadItem onto an entry. Playlists sort by name, ignoring case.
 */
package it.dorviza.model;

import com.google.gson.annotations.SerializedName;

import it.ericsson.downloader.model.DownloadItem;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PojoPlaylist implements Serializable, Comparable<PojoPlaylist>{

    /**
     * Codes stored in type. An int field starts at 0, so a playlist whose constructor never sets
     * type reads as PLAYLIST_PERSONALI.
     */
    public static final int PLAYLIST_PERSONALI = 0;
    public static final int PLAYLIST_SEGUITE = 1;
    public static final int YOURADIO5 = 2;
    public static final int YOURADIO10 = 3;


    /**
     * Channel is filled only by some constructors: from dlData on the editorial branch of the
     * personal-response form, or directly by the other response forms.
     */
    private String channel;
    private int id;
    private String idNOSQL;
    private String description;
    /**
     * operationTimestamp, profileId, id and idNOSQL come only from a personal-playlist response;
     * every other constructor leaves them at 0 or null.
     */
    private long operationTimestamp;
    private int profileId;
    private String name;
    private String dlpath;
    /**
     * Entries in the order they were added. The list stays null when a constructor returns early
     * on a null argument, and setPlaylistItem may replace it with any list.
     */
    private ArrayList<PojoPlaylistItem> playlistItem;
    private int type;
    private Images images;

    /**
     * Starts with an empty entry list and every other field at its default, ready for the setters.
     */
    public PojoPlaylist(){
        playlistItem=new ArrayList<>();
    }

    /**
     * Copies the identity fields, then fills entries from whichever list is non-empty, checking
     * the personal list first. Example: 3 personal items and 2 editorial ones give type
     * PLAYLIST_PERSONALI with only the 3 personal entries; the editorial ones are ignored. When
     * both lists are null or empty, the entry list stays empty and type keeps its default of 0.
     */
    public PojoPlaylist(ResponsePersonalePlaylistAOD response) {
        id=response.getId();
        idNOSQL=response.getIdNOSQL();
        description=response.getDescription();
        operationTimestamp=response.getOperationTimestamp();
        profileId=response.getProfileId();
        name=response.getName();
        dlpath=response.getDlpath();
        playlistItem=new ArrayList<>();

        if (response.getPlaylistItem() != null && response.getPlaylistItem().size() > 0) {
            type = PLAYLIST_PERSONALI;
            // Converts each personal item in server order with the PlaylistItem constructor of
            // PojoPlaylistItem.
            for (int i = 0; i < response.getPlaylistItem().size(); i++) {
                PojoPlaylistItem item = new PojoPlaylistItem(response.getPlaylistItem().get(i));
                playlistItem.add(item);
            }
        } else if (response.getPlaylistItemEditoriale() != null && response.getPlaylistItemEditoriale().size() > 0) {
            type = PLAYLIST_SEGUITE;
            // Channel and images are set only on this branch and only when dlData is present;
            // otherwise they stay null.
            if (response.getDlData() != null) {
                channel = response.getDlData().getChannel();
                images = response.getDlData().getImages();
            }
            for (int i = 0; i < response.getPlaylistItemEditoriale().size(); i++) {
                PojoPlaylistItem item = new PojoPlaylistItem(response.getPlaylistItemEditoriale().get(i));
                playlistItem.add(item);
            }
        }
    }


    /**
     * Marks the result PLAYLIST_SEGUITE and converts every entry of getItems. That list must not
     * be null, because its size is read directly. The id, profile and timestamp fields stay at
     * their defaults.
     */
    public PojoPlaylist(ResponseEditorialePlaylistAOD response) {
        name = response.getName();
        channel = response.getChannel();
        description = response.getDescrizione();
        dlpath = response.getPathID();
        images = response.getImages();
        playlistItem = new ArrayList<>();
        type = PLAYLIST_SEGUITE;
        for (int i = 0; i < response.getItems().size(); i++) {
            PojoPlaylistItem item = new PojoPlaylistItem(response.getItems().get(i));
            playlistItem.add(item);
        }
    }

    /**
     * Wraps one detail response as a single-entry PLAYLIST_SEGUITE playlist, using the response's
     * channel for both name and channel. A null response returns early, so the entry list stays
     * null and type stays 0.
     */
    public PojoPlaylist(ResponseLanciDetailAOD response){
        if(response==null) return;
        name=response.getChannel();
        channel=response.getChannel();
        playlistItem=new ArrayList<>();
        type=PLAYLIST_SEGUITE;
        PojoPlaylistItem item=new PojoPlaylistItem(response);
        playlistItem.add(item);

    }

    /**
     * Builds a short-form playlist with one entry per response, in list order. A null list returns
     * before pathID is read, leaving the entry list null; otherwise pathID must be non-null,
     * because equalsIgnoreCase is called on it.
     */
    public PojoPlaylist(String channel, String name,String pathID, List<ResponseLanciDetailAOD> responses){
        if(responses==null) return;
        this.name=channel;
        this.channel=name;
        playlistItem=new ArrayList<>();

        // Only "5", compared ignoring case, selects YOURADIO5; any other value, such as "10" or
        // "15", selects YOURADIO10.
        if(pathID.equalsIgnoreCase("5")){
            type=YOURADIO5;
        }else{
            type=YOURADIO10;
        }

        for (ResponseLanciDetailAOD response : responses){
            PojoPlaylistItem item=new PojoPlaylistItem(response);
            playlistItem.add(item);
        }

    }

    /**
     * Wraps an existing entry as a single-entry PLAYLIST_SEGUITE playlist named after its channel.
     * The same object is stored, not a copy, so later changes to it show through this playlist. A
     * null item leaves the entry list null.
     */
    public PojoPlaylist(PojoPlaylistItem item){
        if(item==null) return;
        name=item.getChannel();
        channel=item.getChannel();
        type=PLAYLIST_SEGUITE;
        playlistItem=new ArrayList<>();
        playlistItem.add(item);

    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdNOSQL() {
        return idNOSQL;
    }

    public void setIdNOSQL(String idNOSQL) {
        this.idNOSQL = idNOSQL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getOperationTimestamp() {
        return operationTimestamp;
    }

    public void setOperationTimestamp(long operationTimestamp) {
        this.operationTimestamp = operationTimestamp;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this playlist
     * directly.
     */
    public ArrayList<PojoPlaylistItem> getPlaylistItem() {
        return playlistItem;
    }

    public void setPlaylistItem(ArrayList<PojoPlaylistItem> playlistItem) {
        this.playlistItem = playlistItem;
    }

    /**
     * Returns one of the four type constants, or 0 (PLAYLIST_PERSONALI) when no constructor set
     * it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * Playlist entry holding metadata copied from either a detail response or a personal playlist
     * item, plus the download state inherited from DownloadItem. Fields the chosen source does not
     * supply stay null, false or 0.
     */
    public static class PojoPlaylistItem extends DownloadItem implements Serializable{


        /**
         * No constructor fills position; it starts at 0 and changes only through setPosition.
         */
        private long position;
        private boolean isBumper;
        /**
         * scaricabile and isBumper are read only by the detail-response constructor; entries built
         * any other way start with both false.
         */
        private boolean scaricabile;

        /**
         * These identity fields are filled by the personal-item constructor; the detail-response
         * constructor sets only dlpath and uname among them.
         */
        private int id;
        private String idNOSQL;
        private String uname;
        private long operationTimestamp;
        private String dlpath;
        private int playlistId;

        private String author;
        private String channel;
        private String editor;
        private String bsp;
        private String fmt;
        private String keyw;
        private boolean adv;
        private String datePublished;
        private String timePublished;
        private String parentPage;
        private String parentBlock;
        private String parentSet;
        private String stagione;
        private String episodio;
        private List<ResponseLanciDetailAOD.Generi> generi;
        private List<ResponseLanciDetailAOD.Sottogeneri> sottogeneri;
        private String correlati;
        private String caption;
        private String description;
        private IsPartOf isPartOf;
        private ResponseLanciDetailAOD.Audio audio;
        private Images images;
        private String name;
        private String subtitle;
        private List<ResponseLanciDetailAOD.Availabilities> availabilities;
        private String regia;
        private String interpreti;
        private String type;
        private String weblink;
        private String rating;
        /**
         * Gson reads and writes this field under the JSON key rights-management, because a hyphen
         * cannot appear in a Java field name.
         */
        @SerializedName("rights-management")
        private ResponseLanciDetailAOD.Rightsmanagement rightsmanagement;



        /**
         * Empty entry used by createItemYouRadio and by callers that fill it through setters.
         */
        public PojoPlaylistItem(){}

        /**
         * Copies every metadata field from a detail response, mapping getPathID to dlpath and
         * getID to uname. It is the only constructor that sets fmt, keyw, scaricabile and
         * isBumper. A null response leaves all fields at their defaults.
         */
        public PojoPlaylistItem(ResponseLanciDetailAOD response){
            if(response==null) return;
            this.dlpath = response.getPathID();
            this.uname = response.getID();
            this.type = response.getType();
            this.author = response.getAuthor();
            this.channel = response.getChannel();
            this.editor = response.getEditor();
            this.bsp = response.getBsp();
            this.fmt = response.getFmt();
            this.keyw = response.getKeyw();
            this.adv = response.getAdv();
            this.datePublished = response.getDatePublished();
            this.timePublished = response.getTimePublished();
            this.parentPage = response.getParentPage();
            this.parentBlock = response.getParentBlock();
            this.parentSet = response.getParentSet();
            this.stagione = response.getStagione();
            this.episodio = response.getEpisodio();
            this.generi = response.getGeneri();
            this.sottogeneri = response.getSottogeneri();
            this.correlati = response.getCorrelati();
            this.caption = response.getCaption();
            this.description = response.getDescription();
            this.isPartOf = response.getIsPartOf();
            this.audio = response.getAudio();
            this.images = response.getImages();
            this.name = response.getName();
            this.subtitle = response.getSubtitle();
            this.availabilities = response.getAvailabilities();
            this.regia = response.getRegia();
            this.interpreti = response.getInterpreti();
            this.weblink = response.getWeblink();
            this.rating = response.getRating();
            this.scaricabile=response.isScaricabile();
            this.rightsmanagement=response.getRightsmanagement();
            this.isBumper=response.isBumper();

        }

        /**
         * Copies the identity fields directly, then copies the metadata from dlData when it is
         * present. Without dlData the entry has ids, uname and dlpath but a null name, channel and
         * audio. fmt, keyw, scaricabile and isBumper are never set here.
         */
        public PojoPlaylistItem(ResponsePersonalePlaylistAOD.PlaylistItem response) {
            if(response==null) return;
            this.id = response.getId();
            this.idNOSQL = response.getIdNOSQL();
            this.uname = response.getUname();
            this.operationTimestamp = response.getOperationTimestamp();
            this.dlpath = response.getDlpath();
            this.playlistId = response.getPlaylistId();

            if (response.getDlData() != null) {
                this.type = response.getDlData().getType();
                this.author = response.getDlData().getAuthor();
                this.channel = response.getDlData().getChannel();
                this.editor = response.getDlData().getEditor();
                this.bsp = response.getDlData().getBsp();
                this.adv = response.getDlData().getAdv();
                this.datePublished = response.getDlData().getDatePublished();
                this.timePublished = response.getDlData().getTimePublished();
                this.parentPage = response.getDlData().getParentPage();
                this.parentBlock = response.getDlData().getParentBlock();
                this.parentSet = response.getDlData().getParentSet();
                this.stagione = response.getDlData().getStagione();
                this.episodio = response.getDlData().getEpisodio();
                this.generi = response.getDlData().getGeneri();
                this.sottogeneri = response.getDlData().getSottogeneri();
                this.correlati = response.getDlData().getCorrelati();
                this.caption = response.getDlData().getCaption();
                this.description = response.getDlData().getDescription();
                this.isPartOf = response.getDlData().getIsPartOf();
                this.audio = response.getDlData().getAudio();
                this.images = response.getDlData().getImages();
                this.name = response.getDlData().getName();
                this.subtitle = response.getDlData().getSubtitle();
                this.availabilities = response.getDlData().getAvailabilities();
                this.regia = response.getDlData().getRegia();
                this.interpreti = response.getDlData().getInterpreti();
                this.weblink = response.getDlData().getWeblink();
                this.rating = response.getDlData().getRating();
                this.rightsmanagement=response.getDlData().getRightsmanagement();
            }
        }

        /**
         * Builds a placeholder entry for the short-form playlists. YOURADIO5 yields uname "5" and
         * name "5 minuti", while any other code, not only YOURADIO10, yields the "10" variant.
         * Both variants get the same fixed channel and description strings.
         */
        public static PojoPlaylistItem createItemYouRadio(int type){
            PojoPlaylistItem item=new PojoPlaylistItem();
            if(type==PojoPlaylist.YOURADIO5){
                item.setUname("5");
                item.setName("5 minuti");
            }else{
                item.setUname("10");
                item.setName("10 minuti");
            }
            item.setChannel("Rai Radio 1");
            item.setDescription("YouRadio1");
            return item;
        }

        /**
         * Copies the download id, URL, file name, progress, retry count, uname and status from
         * another DownloadItem onto this entry; item must not be null.
         */
        public void updateDownloadItem(DownloadItem item){
            setMyDownloadId(item.getMyDownloadId());
            setMyDownloadUrl(item.getMyDownloadUrl());
            audio=getAudio();
            // When audio metadata exists, its content URL is overwritten with the download URL so
            // the two match; an entry without audio receives only the inherited download fields.
            if(audio!=null){
                audio.setContentUrl(item.getMyDownloadUrl());
            }
            setMyDownloadFileName(item.getMyDownloadFileName());
            setMyDownloadProgress(item.getMyDownloadProgress());
            setMyDownloadRetryTimes(item.getMyDownloadRetryTimes());
            setMyDownloadUname(item.getMyDownloadUname());
            setMyDownloadStatus(item.getMyDownloadStatus());
        }

        public boolean isBumper() {
            return isBumper;
        }

        public void setBumper(boolean bumper) {
            isBumper = bumper;
        }

        public long getPosition() {
            return position;
        }

        public void setPosition(long position) {
            this.position = position;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdNOSQL() {
            return idNOSQL;
        }

        public void setIdNOSQL(String idNOSQL) {
            this.idNOSQL = idNOSQL;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public long getOperationTimestamp() {
            return operationTimestamp;
        }

        public void setOperationTimestamp(long operationTimestamp) {
            this.operationTimestamp = operationTimestamp;
        }

        public String getDlpath() {
            return dlpath;
        }

        public void setDlpath(String dlpath) {
            this.dlpath = dlpath;
        }

        public int getPlaylistId() {
            return playlistId;
        }

        public void setPlaylistId(int playlistId) {
            this.playlistId = playlistId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getBsp() {
            return bsp;
        }

        public void setBsp(String bsp) {
            this.bsp = bsp;
        }

        /**
         * fmt and keyw have no setters, so they hold values only when the entry came from a detail
         * response.
         */
        public String getFmt() {
            return fmt;
        }

        public String getKeyw() {
            return keyw;
        }

        public boolean isAdv() {
            return adv;
        }

        public void setAdv(boolean adv) {
            this.adv = adv;
        }

        public String getDatePublished() {
            return datePublished;
        }

        public void setDatePublished(String datePublished) {
            this.datePublished = datePublished;
        }

        public String getTimePublished() {
            return timePublished;
        }

        public void setTimePublished(String timePublished) {
            this.timePublished = timePublished;
        }

        public String getParentPage() {
            return parentPage;
        }

        public void setParentPage(String parentPage) {
            this.parentPage = parentPage;
        }

        public String getParentBlock() {
            return parentBlock;
        }

        public void setParentBlock(String parentBlock) {
            this.parentBlock = parentBlock;
        }

        public String getParentSet() {
            return parentSet;
        }

        public void setParentSet(String parentSet) {
            this.parentSet = parentSet;
        }

        public String getStagione() {
            return stagione;
        }

        public void setStagione(String stagione) {
            this.stagione = stagione;
        }

        public String getEpisodio() {
            return episodio;
        }

        public void setEpisodio(String episodio) {
            this.episodio = episodio;
        }

        public List<ResponseLanciDetailAOD.Generi> getGeneri() {
            return generi;
        }

        public void setGeneri(List<ResponseLanciDetailAOD.Generi> generi) {
            this.generi = generi;
        }

        public List<ResponseLanciDetailAOD.Sottogeneri> getSottogeneri() {
            return sottogeneri;
        }

        public void setSottogeneri(List<ResponseLanciDetailAOD.Sottogeneri> sottogeneri) {
            this.sottogeneri = sottogeneri;
        }

        public String getCorrelati() {
            return correlati;
        }

        public void setCorrelati(String correlati) {
            this.correlati = correlati;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public IsPartOf getIsPartOf() {
            return isPartOf;
        }

        public void setIsPartOf(IsPartOf isPartOf) {
            this.isPartOf = isPartOf;
        }

        /**
         * Returns the stored audio object, which updateDownloadItem changes in place when it
         * rewrites the content URL.
         */
        public ResponseLanciDetailAOD.Audio getAudio() {
            return audio;
        }

        public void setAudio(ResponseLanciDetailAOD.Audio audio) {
            this.audio = audio;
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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public List<ResponseLanciDetailAOD.Availabilities> getAvailabilities() {
            return availabilities;
        }

        public void setAvailabilities(List<ResponseLanciDetailAOD.Availabilities> availabilities) {
            this.availabilities = availabilities;
        }

        public String getRegia() {
            return regia;
        }

        public void setRegia(String regia) {
            this.regia = regia;
        }

        public String getInterpreti() {
            return interpreti;
        }

        public void setInterpreti(String interpreti) {
            this.interpreti = interpreti;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeblink() {
            return weblink;
        }

        public void setWeblink(String weblink) {
            this.weblink = weblink;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public ResponseLanciDetailAOD.Rightsmanagement getRightsmanagement() {
            return rightsmanagement;
        }

        public void setRightsmanagement(ResponseLanciDetailAOD.Rightsmanagement rightsmanagement) {
            this.rightsmanagement = rightsmanagement;
        }

        /**
         * Takes a Boolean and unboxes it into a primitive field, so passing null throws
         * NullPointerException.
         */
        public void setScaricabile(Boolean scaricabile) {
            this.scaricabile = scaricabile;
        }

        public boolean isScaricabile() {
            return scaricabile;
        }
    }

    /**
     * Orders playlists by name ignoring case, so "rock" sorts before "Salsa" (r before s),
     * although plain compareTo would put uppercase S first. Both names must be non-null.
     */
    @Override
    public int compareTo(PojoPlaylist o) {
        return getName().compareToIgnoreCase(o.getName());
    }
}
