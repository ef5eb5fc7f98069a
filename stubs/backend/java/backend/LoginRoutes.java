/*
 * Backend stand-in, login part: the SSO and user-service endpoints the login code calls (login, token
 * refresh, registration, social login, user info, lost password, activation mail, profiled-advertising
 * consent, TV pairing, paired devices, unpairing), the sign-in service's "socialize.login" (where the Gigya
 * stand-in posts, at any address), and the pages the app opens in a web view (CMP consent, user
 * update, account). Accounts, tokens and paired devices are kept in memory. Paths are /sso/<name>, as userServices.raiSsoServices in
 * the remote config gives them (baseUrl {{BASE}}/sso/); the CMP page is /cmp/index.html.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes implements Backend.Route {

    private static final String PREFIX = "/sso/";
    private static final String JSON = "application/json";

    /** A registered user. */
    static final class Account {
        int uid;
        String email, password, firstName, lastName, gender, birthDate, gigyaUid;
        boolean active = true, privacyPolicy = true, personalizzazione = true;
        boolean pubblicitaProfilata, privacyPubblicitaAccepted = true;
        String pubblicitaProfilataV = "1";
        boolean privacyUpdatePending;
        final Set<String> providers = new LinkedHashSet<>();
        final List<JsonObject> devices = new ArrayList<>();
        final String refreshToken = UUID.randomUUID().toString();
        long refreshExpires = Long.MAX_VALUE;

        String ua() {
            return "ua-" + uid;
        }
    }

    /**
     * An access token: its account, for a paired device that device's uid, and when it expires (after
     * the system property backend.tokenMillis, one hour if unset; the refresh token backend.refreshMillis
     * after the login, never if unset).
     */
    private static final class Session {
        final Account account;
        final Integer deviceUid;
        final long expires = System.currentTimeMillis() + Long.getLong("backend.tokenMillis", 3_600_000L);

        Session(Account account, Integer deviceUid) {
            this.account = account;
            this.deviceUid = deviceUid;
        }
    }

    /** A social identity known to the sign-in service. */
    private static final class Identity {
        final String provider, uid, email, firstName, lastName;

        Identity(String provider, String uid, String email, String firstName, String lastName) {
            this.provider = provider;
            this.uid = uid;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private final Backend backend;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Identity> identities = new ConcurrentHashMap<>();
    /** TVs showing a pairing code, waiting for a user to type it. */
    private final Map<Integer, JsonObject> waitingTvs = new ConcurrentHashMap<>();
    /** Per account e-mail, the provider whose login met the account and waits to be linked to it. */
    private final Map<String, String> pendingLinks = new ConcurrentHashMap<>();
    private int nextUid = 1001, nextDeviceUid = 501;

    public LoginRoutes(Backend backend) {
        this.backend = backend;
        Account mario = add("mario.rossi@example.com", "Password1", "Mario", "Rossi", "M", "1980-05-12");
        mario.providers.add("googleplus");
        mario.gigyaUid = "gigya-mario";
        mario.devices.add(device("LG", "WebOS TV", "tv-lg-1"));
        Account giulia = add("giulia.bianchi@example.com", "Password1", "Giulia", "Bianchi", "F", "1992-11-03");
        giulia.privacyPubblicitaAccepted = false;
        add("paolo.neri@example.com", "Password1", "Paolo", "Neri", "M", "1975-01-20").privacyUpdatePending = true;
        identities.put("googleplus", new Identity("googleplus", "gigya-mario", mario.email, "Mario", "Rossi"));
        identities.put("facebook", new Identity("facebook", "gigya-fb-mario", mario.email, "Mario", "Rossi"));
        identities.put("twitter", new Identity("twitter", "gigya-tw-anna", "anna.neri@example.com", "Anna", "Neri"));
        waitingTvs.put(12345, device("Samsung", "Smart TV", "tv-samsung-1"));
    }

    private Account add(String email, String password, String firstName, String lastName, String gender, String birthDate) {
        Account a = new Account();
        a.uid = nextUid++;
        a.email = email;
        a.password = password;
        a.firstName = firstName;
        a.lastName = lastName;
        a.gender = gender;
        a.birthDate = birthDate;
        a.providers.add("site");
        accounts.put(email.toLowerCase(), a);
        return a;
    }

    private JsonObject device(String brand, String model, String deviceId) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", nextDeviceUid++);
        d.addProperty("marca", brand);
        d.addProperty("modello", model);
        d.addProperty("deviceID", deviceId);
        d.addProperty("dataCreazione", System.currentTimeMillis());
        d.addProperty("dataModifica", System.currentTimeMillis());
        d.addProperty("dominio", "raiplaysound");
        return d;
    }

    @Override
    public boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.endsWith("/socialize.login")) {
            socializeLogin(ex, form(body));
            return true;
        }
        if (path.equals("/cmp/index.html")) {
            page(ex, "cmp/index.html");
            return true;
        }
        if (!path.startsWith(PREFIX)) return false;
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        switch (method + " " + path.substring(PREFIX.length())) {
            case "POST login": login(ex, form(body)); return true;
            case "POST social-login": loginSocial(ex, gson.fromJson(body, JsonObject.class)); return true;
            case "POST registration": registration(ex, gson.fromJson(body, JsonObject.class)); return true;
            case "POST refresh": refreshToken(ex, form(body)); return true;
            case "POST recovery": recoverPassword(ex, form(body)); return true;
            case "GET resend-activation": resendActivationMail(ex, query); return true;
            case "GET activate": activate(ex, query); return true;
            case "GET userinfo": userInfo(ex); return true;
            case "GET profiled-adv": profiledAdv(ex); return true;
            case "POST profiled-adv": setProfiledAdv(ex, gson.fromJson(body, JsonObject.class)); return true;
            case "POST pairing": pairing(ex, gson.fromJson(body, JsonObject.class)); return true;
            case "GET devices": deviceList(ex); return true;
            case "POST unpairing": unpairing(ex); return true;
            case "GET profile": page(ex, "sso/profile.html"); return true;
            case "GET user-update": page(ex, "sso/user-update.html"); return true;
            case "POST user-update": acceptUserUpdate(ex); return true;
            default: return false;
        }
    }

    // region SSO

    private void login(HttpExchange ex, Map<String, String> form) throws IOException {
        if (blank(form.get("domainApiKey"))) {
            json(ex, 400, ko("NODOMAINAPIKEY", "Richiesta non valida", "domainApiKey mancante"));
            return;
        }
        Account a = accounts.get(String.valueOf(form.get("email")).toLowerCase());
        if (a == null) {
            json(ex, 200, ko("NOUSER", null, null));
        } else if (!a.password.equals(form.get("password"))) {
            json(ex, 200, ko("WRONGPASSWORD", "Accesso non riuscito", "E-mail o password non corretta"));
        } else if (!a.active) {
            json(ex, 200, ko("ACTIVATIONREQUIRED", null, null));
        } else {
            json(ex, 200, loginAnswer(a));
        }
    }

    private void loginSocial(HttpExchange ex, JsonObject request) throws IOException {
        String uid = str(request, "UID");
        Account a = accounts.values().stream().filter(x -> uid != null && uid.equals(x.gigyaUid)).findFirst().orElse(null);
        json(ex, 200, a == null ? ko("NOUSER", null, null) : loginAnswer(a));
    }

    private void registration(HttpExchange ex, JsonObject r) throws IOException {
        String email = str(r, "email"), password = str(r, "password"), birthDate = str(r, "birthDate");
        String gender = str(r, "gender"), socialUid = str(r, "socialUID");
        String error = null;
        if (blank(email) || blank(password) || blank(str(r, "firstName")) || blank(str(r, "lastName")))
            error = "Compila tutti i campi obbligatori";
        else if (!r.has("privacyPolicy") || !r.get("privacyPolicy").getAsBoolean())
            error = "Devi accettare l'informativa privacy";
        else if (birthDate == null || !birthDate.matches("\\d{4}-\\d{2}-\\d{2}"))
            error = "Data di nascita non valida";
        else if (gender == null || !gender.matches("[MFA]"))
            error = "Genere non valido";
        else if (!password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)\\S{8,}"))
            error = "La password non rispetta i requisiti";
        else if (accounts.containsKey(email.toLowerCase()))
            error = "Utente già presente sui nostri sistemi";
        if (error != null) {
            json(ex, 200, ko("KO", "Registrazione non riuscita", error));
            return;
        }
        Account a = add(email, password, str(r, "firstName"), str(r, "lastName"), gender, birthDate);
        a.personalizzazione = r.has("personalizzazione") && r.get("personalizzazione").getAsBoolean();
        a.pubblicitaProfilata = r.has("pubblicitaProfilata") && r.get("pubblicitaProfilata").getAsBoolean();
        if (blank(socialUid)) {
            // A site registration waits for the link in the activation mail (GET activate).
            a.active = false;
            JsonObject answer = new JsonObject();
            answer.addProperty("response", "OK");
            json(ex, 200, answer);
        } else {
            a.gigyaUid = socialUid;
            if (!blank(str(r, "socialProvider"))) a.providers.add(str(r, "socialProvider"));
            json(ex, 200, loginAnswer(a));
        }
    }

    private void refreshToken(HttpExchange ex, Map<String, String> form) throws IOException {
        Account a = accounts.values().stream().filter(x -> x.refreshToken.equals(form.get("refreshToken"))).findFirst().orElse(null);
        if (a == null || a.refreshExpires < System.currentTimeMillis() || blank(form.get("domainApiKey"))) {
            json(ex, 401, ko("KO", "Sessione scaduta", "La sessione è scaduta, accedi di nuovo"));
            return;
        }
        Integer device = blank(form.get("appId")) ? null : Integer.valueOf(form.get("appId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "OK");
        answer.addProperty("token", newToken(a, device));
        json(ex, 200, answer);
    }

    private void recoverPassword(HttpExchange ex, Map<String, String> form) throws IOException {
        Account a = accounts.get(String.valueOf(form.get("email")).toLowerCase());
        JsonObject answer = new JsonObject();
        if (a == null) {
            answer.addProperty("title", "Recupero password");
            answer.addProperty("message", "Indirizzo e-mail non registrato");
            json(ex, 400, answer);
        } else {
            answer.addProperty("response", "OK");
            json(ex, 200, answer);
        }
    }

    private void resendActivationMail(HttpExchange ex, Map<String, String> query) throws IOException {
        Account a = accounts.get(String.valueOf(query.get("email")).toLowerCase());
        json(ex, a == null || a.active ? 400 : 200, a == null || a.active ? ko("KO", null, "Nessuna attivazione in sospeso") : ok());
    }

    /** The link of the activation mail. */
    private void activate(HttpExchange ex, Map<String, String> query) throws IOException {
        Account a = accounts.get(String.valueOf(query.get("email")).toLowerCase());
        if (a != null) a.active = true;
        json(ex, a == null ? 404 : 200, a == null ? ko("NOUSER", null, null) : ok());
    }

    private void userInfo(HttpExchange ex) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        json(ex, 200, profile(s.account));
    }

    private void profiledAdv(HttpExchange ex) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        JsonObject answer = new JsonObject();
        answer.addProperty("pubblicitaProfilata", s.account.pubblicitaProfilata);
        answer.addProperty("pubblicitaProfilataV", s.account.pubblicitaProfilataV);
        answer.addProperty("privacy_Pubblicita_isAccepted", s.account.privacyPubblicitaAccepted);
        json(ex, 200, answer);
    }

    private void setProfiledAdv(HttpExchange ex, JsonObject request) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        s.account.pubblicitaProfilata = request.get("pubblicitaProfilata").getAsBoolean();
        s.account.privacyPubblicitaAccepted = true;
        json(ex, 200, ok());
    }

    private void pairing(HttpExchange ex, JsonObject request) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        JsonObject tv = waitingTvs.remove(request.get("pin").getAsInt());
        if (tv == null) {
            json(ex, 200, ko("KO", null, "Codice non valido"));
            return;
        }
        s.account.devices.add(tv);
        JsonObject answer = ok();
        answer.addProperty("message", "Dispositivo associato");
        json(ex, 200, answer);
    }

    private void deviceList(HttpExchange ex) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        JsonArray list = new JsonArray();
        s.account.devices.forEach(list::add);
        backend.send(ex, 200, JSON, list.toString());
    }

    /** Unpairs the device whose uid the token was refreshed for. */
    private void unpairing(HttpExchange ex) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        boolean removed = s.deviceUid != null
                && s.account.devices.removeIf(d -> d.get("uid").getAsInt() == s.deviceUid);
        json(ex, 200, removed ? ok() : ko("KO", null, "Dispositivo non associato"));
    }

    /** The user-update page's acceptance: the pending privacy update is done. */
    private void acceptUserUpdate(HttpExchange ex) throws IOException {
        Session s = session(ex);
        if (s == null) return;
        s.account.privacyUpdatePending = false;
        json(ex, 200, ok());
    }

    // endregion

    /** The sign-in service: answers the Gigya stand-in's social login. */
    private void socializeLogin(HttpExchange ex, Map<String, String> form) throws IOException {
        Identity id = identities.get(String.valueOf(form.get("provider")));
        if (id == null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 400093);
            error.addProperty("statusCode", 400);
            error.addProperty("errorMessage", "Invalid provider");
            json(ex, 200, error);
            return;
        }
        Account owner = accounts.get(id.email.toLowerCase());
        String uid = id.uid;
        if ("link".equals(form.get("loginMode")) && owner != null && owner.providers.contains(id.provider)) {
            // The user signed in with a provider of the account: the pending one is linked to it.
            String pending = pendingLinks.remove(owner.email);
            if (pending != null) owner.providers.add(pending);
        } else if (owner != null && owner.gigyaUid != null && !owner.providers.contains(id.provider)) {
            if (!"link".equals(form.get("loginMode"))) {
                pendingLinks.put(owner.email, id.provider);
                JsonObject conflict = new JsonObject();
                conflict.addProperty("errorCode", 403043);
                conflict.addProperty("statusCode", 409);
                JsonObject accounts = new JsonObject();
                accounts.add("loginProviders", gson.toJsonTree(owner.providers));
                accounts.addProperty("loginID", owner.email);
                conflict.add("conflictingAccount", accounts);
                json(ex, 200, conflict);
                return;
            }
            owner.providers.add(id.provider);
        }
        if (owner != null && owner.gigyaUid != null) uid = owner.gigyaUid;
        JsonObject account = new JsonObject();
        account.addProperty("UID", uid);
        account.addProperty("UIDSignature", "sig-" + uid);
        account.addProperty("signatureTimestamp", System.currentTimeMillis() / 1000);
        account.addProperty("socialProviders", id.provider);
        account.addProperty("loginProvider", id.provider);
        account.addProperty("isActive", true);
        account.addProperty("isVerified", true);
        account.addProperty("isRegistered", true);
        account.addProperty("apiVersion", 2);
        account.addProperty("statusCode", 200);
        account.addProperty("errorCode", 0);
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", id.firstName);
        profile.addProperty("lastName", id.lastName);
        profile.addProperty("email", id.email);
        account.add("profile", profile);
        JsonObject emails = new JsonObject();
        emails.add("verified", gson.toJsonTree(List.of(id.email)));
        account.add("emails", emails);
        json(ex, 200, account);
    }

    private JsonObject loginAnswer(Account a) {
        a.refreshExpires = System.currentTimeMillis() + Long.getLong("backend.refreshMillis", Long.MAX_VALUE / 2);
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "OK");
        answer.addProperty("authorization", newToken(a, null));
        answer.addProperty("refreshToken", a.refreshToken);
        answer.addProperty("ua", a.ua());
        answer.add("raisso", profile(a));
        return answer;
    }

    private JsonObject profile(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", a.uid);
        p.addProperty("email", a.email);
        p.addProperty("firstName", a.firstName);
        p.addProperty("lastName", a.lastName);
        p.addProperty("gender", a.gender);
        p.addProperty("birthDate", a.birthDate);
        p.addProperty("age", 2024 - Integer.parseInt(a.birthDate.substring(0, 4)));
        p.addProperty("ua", a.ua());
        p.addProperty("personalizzazione", a.personalizzazione);
        p.addProperty("privacy_Policy_isAccepted", a.privacyPolicy);
        p.addProperty("privacy_Policy_isAccepted_domain", true);
        p.addProperty("pubblicitaProfilata", a.pubblicitaProfilata);
        p.addProperty("pubblicitaProfilataV", a.pubblicitaProfilataV);
        p.addProperty("privacy_Pubblicita_isAccepted", a.privacyPubblicitaAccepted);
        p.addProperty("loginProvider", a.providers.iterator().next());
        JsonObject domain = new JsonObject();
        domain.addProperty("active", true);
        domain.addProperty("refreshToken", a.refreshToken);
        domain.addProperty("idUser", a.uid);
        p.add("userDomain", domain);
        JsonArray updates = new JsonArray();
        if (a.privacyUpdatePending) {
            JsonObject update = new JsonObject();
            update.addProperty("name", "user_privacy_update");
            update.addProperty("title", "Aggiornamento privacy");
            update.addProperty("message", "Abbiamo aggiornato l'informativa privacy");
            update.addProperty("user_data_token", "udt-" + a.uid);
            updates.add(update);
        }
        p.add("user_update", updates);
        return p;
    }

    private String newToken(Account a, Integer deviceUid) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(a, deviceUid));
        return token;
    }

    /** The session of the request's x-auth-token, or null after answering 401. */
    private Session session(HttpExchange ex) throws IOException {
        Session s = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("x-auth-token")));
        if (s != null && s.expires < System.currentTimeMillis()) s = null;
        if (s == null) json(ex, 401, ko("KO", "Sessione scaduta", "Token non valido"));
        return s;
    }

    /** A page of stubs/backend/data, sent as HTML. */
    private void page(HttpExchange ex, String name) throws IOException {
        Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/data"), name);
        backend.send(ex, 200, "text/html; charset=utf-8", Files.readString(file));
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("response", "OK");
        return o;
    }

    private static JsonObject ko(String detail, String title, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response", "KO");
        o.addProperty("detail", detail);
        if (title != null) o.addProperty("title", title);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private void json(HttpExchange ex, int status, JsonObject o) throws IOException {
        backend.send(ex, status, JSON, o.toString());
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
