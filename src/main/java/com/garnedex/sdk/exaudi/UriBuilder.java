package com.garnedex.sdk.exaudi;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

class UriBuilder {

    static final String PAGEVIEW_SERVLET = "/pv";
    static final String EVENTS_SERVLET = "/events";

    /**
     * This is static. A change applies to every builder whose setServlet runs afterwards.
     */
    private static String TRACKER_URL = "https://dmp.example";

    private StringBuilder builderToString;
    private String servlet;

    UriBuilder() {
        builderToString = new StringBuilder();
    }

    /**
     * Each call appends another base URL, so call it once per builder.
     */
    void setServlet(String servlet) {
        this.servlet = servlet;
        init();
    }

    private void init() {
        String tmp = TRACKER_URL + servlet + "?";
        builderToString.append(tmp);
    }

    void initURL(String url) {
        builderToString.append(url);
    }

    void addParam(PairParameter parameter) {
        if ((parameter != null)) {
            try {
                // The first parameter directly after "?" gets no separator. Later parameters are
                // joined with "&".
                if (!builderToString.toString().endsWith("?")) {
                    builderToString.append('&');
                }
                // Keys and values are form-encoded, e.g. a space becomes "+".
                builderToString.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.d(ExaudiUtils.LOG, "An error occurred adding parameters:", e);
            }
        }
    }

    void addParam(LinkedList<PairParameter> parameters) {
        if (parameters != null) {
            for (PairParameter p : parameters) {
                addParam(p);
            }
        }
    }

    /**
     * Parameters are added in the map's iteration order.
     */
    void addParam(Map<String, PairParameter> paramMap) {

        if (paramMap != null) {
            for (Map.Entry<String, PairParameter> p : paramMap.entrySet()) {
                addParam(p.getValue());
            }
        }
    }

    void appendSession() {
        // A fresh random value in [0, Integer.MAX_VALUE) makes each URL distinct.
        Random generator = new Random();
        String randomNum = String.valueOf(generator.nextInt(Integer.MAX_VALUE));
        addParam(new PairParameter("rnd", randomNum));
    }

    void setTestMode() {
        if (ExaudiUtils.isTestingModeEnabled()) addParam(new PairParameter("test", "1"));
    }

    synchronized String getURL() throws IllegalStateException {
        return this.toString();
    }

    @Override
    public synchronized String toString() {
        return builderToString.toString();
    }

    static void setTrackerBaseURL(String url) {
        TRACKER_URL = url;
    }
}
