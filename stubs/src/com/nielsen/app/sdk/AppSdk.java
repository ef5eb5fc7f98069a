/*
 * Stand-in for the Nielsen App SDK (proprietary, not served here). The app configures no collection
 * address, so the address is a setting: the system property "nielsen.url" (runs and tests point it at the
 * backend stand-in). Each call (loadMetadata, play, stop, end, setPlayheadPosition) is handed on as one
 * JSON POST {"appInfo": ..., "event": ..., "data": ...} from a background thread; with no address set,
 * calls are only logged.
 */
package com.nielsen.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppSdk {

    private static final String TAG = "NielsenAppSdk";
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nielsen");
        t.setDaemon(true);
        return t;
    });

    private final JSONObject appInfo;
    private final IAppNotifier notifier;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        this.notifier = notifier;
    }

    public void loadMetadata(JSONObject metadata) {
        send("loadMetadata", metadata);
    }

    public void play(JSONObject channelInfo) {
        send("play", channelInfo);
    }

    public void stop() {
        send("stop", null);
    }

    public void end() {
        send("end", null);
    }

    public void setPlayheadPosition(long position) {
        send("setPlayheadPosition", position);
    }

    private void send(String event, Object data) {
        String body;
        try {
            body = new JSONObject().put("appInfo", appInfo).put("event", event).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String address = System.getProperty("nielsen.url");
        if (address == null) {
            Log.d(TAG, body);
            return;
        }
        SENDER.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (notifier != null) notifier.onAppSdkEvent(System.currentTimeMillis(), code, event);
            } catch (Exception e) {
                Log.w(TAG, event + " not sent: " + e);
            }
        });
    }
}
