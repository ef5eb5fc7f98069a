/*
 * Stand-in for the Webtrekk Android SDK v4's per-screen configuration (see com.webtrekk.webtrekksdk.Webtrekk):
 * a <screen> of res/raw/webtrekk_config.xml.
 */
package com.webtrekk.webtrekksdk.Configuration;

import com.webtrekk.webtrekksdk.TrackingParameter;

public class ActivityConfiguration {

    private String className;
    private final boolean autoTrack;
    private final TrackingParameter constActivityTrackingParameter = new TrackingParameter();

    public ActivityConfiguration(String className, boolean autoTrack) {
        this.className = className;
        this.autoTrack = autoTrack;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public TrackingParameter getConstActivityTrackingParameter() {
        return constActivityTrackingParameter;
    }
}
