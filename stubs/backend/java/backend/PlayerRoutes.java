/*
 * Stand-in for the player's media services (part of the backend stand-in, see Backend.java).
 * - The media resolver (/relinker/?cont=<id>&output=64, the mediapolis URLs of the data files) answers
 *   with the stream of the content (asked without output, with a redirect to it): on-demand contents
 *   get the short audio file media/sound.mp3 (3 s),
 *   or their own file media/<content>.mp3 where there is one (a minute of silence for the resume job),
 *   live channels (cont=live-<channel>) a live HLS stream.
 * - A channel's day schedule as the player asks it (the remote config's epg.byDay with the channel's
 *   palinsesto_url in place of [channelId]: /cms/palinsesto//palinsesto/days/<channel>.json/<day>.json)
 *   is the catalog stand-in's schedule of that channel and day.
 * - The next-episode service (/user/episode/next/<episode>?pathPage=<programme page>): the episodes of
 *   the data files whose programme is that page, in their order: the next and the previous one, and
 *   the list of the ones after it (the player queues them after the episode).
 * - The live stream (/live/<name>.m3u8) is a sliding playlist of the same audio file as segments, its
 *   media sequence following the clock, with no end tag, so the player sees it as live.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class PlayerRoutes implements Backend.Route {

    /** Length of media/sound.mp3, one live segment. */
    private static final int SEGMENT_SECONDS = 3;
    private static final int WINDOW_SEGMENTS = 10;

    private static final Pattern DAY_SCHEDULE = Pattern.compile("/cms/palinsesto/+palinsesto/days/([^/]+)\\.json/(\\d\\d-\\d\\d-\\d{4})\\.json");

    private final Backend backend;

    public PlayerRoutes(Backend backend) {
        this.backend = backend;
    }

    @Override
    public boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/relinker")) {
            String cont = param(ex.getRequestURI().getQuery(), "cont");
            boolean live = cont.startsWith("live-");
            // a content with an audio file of its own (media/<content>.mp3) gets that file and its episode's duration
            Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data")), episode = data.resolve("cms/audio/" + cont + ".json");
            boolean own = !live && Files.isRegularFile(data.resolve("media/" + cont + ".mp3")) && Files.isRegularFile(episode);
            String url = live ? "{{BASE}}/live/" + cont + ".m3u8" : "{{BASE}}/media/" + (own ? cont : "sound") + ".mp3";
            String duration = live ? "" : own ? JsonParser.parseString(Files.readString(episode)).getAsJsonObject()
                    .getAsJsonObject("audio").get("duration").getAsString() : "00:00:03";
            if (param(ex.getRequestURI().getQuery(), "output").isEmpty()) {
                // a queued episode's address (no output): the stream itself
                ex.getResponseHeaders().set("Location", url.replace("{{BASE}}", backend.base()));
                backend.send(ex, 302, "text/plain", "");
                return true;
            }
            backend.send(ex, 200, "application/json", "{\"playlist\":[{\"type\":\"main\",\"url\":\"" + url + "\"}],"
                    + "\"is_live\":\"" + (live ? "Y" : "N") + "\",\"duration\":\"" + duration + "\"}");
            return true;
        }
        Matcher day = DAY_SCHEDULE.matcher(path);
        if (day.matches()) {
            backend.send(ex, 200, "application/json", new CatalogRoutes(backend).scheduleByDay(day.group(1), day.group(2)).toString());
            return true;
        }
        if (path.startsWith("/user/episode/next/")) {
            backend.send(ex, 200, "application/json", nextEpisode(path.substring("/user/episode/next/".length()),
                    param(ex.getRequestURI().getQuery(), "pathPage")).toString());
            return true;
        }
        if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
            backend.send(ex, 200, "application/vnd.apple.mpegurl", livePlaylist(System.currentTimeMillis()));
            return true;
        }
        return false;
    }

    private JsonObject nextEpisode(String episode, String pathPage) throws IOException {
        Path audio = Paths.get(System.getProperty("backend.data", "stubs/backend/data")).resolve("cms/audio");
        List<JsonObject> list;
        try (Stream<Path> files = Files.list(audio)) {
            list = files.sorted().map(f -> {
                try {
                    return JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).filter(e -> e.has("podcast_info") && pathPage.equals(e.getAsJsonObject("podcast_info").get("path_id").getAsString()))
                    .collect(Collectors.toList());
        }
        // the player stores each episode's track_info under its media id (track_info.id), and
        // reads its programme from "program"
        for (JsonObject e : list) {
            if (e.has("track_info") && !e.getAsJsonObject("track_info").has("id")) {
                e.getAsJsonObject("track_info").add("id", e.get("uniquename"));
            }
            if (!e.has("program")) {
                JsonObject info = e.getAsJsonObject("podcast_info"), program = new JsonObject();
                program.add("id", info.get("uniquename"));
                program.add("name", info.get("title"));
                program.add("path_id", info.get("path_id"));
                e.add("program", program);
            }
        }
        JsonObject out = new JsonObject();
        JsonArray after = new JsonArray();
        out.add("list", after);
        out.addProperty("list-label", "Episodi");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("uniquename").getAsString().equals(episode)) {
                list.subList(i + 1, list.size()).forEach(after::add);
                if (i + 1 < list.size()) out.add("nextEpisode", list.get(i + 1));
                if (i > 0) out.add("prevEpisode", list.get(i - 1));
            }
        }
        return out;
    }

    /** The last WINDOW_SEGMENTS segments up to now; each segment is the audio file, named by its sequence. */
    static String livePlaylist(long nowMs) {
        long last = nowMs / 1000 / SEGMENT_SECONDS;
        long first = last - WINDOW_SEGMENTS + 1;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n#EXT-X-PROGRAM-DATE-TIME:"
                + iso.format(new Date(first * SEGMENT_SECONDS * 1000)) + "\n");
        for (long seq = first; seq <= last; seq++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n{{BASE}}/media/sound.mp3?seq=").append(seq).append('\n');
        }
        return m3u8.toString();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
