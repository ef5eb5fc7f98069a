/*
 * Holds the user name and dlpath pair, set through setters after the default constructor. Both
 * stay null until set.
 */
package it.dorviza.rest.model.response.request;

public class SeguitiRequest {

    private String uname;
    private String dlpath;

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }


}
