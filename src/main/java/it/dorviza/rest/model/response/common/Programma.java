/*
 * Models one program item, built through the no-argument constructor and setters or all at once by
 * the fourteen-argument constructor, and Serializable so it can be passed around whole. Most
 * accessors return fields as stored. getName runs the name through ParseUtils.fixChar on each
 * read, and getEditor turns null into an empty string. The playing flag is state kept for the
 * caller and starts false.
 */
package it.dorviza.rest.model.response.common;

import it.dorviza.util.ParseUtils;

import java.io.Serializable;

public class Programma implements Serializable {

    private String datePublished;
    private String timePublished;
    private String duration;
    /**
     * This is the numeric counterpart of duration. Nothing here derives one from the other, so
     * callers must keep the two consistent.
     */
    private long durationMills;
    private boolean hasVideo;
    private boolean hasAudio;
    private IsPartOf isPartOf;
    private Images images;
    /**
     * Starts as an empty string rather than null, but the constructor and setID can still store
     * null.
     */
    private String ID = "";
    private boolean playing = false;
    private String pathID;
    private String name;
    private String description;
    private String type;
    private String webLink;
    private String subType;
    private String editor;
    private String titoloEpisodio;
    private String stagione;
    private String canale;

    public Programma() {
    }

    /**
     * Sets fourteen fields. subType, editor, titoloEpisodio, stagione and canale stay null, and
     * playing stays false. The hasAudio parameter comes before hasVideo, the reverse of the field
     * order, so positional callers must match this order.
     */
    public Programma(String datePublished, String timePublished, String duration,
                     long durationMills, boolean hasAudio, boolean hasVideo, IsPartOf isPartOf,
                     Images images, String ID, String pathID, String name,
                     String description, String type, String webLink) {
        this.datePublished = datePublished;
        this.timePublished = timePublished;
        this.duration = duration;
        this.durationMills = durationMills;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.isPartOf = isPartOf;
        this.images = images;
        this.ID = ID;
        this.pathID = pathID;
        this.name = name;
        this.description = description;
        this.type = type;
        this.webLink = webLink;
    }

    public String getCanale() {
        return canale;
    }

    public void setCanale(String canale) {
        this.canale = canale;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getDurationMills() {
        return durationMills;
    }

    public void setDurationMills(long durationMills) {
        this.durationMills = durationMills;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public IsPartOf getIsPartOf() {
        return isPartOf;
    }

    public void setIsPartOf(IsPartOf isPartOf) {
        this.isPartOf = isPartOf;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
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

    public String getName() {
        // The name is cleaned through ParseUtils.fixChar on every call rather than once in
        // setName. The field keeps the raw value, and getName may return a different string than
        // the one that was set.
        return ParseUtils.fixChar(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public boolean getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getEditor() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check. An editor set to null reads back as empty.
        return editor != null ? editor : "";
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getTitoloEpisodio() {
        return titoloEpisodio;
    }

    /**
     * This sets titoloEpisodio despite its name. There is no setTitoloEpisodio, so code that
     * expects matching getter and setter names will not pair it with getTitoloEpisodio.
     */
    public void setEpisodio(String titoloEpisodio) {
        this.titoloEpisodio = titoloEpisodio;
    }

    public String getStagione() {
        return stagione;
    }

    public void setStagione(String stagione) {
        this.stagione = stagione;
    }
}
