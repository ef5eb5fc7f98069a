package it.dorviza.model;

import java.io.Serializable;

/**
 * A policy link of the configuration; version is -1 for links that are no privacy policy.
 */
public class Policy implements Serializable {

    private final String index;
    private final String linkName;
    private final String linkUrl;
    private final int version;

    public Policy(String index, String linkName, String linkUrl, int version) {
        this.index = index;
        this.linkName = linkName;
        this.linkUrl = linkUrl;
        this.version = version;
    }

    public String getIndex() {
        return index;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getVersion() {
        return version;
    }
}
