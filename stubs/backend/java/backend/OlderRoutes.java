/*
 * Backend stand-in, the older version's part: the answers that change with the day (the schedules
 * of its channels, what is on air, the server time) and the user's state, kept in memory. Fixed data
 * is served from stubs/backend/data/dl/radio.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OlderRoutes implements Backend.Route {

    /** The channels and, for each, the programmes its schedule cycles through (name, page slug). */
    static final String[] CHANNELS = {"Canale Uno", "Canale Due", "Canale Tre"};
    static final String[][][] PROGRAMMES = {
            {{"Mattino in musica", "mattino-in-musica"}, {"Il viaggio", "il-viaggio"}},
            {{"Scienza oggi", "scienza-oggi"}, {"Storie della sera", "storie-della-sera"}},
            {{"Il viaggio", "il-viaggio"}, {"Scienza oggi", "scienza-oggi"}},
    };
    static final int SLOT_HOURS = 2;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final Pattern DAYS14 = Pattern.compile("/dl/radio/palinsesto/14gg/([^/]+)\\.json");
    private static final Pattern ONE_DAY = Pattern.compile("/dl/radio/palinsesto/giorno/([^/]+)/(\\d\\d-\\d\\d-\\d{4})\\.json");

    private static final Pattern SLOT_PAGE = Pattern.compile("/dl/radio/programmi/[^/]+\\.json");
    private static final Pattern CONFIG_VARIANT = Pattern.compile("/dl/radio/mobile/config/(oldos|update|[\\d.]+)/RadioConfig.json");

    private final Backend backend;

    /** A user of the older version's sign-in (SSO) and of its user services, kept in memory. */
    static final class User {
        String email, password, uid, firstName, lastName, nickname = "", gender = "m", birthDate = "1980-01-01";
        boolean privacy = true, personalizzazione = true, survey;
        final JsonArray seguiti = new JsonArray(), salvati = new JsonArray(), playlists = new JsonArray(), seeks = new JsonArray(), tematiche = new JsonArray();

        String token() {
            return "tok-" + uid;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;

    public OlderRoutes(Backend backend) {
        this.backend = backend;
        User demo = new User();
        demo.email = "utente@esempio.it";
        demo.password = "Password1";
        demo.firstName = "Mario";
        demo.lastName = "Rossi";
        demo.uid = "uid-1";
        users.put(demo.email, demo);
        User unconsented = new User();
        unconsented.email = "nuovo@esempio.it";
        unconsented.password = "Password1";
        unconsented.firstName = "Anna";
        unconsented.lastName = "Verdi";
        unconsented.uid = "uid-2";
        unconsented.privacy = false;
        unconsented.personalizzazione = false;
        users.put(unconsented.email, unconsented);
    }

    @Override
    public boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/dl/radio/datetime")) {
            backend.send(ex, 200, "text/plain", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")));
            return true;
        }
        if (path.equals("/dl/radio/orainonda.json")) {
            backend.send(ex, 200, "application/json", onAir());
            return true;
        }
        if (path.startsWith("/resizegd/") || path.startsWith("/dl/img/")) {
            // Images under /dl/ (as the programme list's are), also asked in a size (/resizegd/<size>/dl/...): the file under /img.
            java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("backend.data", "stubs/backend/data"), path.replaceFirst("^(/resizegd/[^/]+)?/dl/", ""));
            if (!java.nio.file.Files.isRegularFile(file)) return false;
            backend.send(ex, 200, "image/png", java.nio.file.Files.readAllBytes(file));
            return true;
        }
        if (path.startsWith("/rairadio/")) {
            // The programme pages' redirect folder: the same data under /rairadio.
            java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("backend.data", "stubs/backend/data"), path.substring("/rairadio/".length()));
            if (java.nio.file.Files.isRegularFile(file)) {
                backend.send(ex, 200, "application/json", new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8));
                return true;
            }
            return false;
        }
        if (path.startsWith("/older/sso/")) {
            return sso(ex, path.substring("/older/sso".length()), body);
        }
        if (path.startsWith("/older/raiplay/") || path.startsWith("/older/user/")) {
            User user = null;
            String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
            for (User u : users.values()) {
                if (u.token().equals(token)) {
                    user = u;
                }
            }
            if (user == null) {
                backend.send(ex, 401, "application/json", "{\"error\":\"not authorized\"}");
                return true;
            }
            if (path.equals("/older/raiplay/init")) {
                backend.send(ex, 200, "application/json", "{\"data\":{\"uid\":\"" + user.uid + "\",\"favouriteRegion\":\"Pagina Regionale\"}}");
                return true;
            }
            return userService(ex, ex.getRequestMethod(), path.substring("/older/user".length()), body, user);
        }
        Matcher slot = SLOT_PAGE.matcher(path);
        String query = ex.getRequestURI().getQuery();
        if (slot.matches() && query != null && query.startsWith("slot=")) {
            // A slot's own path: its programme's page, with the broadcast's replay as its audio.
            java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("backend.data", "stubs/backend/data"), path.substring(1));
            if (!java.nio.file.Files.isRegularFile(file)) return false;
            JsonObject page = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject audio = new JsonObject();
            audio.addProperty("contentUrl", "{{BASE}}/media/sound.mp3");
            audio.addProperty("duration", "00:00:03");
            page.add("audio", audio);
            return json(ex, page);
        }
        Matcher v = CONFIG_VARIANT.matcher(path);
        if (v.matches()) {
            backend.send(ex, 200, "application/json", configVariant(v.group(1)));
            return true;
        }
        Matcher m = DAYS14.matcher(path);
        if (m.matches() && channel(m.group(1)) >= 0) {
            StringBuilder days = new StringBuilder();
            LocalDate today = LocalDate.now();
            for (int d = -7; d <= 7; d++) {
                days.append(d == -7 ? "" : ",").append(day(channel(m.group(1)), today.plusDays(d)));
            }
            backend.send(ex, 200, "application/json", "{\"channel\":[" + days + "]}");
            return true;
        }
        m = ONE_DAY.matcher(path);
        if (m.matches() && channel(m.group(1)) >= 0) {
            LocalDate date = LocalDate.parse(m.group(2), DAY);
            backend.send(ex, 200, "application/json", "{\"radio\":[" + day(channel(m.group(1)), date) + "]}");
            return true;
        }
        return false;
    }

    /**
     * The config with its OS check asking for a newer Android than any ("oldos"), or its update check
     * forcing a version newer than any ("update"), or offering the given version (e.g. "3.10.1").
     */
    static String configVariant(String variant) throws IOException {
        String config = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                System.getProperty("backend.data", "stubs/backend/data"), "dl/radio/mobile/config/RadioConfig.json")), java.nio.charset.StandardCharsets.UTF_8);
        if (variant.equals("oldos")) {
            return config.replace("\"minVersion\": \"24\"", "\"minVersion\": \"99\"");
        }
        if (!variant.equals("update")) {
            return config.replace("\"target_version\": \"3.2.0\"", "\"target_version\": \"" + variant + "\"");
        }
        return config.replace("\"force_update\": false", "\"force_update\": true")
                .replace("\"target_version\": \"3.2.0\"", "\"target_version\": \"99.0.0\"")
                .replace("\"store_url\": \"\"", "\"store_url\": \"{{BASE}}/dl/radio/store.html\"");
    }

    /** The sign-in service: login, registration, token refresh, password recovery and change, profile. */
    private boolean sso(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> form = form(body);
        User user = users.get(form.getOrDefault("email", ""));
        for (User u : users.values()) {
            if (u.token().equals(ex.getRequestHeaders().getFirst("X-Auth-Token"))) {
                user = u;
            }
        }
        switch (path) {
            case "/privacy":
                if (user != null) {
                    user.privacy = true;
                }
                backend.send(ex, user == null ? 401 : 200, "application/json", "{\"esito\":" + (user != null) + "}");
                return true;
            case "/personalizzazione":
                if (user != null) {
                    user.personalizzazione = body.contains("true");
                }
                backend.send(ex, user == null ? 401 : 200, "application/json", "{\"esito\":\"" + (user != null) + "\"}");
                return true;
            case "/login":
                if (user == null || !user.password.equals(form.get("password"))) {
                    backend.send(ex, 200, "application/json", "{\"response\":\"KO\",\"detail\":\"Credenziali non valide\"}");
                } else {
                    backend.send(ex, 200, "application/json", login(user));
                }
                return true;
            case "/register":
                if (user != null) {
                    backend.send(ex, 200, "application/json", "{\"response\":\"KO\",\"detail\":\"Utente gia' registrato\"}");
                    return true;
                }
                user = new User();
                user.email = form.get("email");
                user.password = form.get("password");
                user.firstName = form.getOrDefault("firstName", "");
                user.lastName = form.getOrDefault("lastName", "");
                user.gender = form.getOrDefault("gender", "m");
                user.birthDate = form.getOrDefault("birthDate", user.birthDate);
                user.privacy = Boolean.parseBoolean(form.getOrDefault("privacyPolicy", "false"));
                user.personalizzazione = Boolean.parseBoolean(form.getOrDefault("personalizzazione", "false"));
                user.uid = "uid-" + (users.size() + 1);
                users.put(user.email, user);
                backend.send(ex, 200, "application/json", login(user));
                return true;
            case "/refresh":
                for (User u : users.values()) {
                    if (("ref-" + u.uid).equals(form.get("refreshToken"))) {
                        backend.send(ex, 200, "text/plain", u.token());
                        return true;
                    }
                }
                backend.send(ex, 401, "text/plain", "");
                return true;
            case "/recovery":
                backend.send(ex, user == null ? 404 : 200, "application/json", "{}");
                return true;
            default:
                return false;
        }
    }

    private static String login(User user) {
        return "{\"response\":\"OK\",\"data\":{\"authorization\":\"" + user.token() + "\",\"ua\":\"\",\"social\":{},\"raisso\":{\"uid\":\""
                + user.uid + "\",\"token\":\"" + user.token() + "\",\"privacy_Policy_isAccepted\":" + user.privacy + ",\"personalizzazione\":"
                + user.personalizzazione + ",\"firstName\":\"" + user.firstName + "\",\"lastName\":\"" + user.lastName + "\",\"email\":\""
                + user.email + "\",\"gender\":\"" + user.gender + "\",\"birthDate\":\"" + user.birthDate + "\",\"userDomain\":{\"refreshToken\":\"ref-"
                + user.uid + "\"}}}}";
    }

    /** The user services: follows (seguiti), listen later (salvati), playlists, seeks, survey, YouRadio topics. */
    private boolean userService(HttpExchange ex, String method, String path, String body, User user) throws IOException {
        String[] p = path.substring(1).split("/");
        switch (p[0]) {
            case "init":
                // Read both as the user's data (its Volley reader: data.uid) and as their saved items.
                JsonObject init = new JsonObject();
                JsonObject data = new JsonObject();
                data.addProperty("uid", user.uid);
                data.addProperty("favouriteRegion", "Pagina Regionale");
                init.add("data", data);
                init.add("seguiti", user.seguiti);
                init.add("salvati", user.salvati);
                return json(ex, init);
            case "seguiti":
            case "salvati":
                JsonArray list = p[0].equals("seguiti") ? user.seguiti : user.salvati;
                if (method.equals("POST")) {
                    for (JsonElement item : JsonParser.parseString(body).getAsJsonArray()) {
                        list.add(entry(item.getAsJsonObject(), user));
                    }
                    return ok(ex);
                }
                if (method.equals("DELETE")) {
                    if (p.length < 2 || p[1].equals("delete")) {
                        while (list.size() > 0) {
                            list.remove(0);
                        }
                    } else {
                        remove(list, "uname", p[1]);
                    }
                    return ok(ex);
                }
                if (p[0].equals("salvati")) {
                    JsonObject salvati = new JsonObject();
                    salvati.add("salvati", list);
                    return json(ex, salvati);
                }
                return json(ex, list);
            case "playlists":
                return playlists(ex, method, p, body, user);
            case "seeks":
                return json(ex, user.seeks);
            case "survey":
                if (method.equals("PUT")) {
                    user.survey = true;
                    return ok(ex);
                }
                backend.send(ex, 200, "application/json", "{\"questionario\":" + user.survey + "}");
                return true;
            case "channels":
                if (method.equals("POST")) {
                    return ok(ex);
                }
                return json(ex, new JsonArray());
            case "youradio":
                if (method.equals("GET")) {
                    return json(ex, user.tematiche);
                }
                if (!body.isEmpty()) {
                    while (user.tematiche.size() > 0) {
                        user.tematiche.remove(0);
                    }
                    user.tematiche.addAll(JsonParser.parseString(body).getAsJsonArray());
                }
                return ok(ex);
            default:
                return false;
        }
    }

    private boolean playlists(HttpExchange ex, String method, String[] p, String body, User user) throws IOException {
        if (p.length == 1) {
            if (method.equals("POST")) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonObject playlist = new JsonObject();
                playlist.addProperty("id", nextId++);
                playlist.addProperty("name", text(request, "name"));
                playlist.addProperty("description", text(request, "description"));
                playlist.addProperty("profileId", 1);
                playlist.addProperty("operationTimestamp", System.currentTimeMillis());
                playlist.add("playlistItem", new JsonArray());
                user.playlists.add(playlist);
                return ok(ex);
            }
            return json(ex, user.playlists);
        }
        JsonObject playlist = null;
        for (JsonElement e : user.playlists) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p[1])) {
                playlist = e.getAsJsonObject();
            }
        }
        if (playlist == null) {
            backend.send(ex, 404, "application/json", "{}");
            return true;
        }
        JsonArray items = playlist.getAsJsonArray("playlistItem");
        if (p.length == 2) {
            if (method.equals("DELETE")) {
                remove(user.playlists, "id", p[1]);
                return ok(ex);
            }
            if (method.equals("PUT")) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                playlist.addProperty("name", text(request, "name"));
                playlist.addProperty("description", text(request, "description"));
                return ok(ex);
            }
            return json(ex, playlist);
        }
        if (method.equals("POST")) {
            JsonObject item = entry(JsonParser.parseString(body).getAsJsonObject(), user);
            item.addProperty("playlistId", playlist.get("id").getAsInt());
            items.add(item);
        } else if (method.equals("PUT")) {
            JsonArray order = JsonParser.parseString(body).getAsJsonArray();
            JsonArray sorted = new JsonArray();
            for (JsonElement o : order) {
                for (JsonElement item : items) {
                    if (item.getAsJsonObject().get("uname").getAsString().equals(text(o.getAsJsonObject(), "uname"))) {
                        sorted.add(item);
                    }
                }
            }
            while (items.size() > 0) {
                items.remove(0);
            }
            items.addAll(sorted);
        } else if (method.equals("DELETE") && p.length == 4) {
            remove(items, "id", p[3]);
        }
        return ok(ex);
    }

    /** A saved entry: the request's uname and dlpath, and the content they name (dlData). */
    private JsonObject entry(JsonObject request, User user) throws IOException {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("uname", text(request, "uname"));
        entry.addProperty("dlpath", text(request, "dlpath"));
        entry.addProperty("profileId", 1);
        entry.addProperty("operationTimestamp", System.currentTimeMillis() / 1000);
        String dlpath = text(request, "dlpath").replaceFirst("^https?://[^/]+", "");
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("backend.data", "stubs/backend/data"), dlpath);
        if (!dlpath.isEmpty() && java.nio.file.Files.isRegularFile(file)) {
            entry.add("dlData", JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("{{BASE}}", backend.base())));
        }
        return entry;
    }

    /** A text field of a request; the app's Gson writes its ints as quoted strings ("\"5\""). */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().replace("\"", "");
    }

    private static void remove(JsonArray list, String key, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get(key).getAsString().equals(value)) {
                list.remove(i);
            }
        }
    }

    /** A change made: EmptyResponse's "esito". */
    private boolean ok(HttpExchange ex) throws IOException {
        backend.send(ex, 200, "application/json", "{\"esito\":\"true\"}");
        return true;
    }

    private boolean json(HttpExchange ex, JsonElement json) throws IOException {
        backend.send(ex, 200, "application/json", json.toString());
        return true;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The channel whose name, without spaces, is given; -1 if none. */
    static int channel(String nameWithoutSpaces) {
        for (int i = 0; i < CHANNELS.length; i++) {
            if (CHANNELS[i].replace(" ", "").equalsIgnoreCase(nameWithoutSpaces)) {
                return i;
            }
        }
        return -1;
    }

    /** One day of a channel: {giorno, palinsesto: [{giorno, uniquename, programmi}]}. */
    static String day(int channel, LocalDate date) {
        List<String> programmes = new ArrayList<>();
        for (int hour = 0; hour < 24; hour += SLOT_HOURS) {
            programmes.add(programme(channel, date.atTime(hour, 0)));
        }
        return "{\"giorno\":\"" + date.format(DAY) + "\",\"palinsesto\":[{\"giorno\":\"" + date.format(DAY)
                + "\",\"uniquename\":\"" + CHANNELS[channel].replace(" ", "") + "\",\"programmi\":[" + String.join(",", programmes) + "]}]}";
    }

    /** The programme of a channel's slot that starts at {@code start}. */
    static String programme(int channel, LocalDateTime start) {
        String[] p = PROGRAMMES[channel][(start.getHour() / SLOT_HOURS) % PROGRAMMES[channel].length];
        String id = "ContentItem-" + p[1] + "-" + start.format(DateTimeFormatter.ofPattern("yyyyMMddHH")) + "-" + channel;
        String path = "/dl/radio/programmi/" + p[1] + ".json?slot=" + id;
        return "{\"ID\":\"" + id + "\",\"PathID\":\"" + path + "\",\"pathID\":\"" + path + "\",\"name\":\"" + p[0]
                + "\",\"description\":\"" + p[0] + " su " + CHANNELS[channel] + "\",\"type\":\"RaiRadio Programma\",\"webLink\":\"/dl/radio/programmi/"
                + p[1] + ".html\",\"canale\":\""
                + CHANNELS[channel] + "\",\"datePublished\":\"" + start.format(DATE) + "\",\"timePublished\":\"" + start.format(TIME)
                + "\",\"duration\":\"0" + SLOT_HOURS + ":00:00\",\"hasAudio\":true,\"images\":{\"square\":\"/img/" + p[1]
                + ".png\",\"landscape\":\"/img/" + p[1] + ".png\",\"portrait\":\"/img/" + p[1] + ".png\"},\"isPartOf\":{\"name\":\""
                + p[0] + "\",\"ID\":\"ContentSet-" + p[1] + "\",\"PathID\":\"/dl/radio/programmi/" + p[1] + ".json\",\"channel\":\""
                + CHANNELS[channel] + "\",\"images\":{\"square\":\"/img/" + p[1] + ".png\"},\"social\":{\"telefono\":\"0600000000\",\"sms\":\"3400000000\",\"whatsapp\":\"3400000000\",\"email\":\""
                + p[1] + "@example.com\"}}}";
    }

    /** What each channel airs now and next. */
    static String onAir() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime slot = now.toLocalDate().atTime(now.getHour() - now.getHour() % SLOT_HOURS, 0);
        List<String> dirette = new ArrayList<>();
        for (int c = 0; c < CHANNELS.length; c++) {
            dirette.add("{\"channel\":\"" + CHANNELS[c] + "\",\"currentItem\":" + programme(c, slot) + ",\"nextItem\":"
                    + programme(c, slot.plusHours(SLOT_HOURS)) + "}");
        }
        return "{\"dirette\":[" + String.join(",", dirette) + "]}";
    }
}
