/*
 * Stand-in for the Webtrekk Android SDK v4's tracking parameters (see Webtrekk): plain values by parameter,
 * and numbered page parameters, page categories, action parameters and media categories. Each Parameter's
 * toString() is its key in the tracking request.
 */
package com.webtrekk.webtrekksdk;

import java.util.SortedMap;
import java.util.TreeMap;

public class TrackingParameter {

    public enum Parameter {
        ACTIVITY_NAME("p"), BIRTHDAY("uc707"), CUSTOMER_ID("cd"), GENDER("uc706"), MEDIA_ACTION("mk"),
        MEDIA_CAT("mg"), MEDIA_FILE("mi"), MEDIA_LENGTH("mt2"), MEDIA_POS("mt1"), PAGE("cp"), PAGE_CAT("cg");

        private final String value;

        Parameter(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private final SortedMap<Parameter, String> defaultParameter = new TreeMap<>();
    private final SortedMap<String, String> pageParameter = new TreeMap<>();
    private final SortedMap<String, String> pageCategories = new TreeMap<>();
    private final SortedMap<String, String> actionParameter = new TreeMap<>();
    private final SortedMap<String, String> mediaCategories = new TreeMap<>();

    public TrackingParameter add(Parameter key, String value) {
        defaultParameter.put(key, value);
        return this;
    }

    public TrackingParameter add(Parameter key, String index, String value) {
        if (key == Parameter.PAGE) pageParameter.put(index, value);
        else if (key == Parameter.PAGE_CAT) pageCategories.put(index, value);
        else if (key == Parameter.MEDIA_CAT) mediaCategories.put(index, value);
        else actionParameter.put(index, value);
        return this;
    }

    public TrackingParameter add(TrackingParameter other) {
        if (other != null) {
            defaultParameter.putAll(other.defaultParameter);
            pageParameter.putAll(other.pageParameter);
            pageCategories.putAll(other.pageCategories);
            actionParameter.putAll(other.actionParameter);
            mediaCategories.putAll(other.mediaCategories);
        }
        return this;
    }

    public SortedMap<Parameter, String> getDefaultParameter() {
        return defaultParameter;
    }

    public SortedMap<String, String> getPageParameter() {
        return pageParameter;
    }

    public SortedMap<String, String> getPageCategories() {
        return pageCategories;
    }

    public SortedMap<String, String> getActionParameter() {
        return actionParameter;
    }

    public SortedMap<String, String> getMediaCategories() {
        return mediaCategories;
    }
}
