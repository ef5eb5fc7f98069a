/*
 * Identifies one playlist operation by user name, dlpath, numeric playlist id and an idNOSQL
 * string, together with the operation's timestamp. Each field is set one at a time through setters
 * after the default constructor.
 */
package it.dorviza.rest.model.response.request;

public class PlaylistItemRequest {

    private String uname;
    private String dlpath;
    private int playlistId;
    private String idNOSQL;
    /**
     * A primitive long that is 0 until set. Its setter's parameter is named playTimestamp, but it
     * fills this field.
     */
    private long operationTimestamp;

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

    public void setOperationTimestamp(long playTimestamp) {
        this.operationTimestamp = playTimestamp;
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
}
