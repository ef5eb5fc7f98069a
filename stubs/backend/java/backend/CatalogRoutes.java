/*
 * Stand-in for the catalog's remote services (part of the backend stand-in, see Backend.java).
 * - Schedules and "on air now" are made from the channels and programmes in stubs/backend/data, for
 *   whatever day is asked, so the current programme is always found.
 * - Images asked in a size (/cms/resizegd/<size>/<path>) are answered with the file at /cms/<path>.
 * - User services under /user/ (the addresses of userServices.raiSoundServices in the remote config):
 *   playlists, follows (with their notification subscription), history, seeks,
 *   bookmarks and search history are kept in memory for the one user of a run; search, suggestions
 *   and "you might like" filter the programmes and episodes of the data files.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class CatalogRoutes implements Backend.Route {

    private static final String JSON = "application/json";
    private static final int EVENT_HOURS = 2;

    private final Backend backend;
    private final Path cms = Paths.get(System.getProperty("backend.data", "stubs/backend/data")).resolve("cms");
    private final Gson gson = new Gson();

    /** Episodes by uniquename, programmes by uniquename (ContentSet-...), channels by id. */
    private final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    private final Map<String, JsonObject> programmes = new LinkedHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();

    // user state
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    private final Map<String, List<String>> playlistItems = new LinkedHashMap<>();
    private final Map<String, Boolean> follows = new LinkedHashMap<>();
    private final Map<String, Long> followTimes = new LinkedHashMap<>();
    private final List<String[]> history = new ArrayList<>(); // audio uname, parent uname
    private final Map<String, JsonObject> seeks = new LinkedHashMap<>();
    private final List<JsonObject> bookmarks = new ArrayList<>();
    private final List<String> searches = new ArrayList<>();
    private int nextId = 1;

    public CatalogRoutes(Backend backend) throws IOException {
        this.backend = backend;
        for (String dir : new String[]{"audio", "programmi", "audiolibri"}) {
            Path d = cms.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> files = Files.list(d)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                    JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                    if (dir.equals("audio")) episodes.put(str(o, "uniquename"), o);
                    else programmes.put(str(o, "uniquename"), o);
                }
            }
        }
        Path dirette = cms.resolve("dirette.json");
        if (Files.isRegularFile(dirette)) {
            for (JsonElement c : JsonParser.parseString(Files.readString(dirette)).getAsJsonObject().getAsJsonArray("contents")) {
                JsonObject channel = c.getAsJsonObject().getAsJsonObject("channel");
                channels.put(str(channel, "id"), channel);
            }
        }
    }

    @Override
    public synchronized boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String> seg = new ArrayList<>(Arrays.asList(path.substring(1).split("/")));
        int sized = seg.indexOf("resizegd");
        if (seg.get(0).equals("cms") && sized > 0 && seg.size() > sized + 2) {
            Path file = cms.resolve(String.join("/", seg.subList(sized + 2, seg.size()))).normalize();
            if (!file.startsWith(cms) || !Files.isRegularFile(file)) return false;
            backend.send(ex, 200, "image/png", Files.readAllBytes(file));
            return true;
        }
        if (path.equals("/cms/dirette/onair.json")) return send(ex, onAir());
        if (path.equals("/cms/palinsesto/light.json")) return send(ex, lightSchedule());
        if (seg.get(0).equals("cms") && seg.size() == 4 && seg.get(1).equals("palinsesto")) {
            String last = seg.get(3).replace(".json", "");
            return send(ex, seg.get(2).equals("days") ? scheduleDays(last) : scheduleByDay(seg.get(2), last));
        }
        if (!seg.get(0).equals("user") || seg.size() < 2) return false;
        String[] route = userRoute(seg.get(1), seg.subList(2, seg.size()), ex.getRequestMethod());
        if (route == null) return false;
        JsonElement in = body.isEmpty() ? null : JsonParser.parseString(body);
        switch (seg.get(1)) {
            case "playlist": return playlist(ex, route[0], route[1], route[2], in);
            case "followed": return followed(ex, route[0], route[1], in);
            case "last-played": return lastPlayed(ex, route[0], route[1], route[2], in);
            case "seeks": return seeks(ex, route[0], route[1], route[2], in);
            case "bookmarks": return bookmarks(ex, route[0], route[1], in);
            case "search-history": return searchHistory(ex, route[0], in);
            case "search": return search(ex, route[0], in);
            case "push": return send(ex, obj("result", "ok"));
            default: return false;
        }
    }

    /**
     * The user service addresses of the remote config (userServices.raiSoundServices), read back into
     * {config key, value, value}: e.g. playlist/[playlistUname]/items/insert is insertItem.
     */
    private static String[] userRoute(String group, List<String> rest, String method) {
        String first = rest.isEmpty() ? "" : rest.get(0), last = rest.isEmpty() ? "" : rest.get(rest.size() - 1);
        switch (rest.size()) {
            case 0:
                if (group.equals("search")) return new String[]{"searchAll", "", ""};
                return new String[]{method.equals("POST") ? "insert" : "getAll", "", ""};
            case 1:
                switch (first) {
                    case "delete": return new String[]{"deleteAll", "", ""};
                    case "insert": return new String[]{"insert", "", ""};
                    case "delete-selection": return new String[]{group.equals("last-played") ? "deleteSelectionByPathIdAndPathPage" : "deleteSelection", "", ""};
                    case "delete-keyword": return new String[]{"deleteByKeyword", "", ""};
                    case "delete-path": return new String[]{"deleteByPathIdAndPathPage", "", ""};
                    case "delete-audio-list": return new String[]{"deletebyAudioUnameList", "", ""};
                    case "grouped": return new String[]{"getAllGroupedByAudio", "", ""};
                    case "audio": return new String[]{"getByAudioItem", "", ""};
                    case "parent": return new String[]{"getByParent", "", ""};
                    case "keep-listening": return new String[]{"getKeepListening", "", ""};
                    case "last": return new String[]{"getLast", "", ""};
                    case "reorder": return new String[]{"reorder", "", ""};
                    case "suggest": return new String[]{"suggestion", "", ""};
                    case "reccom": return new String[]{"reccom", "", ""};
                    case "token": return new String[]{"postToken", "", ""};
                    default: return new String[]{"getByUname", first, ""};
                }
            case 2:
                if (first.equals("delete")) return new String[]{"deleteById", rest.get(1), ""};
                if (first.equals("audio")) return new String[]{"getByUname", rest.get(1), ""};
                if (first.equals("token")) return new String[]{"deleteToken", "", ""};
                switch (last) {
                    case "delete": return new String[]{group.equals("bookmarks") ? "delete" : "deleteByUname", first, ""};
                    case "update": return new String[]{"update", first, ""};
                    case "insert": return new String[]{"insertSingle", first, ""};
                    case "subscribe":
                    case "unsubscribe": return new String[]{last, first, ""};
                    case "items": return new String[]{"getItemsByUname", first, ""};
                    default: return null;
                }
            case 3:
                if (first.equals("insert")) return new String[]{group.equals("last-played") ? "post" : "insert", rest.get(1), rest.get(2)};
                if (first.equals("audio") && last.equals("delete")) return new String[]{"deleteBookmarksByAudio", rest.get(1), ""};
                if (rest.get(1).equals("items")) return new String[]{last.equals("insert") ? "insertItem" : "deleteItems", first, ""};
                return null;
            case 4:
                return rest.get(1).equals("items") && last.equals("delete") ? new String[]{"deleteItem", first, rest.get(2)} : null;
            default:
                return null;
        }
    }

    // ---- schedules and on air now

    private List<JsonObject> channelProgrammes(String channel) {
        List<JsonObject> list = programmes.values().stream()
                .filter(p -> channel.equals(str(p.getAsJsonObject("podcast_info").getAsJsonObject("channel"), "id")))
                .collect(Collectors.toList());
        return list.isEmpty() ? new ArrayList<>(programmes.values()) : list;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ITALY);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    /**
     * The events of one day of a channel: the channel's programmes in turn, EVENT_HOURS each. An event
     * that has ended can be heard again: its path_id is one of its programme's episodes (has_audio).
     * Its date and hour are in Rome time, as the app reads them (dd/MM/yyyy, HH:mm).
     */
    private JsonArray events(String channel, Date day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<JsonObject> progs = channelProgrammes(channel);
        SimpleDateFormat iso = format("yyyy-MM-dd'T'HH:mm:ss"), hour = format("HH:mm"), date = format("dd-MM-yyyy");
        SimpleDateFormat romeDate = format("dd/MM/yyyy"), romeHour = format("HH:mm");
        romeDate.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        romeHour.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        int dayNumber = (int) (c.getTimeInMillis() / (24L * 3600 * 1000));
        JsonArray events = new JsonArray();
        for (int i = 0; i < 24 / EVENT_HOURS; i++) {
            JsonObject p = progs.get(i % progs.size());
            JsonObject info = p.getAsJsonObject("podcast_info");
            Date start = c.getTime();
            c.add(Calendar.HOUR_OF_DAY, EVENT_HOURS);
            Date end = c.getTime();
            JsonObject e = obj("id", channel + "-" + date.format(start) + "-" + i, "name", str(p, "title"), "title", str(p, "title"),
                    "description", str(info, "description"), "date", romeDate.format(start), "hour", romeHour.format(start),
                    "time_interval", hour.format(start) + " - " + hour.format(end), "duration", String.format("%02d:00:00", EVENT_HOURS),
                    "duration_in_minutes", String.valueOf(EVENT_HOURS * 60), "path_id", str(info, "path_id"), "weblink", str(info, "weblink"),
                    "image", str(info, "image"), "start_date", iso.format(start), "end_date", iso.format(end), "hex_color",
                    str(channels.getOrDefault(channel, new JsonObject()), "hex_color"));
            e.add("images", info.get("images"));
            e.add("channel", channels.get(channel));
            e.add("program", obj("name", str(p, "title"), "path_id", str(info, "path_id"), "weblink", str(info, "weblink")));
            List<JsonObject> replays = end.getTime() > System.currentTimeMillis() ? List.of() : episodes.values().stream()
                    .filter(x -> x.has("podcast_info") && str(info, "path_id").equals(str(x.getAsJsonObject("podcast_info"), "path_id")))
                    .collect(Collectors.toList());
            boolean replay = !replays.isEmpty();
            if (replay) e.addProperty("path_id", str(replays.get((dayNumber + i / progs.size()) % replays.size()), "path_id"));
            e.addProperty("has_audio", replay);
            events.add(e);
        }
        return events;
    }

    JsonObject scheduleByDay(String channel, String day) {
        Date d;
        try {
            d = format("dd-MM-yyyy").parse(day);
        } catch (java.text.ParseException e) {
            d = new Date();
        }
        JsonObject o = obj("id", "Palinsesto-" + channel + "-" + day, "title", "Palinsesto", "channel", str(channels.get(channel), "name"), "date", day);
        o.add("events", events(channel, d));
        return o;
    }

    /** A week of days around today. */
    private JsonObject scheduleDays(String channel) {
        JsonObject o = obj("id", "Palinsesto-" + channel, "title", "Palinsesto", "channel", str(channels.get(channel), "name"));
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.add(Calendar.DATE, -3);
        for (int i = 0; i < 7; i++) {
            String day = format("dd-MM-yyyy").format(c.getTime());
            JsonObject d = obj("day", day, "id", channel + "-" + day);
            d.add("events", events(channel, c.getTime()));
            days.add(d);
            c.add(Calendar.DATE, 1);
        }
        o.add("epg", days);
        return o;
    }

    /** Yesterday's and today's events of every channel. */
    private JsonObject lightSchedule() {
        JsonArray epg = new JsonArray();
        for (String channel : channels.keySet()) {
            JsonArray events = new JsonArray();
            Date now = new Date();
            events.addAll(events(channel, new Date(now.getTime() - 24L * 3600 * 1000)));
            events.addAll(events(channel, now));
            JsonObject e = obj("channel", channel, "palinsesto_url", "/palinsesto/days/" + channel + ".json");
            e.add("events", events);
            epg.add(e);
        }
        JsonObject o = obj("date", format("dd-MM-yyyy").format(new Date()), "title", "Palinsesto");
        o.add("epg", epg);
        return o;
    }

    private JsonObject onAir() {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        SimpleDateFormat iso = format("yyyy-MM-dd'T'HH:mm:ss");
        for (String channel : channels.keySet()) {
            JsonArray events = events(channel, new Date(now));
            JsonObject current = null, next = null;
            for (int i = 0; i < events.size(); i++) {
                JsonObject e = events.get(i).getAsJsonObject();
                try {
                    if (iso.parse(str(e, "start_date")).getTime() <= now && now < iso.parse(str(e, "end_date")).getTime()) {
                        current = e;
                        next = i + 1 < events.size() ? events.get(i + 1).getAsJsonObject() : events.get(0).getAsJsonObject();
                    }
                } catch (java.text.ParseException ignored) {
                }
            }
            JsonObject o = obj("channel", channel);
            o.add("currentItem", current);
            o.add("nextItem", next);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("on_air", list);
        return o;
    }

    // ---- playlists

    private boolean playlist(HttpExchange ex, String key, String u, String item, JsonElement in) throws IOException {
        switch (key) {
            case "getAll": return send(ex, playlistList());
            case "insert": {
                String uname = "playlist-" + nextId++;
                savePlaylist(uname, in.getAsJsonObject());
                return send(ex, playlistList());
            }
            case "getByUname": return playlists.containsKey(u) ? send(ex, playlistJson(u)) : notFound(ex);
            case "getItemsByUname": return send(ex, items(playlistItems.getOrDefault(u, new ArrayList<>())));
            case "insertItem": {
                List<String> list = playlistItems.get(u);
                if (list == null) return notFound(ex);
                String audio = str(in.getAsJsonObject(), "uname");
                if (!list.contains(audio)) list.add(audio);
                return send(ex, items(list));
            }
            case "update": {
                if (!playlists.containsKey(u)) return notFound(ex);
                savePlaylist(u, in.getAsJsonObject());
                return send(ex, playlistList());
            }
            case "deleteByUname":
                playlists.remove(u);
                playlistItems.remove(u);
                return send(ex, playlistList());
            case "deleteItem":
                playlistItems.getOrDefault(u, new ArrayList<>()).remove(item);
                return send(ex, items(playlistItems.getOrDefault(u, new ArrayList<>())));
            case "deleteItems":
                playlistItems.getOrDefault(u, new ArrayList<>()).removeAll(strings(in));
                return send(ex, items(playlistItems.getOrDefault(u, new ArrayList<>())));
            case "deleteSelection":
                for (String s : strings(in)) {
                    playlists.remove(s);
                    playlistItems.remove(s);
                }
                return send(ex, playlistList());
            case "deleteAll":
                playlists.clear();
                playlistItems.clear();
                return send(ex, playlistList());
            case "reorder": {
                Map<String, JsonObject> copy = new LinkedHashMap<>(playlists);
                playlists.clear();
                for (String s : strings(in)) if (copy.containsKey(s)) playlists.put(s, copy.remove(s));
                playlists.putAll(copy);
                return send(ex, playlistList());
            }
            default: return false;
        }
    }

    private void savePlaylist(String uname, JsonObject request) {
        playlists.put(uname, obj("uname", uname, "name", str(request, "name"), "description", str(request, "description")));
        List<String> list = new ArrayList<>();
        if (request.has("items")) for (JsonElement e : request.getAsJsonArray("items")) list.add(str(e.getAsJsonObject(), "uname"));
        playlistItems.put(uname, list);
    }

    private JsonObject playlistJson(String uname) {
        JsonObject o = playlists.get(uname).deepCopy();
        List<String> list = playlistItems.get(uname);
        o.addProperty("items_count", list.size());
        // the cover is the image itself, base64-encoded (the app decodes it): the first episode's
        Path cover = list.isEmpty() ? null : cms.resolve(str(episode(list.get(0)), "image").replaceFirst("^/", ""));
        try {
            o.addProperty("mosaico", cover == null || !Files.isRegularFile(cover) ? "" : java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(cover)));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return o;
    }

    private JsonArray playlistList() {
        JsonArray a = new JsonArray();
        for (String u : playlists.keySet()) a.add(playlistJson(u));
        return a;
    }

    private JsonArray items(List<String> unames) {
        JsonArray a = new JsonArray();
        for (String u : unames) if (episodes.containsKey(u)) a.add(episode(u));
        return a;
    }

    private JsonObject episode(String uname) {
        return episodes.getOrDefault(uname, new JsonObject());
    }

    /** The programme card of an episode or a programme uniquename. */
    private JsonObject parent(String uname) {
        JsonObject p = programmes.get(uname);
        if (p == null && episodes.containsKey(uname)) {
            String parentPath = str(episode(uname).getAsJsonObject("podcast_info"), "path_id");
            p = programmes.values().stream().filter(x -> parentPath.equals(str(x.getAsJsonObject("podcast_info"), "path_id")))
                    .findFirst().orElse(null);
        }
        if (p == null) return null;
        JsonObject info = p.getAsJsonObject("podcast_info");
        JsonObject card = obj("uniquename", str(p, "uniquename"), "type", str(info, "type"), "title", str(p, "title"),
                "description", str(info, "description"), "image", str(info, "image"), "path_id", str(info, "path_id"),
                "weblink", str(info, "weblink"));
        card.add("images", info.get("images"));
        card.add("channel", info.get("channel"));
        card.add("podcast_info", info);
        return card;
    }

    // ---- follows (and their notification subscription)

    private boolean followed(HttpExchange ex, String key, String uname, JsonElement in) throws IOException {
        switch (key) {
            case "getAll": return send(ex, followList());
            case "insertSingle":
            case "insert":
                if (!programmes.containsKey(uname)) return notFound(ex);
                follows.putIfAbsent(uname, false);
                followTimes.put(uname, System.currentTimeMillis());
                return send(ex, followList());
            case "getByUname": return follows.containsKey(uname) ? send(ex, followJson(uname)) : notFound(ex);
            case "deleteSelection":
                for (String s : strings(in)) follows.remove(s);
                return send(ex, followList());
            case "deleteByUname":
                follows.remove(uname);
                return send(ex, followList());
            case "deleteAll":
                follows.clear();
                return send(ex, followList());
            case "subscribe":
            case "unsubscribe":
                if (!follows.containsKey(uname)) return notFound(ex);
                follows.put(uname, key.equals("subscribe"));
                backend.send(ex, 200, JSON, "");
                return true;
            default: return false;
        }
    }

    private JsonObject followJson(String uname) {
        JsonObject p = programmes.get(uname);
        JsonObject info = p.getAsJsonObject("podcast_info");
        JsonObject dl = obj("title", str(p, "title"), "uniquename", uname);
        dl.add("podcast_info", info);
        dl.add("track_info", p.get("track_info"));
        JsonObject o = obj("uname", uname, "dlpath", str(info, "path_id"));
        o.addProperty("operationTimestamp", followTimes.getOrDefault(uname, 0L));
        o.add("dlData", dl);
        o.addProperty("subscribed", follows.get(uname));
        return o;
    }

    private JsonArray followList() {
        JsonArray a = new JsonArray();
        follows.keySet().stream().sorted(Comparator.comparing((String u) -> followTimes.getOrDefault(u, 0L)).reversed())
                .forEach(u -> a.add(followJson(u)));
        return a;
    }

    // ---- history (last played) and seeks

    private boolean lastPlayed(HttpExchange ex, String key, String audio, String parent, JsonElement in) throws IOException {
        switch (key) {
            case "getAll": return send(ex, historyList());
            case "post": {
                history.removeIf(h -> h[0].equals(audio));
                history.add(0, new String[]{audio, parent});
                JsonArray a = new JsonArray();
                for (String[] h : history) {
                    JsonObject o = obj("audio_uname", h[0], "parent_uname", h[1]);
                    o.addProperty("last_played_date", System.currentTimeMillis());
                    a.add(o);
                }
                return send(ex, a);
            }
            case "deleteSelectionByPathIdAndPathPage":
                for (JsonElement e : in.getAsJsonArray()) {
                    String u = str(e.getAsJsonObject(), "audio_uname");
                    history.removeIf(h -> h[0].equals(u));
                }
                return send(ex, historyList());
            case "deleteAll":
                history.clear();
                return send(ex, historyList());
            default: return false;
        }
    }

    private JsonArray historyList() {
        JsonArray a = new JsonArray();
        for (String[] h : history) {
            if (!episodes.containsKey(h[0])) continue;
            JsonObject o = new JsonObject();
            o.add("item", episode(h[0]));
            o.add("parent", parent(programmes.containsKey(h[1]) ? h[1] : h[0]));
            a.add(o);
        }
        return a;
    }

    private boolean seeks(HttpExchange ex, String key, String audio, String parent, JsonElement in) throws IOException {
        switch (key) {
            case "getAll":
            case "getKeepListening": {
                JsonArray a = new JsonArray();
                List<JsonObject> list = new ArrayList<>(seeks.values());
                java.util.Collections.reverse(list);
                for (JsonObject s : list)
                    if (key.equals("getAll") || s.get("percentPlayed").getAsInt() < 95) a.add(s);
                return send(ex, a);
            }
            case "getLast": return seeks.isEmpty() ? notFound(ex) : send(ex, new ArrayList<>(seeks.values()).get(seeks.size() - 1));
            case "getByParent":
            case "getByAudioItem": {
                String page = ex.getRequestHeaders().getFirst("path-page"), id = ex.getRequestHeaders().getFirst("path-id");
                JsonArray a = new JsonArray();
                for (JsonObject s : seeks.values()) {
                    String audioPath = str(s.getAsJsonObject("audioItem"), "path_id");
                    String parentPath = s.get("parent").isJsonObject() ? str(s.getAsJsonObject("parent"), "path_id") : "";
                    if (key.equals("getByParent") ? parentPath.equals(page) : audioPath.equals(id)) a.add(s);
                }
                return send(ex, a);
            }
            case "insert": {
                JsonObject r = in.getAsJsonObject();
                int elapsed = r.get("elapsed_seconds").getAsInt(), total = Math.max(1, r.get("total_seconds").getAsInt());
                JsonObject s = new JsonObject();
                s.addProperty("percentPlayed", Math.min(100, elapsed * 100 / total));
                s.addProperty("elapsed_seconds", elapsed);
                s.addProperty("total_seconds", total);
                s.add("audioItem", episode(audio));
                s.add("parent", parent(programmes.containsKey(parent) ? parent : audio));
                seeks.remove(audio);
                seeks.put(audio, s);
                return send(ex, s);
            }
            case "deleteById":
                seeks.remove(audio);
                return send(ex, new JsonArray());
            case "deleteAll":
                seeks.clear();
                return send(ex, new JsonArray());
            default: return false;
        }
    }

    // ---- bookmarks

    private boolean bookmarks(HttpExchange ex, String key, String value, JsonElement in) throws IOException {
        switch (key) {
            case "getAllGroupedByAudio": return send(ex, bookmarksByAudio());
            case "getByUname": {
                JsonArray a = new JsonArray();
                bookmarks.stream().filter(b -> str(b, "uname").equals(value)).forEach(a::add);
                return send(ex, a);
            }
            case "insert": {
                JsonObject r = in.getAsJsonObject();
                String now = format("dd-MM-yyyy HH:mm:ss").format(new Date());
                JsonObject b = obj("id_segnalibro", String.valueOf(nextId++), "uname", str(r, "uname"), "path_id", str(r, "path_id"),
                        "description", "", "create_date", now, "update_date", now, "weblink", str(episode(str(r, "uname")), "weblink"));
                b.addProperty("elapsed_seconds", r.get("elapsed_seconds").getAsInt());
                b.addProperty("operationTimestamp", System.currentTimeMillis());
                b.add("audio_item", episode(str(r, "uname")));
                bookmarks.add(b);
                return send(ex, b);
            }
            case "update": {
                JsonObject b = bookmark(value);
                if (b == null) return notFound(ex);
                b.addProperty("description", str(in.getAsJsonObject(), "description"));
                b.addProperty("update_date", format("dd-MM-yyyy HH:mm:ss").format(new Date()));
                return send(ex, b);
            }
            case "delete":
                if (!bookmarks.removeIf(b -> str(b, "id_segnalibro").equals(value))) return notFound(ex);
                backend.send(ex, 200, JSON, "");
                return true;
            case "deletebyAudioUnameList": {
                List<String> unames = strings(in);
                bookmarks.removeIf(b -> unames.contains(str(b, "uname")));
                return send(ex, bookmarksByAudio());
            }
            case "deleteBookmarksByAudio": {
                List<String> ids = in == null ? new ArrayList<>() : strings(in);
                bookmarks.removeIf(b -> str(b, "uname").equals(value) && (ids.isEmpty() || ids.contains(str(b, "id_segnalibro"))));
                backend.send(ex, 200, JSON, "");
                return true;
            }
            default: return false;
        }
    }

    private JsonObject bookmark(String id) {
        return bookmarks.stream().filter(b -> str(b, "id_segnalibro").equals(id)).findFirst().orElse(null);
    }

    private JsonObject bookmarksByAudio() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject b : bookmarks) counts.merge(str(b, "uname"), 1, Integer::sum);
        JsonArray items = new JsonArray();
        counts.forEach((u, n) -> {
            JsonObject o = new JsonObject();
            o.add("dl_data", episode(u));
            o.addProperty("count_segnalibri", n);
            items.add(o);
        });
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total_count_segnalibri", bookmarks.size());
        return o;
    }

    // ---- search

    private boolean searchHistory(HttpExchange ex, String key, JsonElement in) throws IOException {
        switch (key) {
            case "getAll": return send(ex, searchList());
            case "insert": {
                String q = str(in.getAsJsonObject(), "query").trim();
                if (!q.isEmpty()) {
                    searches.remove(q);
                    searches.add(0, q);
                    while (searches.size() > 10) searches.remove(10);
                }
                return send(ex, searchList());
            }
            case "deleteByKeyword":
                searches.remove(str(in.getAsJsonObject(), "query"));
                backend.send(ex, 200, JSON, "");
                return true;
            case "deleteAll":
                searches.clear();
                return send(ex, searchList());
            default: return false;
        }
    }

    private JsonArray searchList() {
        JsonArray a = new JsonArray();
        for (String s : searches) a.add(obj("query", s));
        return a;
    }

    private boolean search(HttpExchange ex, String key, JsonElement in) throws IOException {
        JsonObject r = in == null ? new JsonObject() : in.getAsJsonObject();
        switch (key) {
            case "searchAll": {
                String q = str(r, "param").toLowerCase(Locale.ITALY).trim();
                int from = r.has("page") ? r.get("page").getAsInt() : 0, size = r.has("pageSize") ? r.get("pageSize").getAsInt() : 12;
                List<JsonObject> audio = episodes.values().stream().filter(e -> matches(q, e, e.getAsJsonObject("podcast_info")))
                        .collect(Collectors.toList());
                if ("date".equals(str(r, "sort")))
                    audio.sort(Comparator.comparing((JsonObject e) -> str(e, "create_date").substring(6) + str(e, "create_date").substring(3, 5)
                            + str(e, "create_date").substring(0, 2)).reversed());
                List<JsonObject> podcasts = programmes.values().stream().filter(p -> matches(q, p, p.getAsJsonObject("podcast_info")))
                        .collect(Collectors.toList());
                JsonObject aggs = new JsonObject();
                aggs.add("audio", section(audio, from, size, false));
                aggs.add("podcast", section(podcasts, from, size, true));
                JsonObject o = new JsonObject();
                o.add("aggs", aggs);
                return send(ex, o);
            }
            case "suggestion": {
                String q = str(r, "param").toLowerCase(Locale.ITALY).trim();
                Map<String, Double> words = new LinkedHashMap<>();
                Stream.concat(programmes.values().stream(), episodes.values().stream()).map(o -> str(o, "title")).forEach(t -> {
                    if (!q.isEmpty() && t.toLowerCase(Locale.ITALY).contains(q)) words.merge(t, 1.0, Double::sum);
                });
                JsonArray a = new JsonArray();
                words.entrySet().stream().limit(5).forEach(w -> {
                    JsonObject o = obj("text", w.getKey());
                    o.addProperty("score", w.getValue());
                    a.add(o);
                });
                JsonObject o = new JsonObject();
                o.add("suggestions", a);
                return send(ex, o);
            }
            case "reccom": {
                JsonObject should = r.has("should") ? r.getAsJsonObject("should") : new JsonObject();
                List<String> genres = should.has("genres") ? strings(should.get("genres")) : new ArrayList<>();
                JsonArray hits = new JsonArray();
                for (JsonObject p : programmes.values()) {
                    JsonObject info = p.getAsJsonObject("podcast_info");
                    for (JsonElement g : info.getAsJsonArray("genres"))
                        if (genres.isEmpty() || genres.contains(str(g.getAsJsonObject(), "name")) || genres.contains(str(g.getAsJsonObject(), "id"))) {
                            hits.add(searchItem(p, true));
                            break;
                        }
                }
                JsonObject o = new JsonObject();
                o.add("hits", hits);
                return send(ex, o);
            }
            default: return false;
        }
    }

    private static boolean matches(String q, JsonObject o, JsonObject info) {
        String text = (str(o, "title") + " " + str(o, "description") + " " + (info == null ? "" : str(info, "title") + " " + str(info, "description")))
                .toLowerCase(Locale.ITALY);
        return !q.isEmpty() && text.contains(q);
    }

    private JsonObject section(List<JsonObject> all, int from, int size, boolean podcast) {
        JsonArray cards = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) cards.add(searchItem(all.get(i), podcast));
        JsonObject o = new JsonObject();
        o.addProperty("totale", all.size());
        o.add("cards", cards);
        return o;
    }

    /** One search result in the search service's own keys. */
    private JsonObject searchItem(JsonObject o, boolean podcast) {
        JsonObject info = o.getAsJsonObject("podcast_info");
        JsonObject src = podcast ? info : o;
        JsonObject s = obj("id", str(o, "uniquename"), "titolo", str(o, "title"), "sommario", str(src, "description"),
                "data_pubblicazione", str(o, "create_date"), "friendlyType", podcast ? ("RaiPlaySound Audiolibro Item".equals(str(info, "type")) ? "AUDIOLIBRO" : "PROGRAMMA") : "AUDIO",
                "immagine", str(src, "image"), "url", str(src, "weblink"), "path_id", str(src, "path_id"),
                "programma", str(info, "title"), "episodio", str(o, "episode"), "stagione", str(o, "season"));
        s.add("immagini", src.get("images"));
        if (!podcast) {
            s.add("audio", obj("url", str(o.getAsJsonObject("audio"), "url"), "duration", str(o.getAsJsonObject("audio"), "duration")));
            s.add("downloadable_audio", obj("url", str(o.getAsJsonObject("downloadable_audio"), "url")));
        }
        return s;
    }

    // ---- helpers

    private boolean send(HttpExchange ex, Object body) throws IOException {
        backend.send(ex, 200, JSON, gson.toJson(body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body)));
        return true;
    }

    private boolean notFound(HttpExchange ex) throws IOException {
        backend.send(ex, 404, JSON, "{\"error\":\"not found\"}");
        return true;
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        return list;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
