/*
 * Holds a seek payload made of a media URL, an uname, an audio factor, the current audio position
 * and a dlpath, each with a plain getter and setter.
 */
package it.dorviza.rest.model.response;

public class ResponseSeek {

    private String urlMediaPolis;
    private String uname;
    /**
     * The audio factor is kept as a string, so any numeric use needs parsing by the caller.
     */
    private String audioFactor;
    /**
     * This is a boxed Long, so it is null until set. Unboxing it to long before a value is set
     * throws NullPointerException.
     */
    private Long currentTimeAudio;
    private String dlpath;

    public String getUrlMediaPolis() {
        return urlMediaPolis;
    }

    public void setUrlMediaPolis(String urlMediaPolis) {
        this.urlMediaPolis = urlMediaPolis;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAudioFactor() {
        return audioFactor;
    }

    public void setAudioFactor(String audioFactor) {
        this.audioFactor = audioFactor;
    }

    public Long getCurrentTimeAudio() {
        return currentTimeAudio;
    }

    public void setCurrentTimeAudio(Long currentTimeAudio) {
        this.currentTimeAudio = currentTimeAudio;
    }

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }
}
