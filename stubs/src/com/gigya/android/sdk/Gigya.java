/*
 * Stand-in for the Gigya (SAP CDC) sign-in SDK, which no registry here serves: a plain stand-in that lets
 * the login code run. A social login is one HTTP POST to "<dataServer>/socialize.login" (the data server
 * the app configures, a full http:// address pointing at the backend stand-in) with the api key, the
 * provider and the given parameters; the JSON answer is the account (errorCode 0), a cancel (200001),
 * an account-linking conflict (403043) or an error. Callbacks come on the main thread, as in the SDK.
 */
package com.gigya.android.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver;
import com.gigya.android.sdk.interruption.link.models.ConflictingAccounts;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Gigya<T extends GigyaAccount> {

    private static Application application;
    private static Gigya<? extends GigyaAccount> instance;

    private final Class<T> accountClass;
    private String apiKey;
    private String baseUrl;
    private SessionInfo session;

    private Gigya(Class<T> accountClass) {
        this.accountClass = accountClass;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountClass) {
        if (instance == null || instance.accountClass != accountClass) {
            Gigya<V> created = new Gigya<>(accountClass);
            if (instance != null) {
                created.apiKey = instance.apiKey;
                created.baseUrl = instance.baseUrl;
                created.session = instance.session;
            }
            instance = created;
        }
        return (Gigya<V>) instance;
    }

    public static synchronized Gigya<? extends GigyaAccount> getInstance() {
        return instance != null ? instance : getInstance(GigyaAccount.class);
    }

    public void init(String apiKey, String dataServer) {
        this.apiKey = apiKey;
        this.baseUrl = dataServer == null ? null
                : dataServer.startsWith("http") ? dataServer : "https://socialize." + dataServer;
    }

    public boolean isLoggedIn() {
        return session != null;
    }

    public SessionInfo getSession() {
        return session;
    }

    public void logout() {
        session = null;
    }

    public void login(String provider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        Map<String, Object> form = new LinkedHashMap<>(params);
        form.put("apiKey", apiKey);
        form.put("provider", provider);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body;
            try {
                body = post(baseUrl + "/socialize.login", form);
            } catch (Exception e) {
                main.post(() -> callback.onError(new GigyaError(500001, 0, String.valueOf(e.getMessage()), null)));
                return;
            }
            main.post(() -> answer(body, params, callback));
        }).start();
    }

    private void answer(String body, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(body, JsonObject.class);
        int errorCode = json.has("errorCode") ? json.get("errorCode").getAsInt() : 0;
        if (errorCode == 0) {
            session = json.has("sessionInfo") ? gson.fromJson(json.get("sessionInfo"), SessionInfo.class) : new SessionInfo();
            callback.onSuccess(gson.fromJson(json, accountClass));
        } else if (errorCode == 200001) {
            callback.onOperationCanceled();
        } else if (errorCode == 403043) {
            ConflictingAccounts accounts = gson.fromJson(json.get("conflictingAccount"), ConflictingAccounts.class);
            callback.onConflictingAccounts(new GigyaApiResponse(body), new ILinkAccountsResolver() {
                @Override
                public ConflictingAccounts getConflictingAccounts() {
                    return accounts;
                }

                @Override
                public void linkToSocial(String provider) {
                    Map<String, Object> link = new LinkedHashMap<>(params);
                    link.put("loginMode", "link");
                    login(provider, link, callback);
                }
            });
        } else {
            int statusCode = json.has("statusCode") ? json.get("statusCode").getAsInt() : 0;
            String message = json.has("errorMessage") ? json.get("errorMessage").getAsString() : null;
            callback.onError(new GigyaError(errorCode, statusCode, message, body));
        }
    }

    private static String post(String address, Map<String, Object> form) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (e.getValue() == null) continue;
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.toString().getBytes("UTF-8"));
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            String body = buffer.toString("UTF-8");
            if (code >= 400 && !body.trim().startsWith("{")) throw new java.io.IOException("HTTP " + code);
            return body;
        } finally {
            connection.disconnect();
        }
    }
}
