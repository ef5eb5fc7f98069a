package it.dorviza.rest.model.response.request;

/**
 * Body of the create and rename playlist calls; dlpath is the first item, when there is one.
 */
public class PlaylistRequest {

    private String name;
    private String description;
    private String dlpath;

    public String getName() {
        return name;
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

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }
}
