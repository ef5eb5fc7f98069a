/*
 * Serializable result of an update check: whether it is active, whether it is forced, the message
 * to show, a store URL and the target version string. Every field is final and set once by the
 * constructor, and no setters exist, so an instance keeps the same values wherever it is passed.
 */
package it.dorviza.model;

import java.io.Serializable;

public class CheckUpdate implements Serializable {
    private final boolean active;
    private final boolean force;
    private final String message;
    private final String storeUrl;
    private final String targetVersion;

    public CheckUpdate(boolean active, boolean force, String message, String storeUrl, String targetVersion) {
        this.active = active;
        this.force = force;
        this.message = message;
        this.storeUrl = storeUrl;
        this.targetVersion = targetVersion;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isForce() {
        return force;
    }

    public String getMessage() {
        return message;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTargetVersion() {
        return targetVersion;
    }
}
