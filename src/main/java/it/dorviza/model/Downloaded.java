/*
 * Download entry wrapping either one audio item (type OFFLINE_AOD) or a whole playlist (type
 * OFFLINE_PLAYLIST), adding id, name, channel and an offline status to the inherited DownloadItem
 * fields. The inherited download fields move in both directions. updateDownloadItem copies seven
 * of them from another DownloadItem onto this object. getDownloadItem builds a new DownloadItem
 * holding the same seven values.
 */
package it.dorviza.model;

import it.ericsson.downloader.model.DownloadItem;

import java.io.Serializable;

/**
 * Class rappresentante un item scaricato/in download
 */

public class Downloaded extends DownloadItem implements Serializable {

    public static final int OFFLINE_AOD = 0;
    public static final int OFFLINE_PLAYLIST = 1;
    /**
     * Status codes run from 0 to 3 and overlap the type codes above: 0 means OFFLINE_AOD in type
     * and OFFLINE_STATUS_STOPPED in status, so a raw number has meaning only together with its
     * field.
     */
    public static final int OFFLINE_STATUS_COMPLETED = 3;
    public static final int OFFLINE_STATUS_PAUSED = 1;
    public static final int OFFLINE_STATUS_RESUMED = 2;
    public static final int OFFLINE_STATUS_STOPPED = 0;
    /**
     * L'id rappresenta l'id del programma/playlist
     */
    public String id;
    public String name;
    public String channel;
    public int type;
    /**
     * Set by the audio-item constructor; stays null for playlist entries unless setAudioContent is
     * called.
     */
    private PojoPlaylist.PojoPlaylistItem audioContent;
    /**
     * Set by the playlist constructor; stays null for audio-item entries unless setPlaylist is
     * called.
     */
    public PojoPlaylist playlist;
    /**
     * Status del download
     */
    private int status = OFFLINE_STATUS_STOPPED;
    private int countSchede;

    /**
     * Constructor
     *
     * @param audioContent DTO PojoPlaylist.PojoPlaylistItem
     */
    public Downloaded(PojoPlaylist.PojoPlaylistItem audioContent) {
        // Concatenating with an empty string turns the uname into text, and a null reference would
        // give the id "null"; a null audioContent throws NullPointerException here.
        this.id = audioContent.getUname() + "";
        this.name = audioContent.getName();
        this.channel = audioContent.getChannel();
        this.type = Downloaded.OFFLINE_AOD;
        this.audioContent = audioContent;
    }

    /**
     * Constructor
     *
     * @param playlist PojoPlaylist
     */
    public Downloaded(PojoPlaylist playlist) {
        // Same conversion for the playlist's dlpath, which becomes this entry's id; a null
        // playlist throws NullPointerException.
        this.id = playlist.getDlpath() + "";
        this.name = playlist.getName();
        this.channel = playlist.getChannel();
        this.type = Downloaded.OFFLINE_PLAYLIST;
        this.playlist = playlist;
    }

    /**
     * Overwrites only the seven download fields; the id, name, channel, type and status of this
     * entry are left untouched.
     */
    public void updateDownloadItem(DownloadItem downloadItem) {
        this.setMyDownloadId(downloadItem.getMyDownloadId());
        this.setMyDownloadUrl(downloadItem.getMyDownloadUrl());
        this.setMyDownloadFileName(downloadItem.getMyDownloadFileName());
        this.setMyDownloadProgress(downloadItem.getMyDownloadProgress());
        this.setMyDownloadRetryTimes(downloadItem.getMyDownloadRetryTimes());
        this.setMyDownloadUname(downloadItem.getMyDownloadUname());
        this.setMyDownloadStatus(downloadItem.getMyDownloadStatus());
    }

    /**
     * Returns a fresh DownloadItem, so later changes to it do not alter this entry.
     */
    public DownloadItem getDownloadItem() {
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setMyDownloadId(this.getMyDownloadId());
        downloadItem.setMyDownloadUrl(this.getMyDownloadUrl());
        downloadItem.setMyDownloadFileName(this.getMyDownloadFileName());
        downloadItem.setMyDownloadProgress(this.getMyDownloadProgress());
        downloadItem.setMyDownloadRetryTimes(this.getMyDownloadRetryTimes());
        downloadItem.setMyDownloadUname(this.getMyDownloadUname());
        downloadItem.setMyDownloadStatus(this.getMyDownloadStatus());
        return downloadItem;
    }

    /* ----------------------------------------- GETTER & SETTER ---------------------------------------------------- */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PojoPlaylist.PojoPlaylistItem getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(PojoPlaylist.PojoPlaylistItem audioContent) {
        this.audioContent = audioContent;
    }

    public PojoPlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PojoPlaylist playlist) {
        this.playlist = playlist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
