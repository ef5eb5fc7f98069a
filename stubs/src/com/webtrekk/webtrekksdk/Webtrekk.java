/*
 * Stand-in for the Webtrekk Android SDK v4 (not served here). initWebtrekk reads the app's
 * res/raw/webtrekk_config.xml as the SDK does (trackDomain, trackId, autoTracked, <screen> entries with
 * classname and autoTracked); the system property "webtrekk.trackDomain", when set, replaces the track
 * domain (runs and tests point it at the backend stand-in). track() hands the parameters on as one request
 * GET <trackDomain>/<trackId>/wt?p=400,<activity name>&<key>=<value>&cp<n>=..&cg<n>=..&ck<n>=..&mg<n>=..
 * by plain HTTP from a background thread. Without a track domain nothing is sent.
 */
package com.webtrekk.webtrekksdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.webtrekk.webtrekksdk.Configuration.ActivityConfiguration;
import com.webtrekk.webtrekksdk.Configuration.TrackingConfiguration;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Webtrekk {

    private static final String TAG = "Webtrekk";
    private static Webtrekk instance;

    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webtrekk-v4");
        t.setDaemon(true);
        return t;
    });
    private TrackingConfiguration trackingConfiguration = new TrackingConfiguration();

    public static synchronized Webtrekk getInstance() {
        if (instance == null) instance = new Webtrekk();
        return instance;
    }

    public void initWebtrekk(Context context) {
        TrackingConfiguration config = new TrackingConfiguration();
        int id = context.getResources().getIdentifier("webtrekk_config", "raw", context.getPackageName());
        if (id != 0) {
            try (InputStream in = context.getResources().openRawResource(id)) {
                read(in, config);
            } catch (Exception e) {
                throw new IllegalStateException("invalid webtrekk_config.xml", e);
            }
        }
        String domain = System.getProperty("webtrekk.trackDomain");
        if (domain != null) config.setTrackDomain(domain);
        trackingConfiguration = config;
    }

    private static void read(InputStream in, TrackingConfiguration config) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        String className = null;
        boolean screenAutoTracked = false;
        boolean inScreen = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG && "screen".equals(name)) {
                inScreen = true;
                className = null;
                screenAutoTracked = false;
            } else if (event == XmlPullParser.END_TAG && "screen".equals(name)) {
                inScreen = false;
                if (className != null) {
                    config.getActivityConfigurations().put(className, new ActivityConfiguration(className, screenAutoTracked));
                }
            } else if (event == XmlPullParser.START_TAG) {
                String text = parser.next() == XmlPullParser.TEXT ? parser.getText() : "";
                if (inScreen && "classname".equals(name)) className = text;
                else if (inScreen && "autoTracked".equals(name)) screenAutoTracked = Boolean.parseBoolean(text.trim());
                else if ("autoTracked".equals(name)) config.setAutoTracked(Boolean.parseBoolean(text.trim()));
                else if ("trackDomain".equals(name)) config.setTrackDomain(text.trim());
                else if ("trackId".equals(name)) config.setTrackId(text.trim());
            }
        }
    }

    public TrackingConfiguration getTrackingConfiguration() {
        return trackingConfiguration;
    }

    public void track(TrackingParameter parameter) {
        TrackingConfiguration config = trackingConfiguration;
        StringBuilder url = new StringBuilder();
        try {
            String page = parameter.getDefaultParameter().get(TrackingParameter.Parameter.ACTIVITY_NAME);
            url.append("p=").append(URLEncoder.encode("400," + (page == null ? "" : page), "UTF-8"));
            for (Map.Entry<TrackingParameter.Parameter, String> e : parameter.getDefaultParameter().entrySet()) {
                if (e.getKey() != TrackingParameter.Parameter.ACTIVITY_NAME) append(url, e.getKey().toString(), e.getValue());
            }
            for (Map.Entry<String, String> e : parameter.getPageParameter().entrySet()) append(url, "cp" + e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : parameter.getPageCategories().entrySet()) append(url, "cg" + e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : parameter.getActionParameter().entrySet()) append(url, "ck" + e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : parameter.getMediaCategories().entrySet()) append(url, "mg" + e.getKey(), e.getValue());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (config.getTrackDomain() == null) {
            Log.d(TAG, "not sent (no track domain): " + url);
            return;
        }
        String address = config.getTrackDomain().replaceAll("/+$", "") + "/" + config.getTrackId() + "/wt?" + url;
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, "not sent: " + e);
            }
        });
    }

    private static void append(StringBuilder url, String key, String value) throws java.io.UnsupportedEncodingException {
        if (value != null) url.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
