/*
 * Carries a seek request's user name, dlPath, a urlMediaPolis string, an audioFactor string and
 * the current audio time. The field is dlPath here, capitalized unlike dlpath in the other request
 * classes, which matters wherever field names become payload keys.
 */
package it.dorviza.rest.model.response.request;

public class SeekRequest {

    private String uname;
    private String dlPath;
    private String urlMediaPolis;
    private String audioFactor;
    /**
     * A boxed Long, so it stays null until set. Unboxing it while still unset throws a
     * NullPointerException.
     */
    private Long currentTimeAudio;

    public String getDlPath() {
        return dlPath;
    }

    public void setDlPath(String dlPath) {
        this.dlPath = dlPath;
    }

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


}
