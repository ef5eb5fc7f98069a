/*
 * Stand-in for the Webtrekk Android SDK v4's configuration (see com.webtrekk.webtrekksdk.Webtrekk), read from
 * res/raw/webtrekk_config.xml: trackDomain, trackId, autoTracked and the <screen> entries.
 */
package com.webtrekk.webtrekksdk.Configuration;

import com.webtrekk.webtrekksdk.TrackingParameter;

import java.util.HashMap;
import java.util.Map;

public class TrackingConfiguration {

    private String trackDomain;
    private String trackId;
    private boolean autoTracked;
    private final Map<String, ActivityConfiguration> activityConfigurations = new HashMap<>();
    private final TrackingParameter globalTrackingParameter = new TrackingParameter();

    public String getTrackDomain() {
        return trackDomain;
    }

    public void setTrackDomain(String trackDomain) {
        this.trackDomain = trackDomain;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public boolean isAutoTracked() {
        return autoTracked;
    }

    public void setAutoTracked(boolean autoTracked) {
        this.autoTracked = autoTracked;
    }

    public Map<String, ActivityConfiguration> getActivityConfigurations() {
        return activityConfigurations;
    }

    public TrackingParameter getGlobalTrackingParameter() {
        return globalTrackingParameter;
    }
}
