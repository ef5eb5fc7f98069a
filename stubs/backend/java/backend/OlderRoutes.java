/*
 * Backend stand-in, the older version's part: the answers that change with the day (the schedules
 * of its channels, what is on air, the server time) and the user's state, kept in memory. Fixed data
 * is served from stubs/backend/data/dl/radio.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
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

    private static final Pattern CONFIG_VARIANT = Pattern.compile("/dl/radio/mobile/config/(oldos|update)/RadioConfig.json");

    private final Backend backend;

    public OlderRoutes(Backend backend) {
        this.backend = backend;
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
     * forcing a version newer than any ("update").
     */
    static String configVariant(String variant) throws IOException {
        String config = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                System.getProperty("backend.data", "stubs/backend/data"), "dl/radio/mobile/config/RadioConfig.json")), java.nio.charset.StandardCharsets.UTF_8);
        if (variant.equals("oldos")) {
            return config.replace("\"minVersion\": \"24\"", "\"minVersion\": \"99\"");
        }
        return config.replace("\"force_update\": false", "\"force_update\": true")
                .replace("\"target_version\": \"3.2.0\"", "\"target_version\": \"99.0.0\"")
                .replace("\"store_url\": \"\"", "\"store_url\": \"{{BASE}}/dl/radio/store.html\"");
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
        return "{\"ID\":\"" + id + "\",\"PathID\":\"/dl/radio/programmi/" + p[1] + ".json\",\"pathID\":\"/dl/radio/programmi/" + p[1]
                + ".json\",\"name\":\"" + p[0]
                + "\",\"description\":\"" + p[0] + " su " + CHANNELS[channel] + "\",\"type\":\"RaiRadio Programma\",\"canale\":\""
                + CHANNELS[channel] + "\",\"datePublished\":\"" + start.format(DATE) + "\",\"timePublished\":\"" + start.format(TIME)
                + "\",\"duration\":\"0" + SLOT_HOURS + ":00:00\",\"hasAudio\":true,\"images\":{\"square\":\"/img/" + p[1]
                + ".png\",\"landscape\":\"/img/" + p[1] + ".png\",\"portrait\":\"/img/" + p[1] + ".png\"},\"isPartOf\":{\"name\":\""
                + p[0] + "\",\"ID\":\"ContentSet-" + p[1] + "\",\"PathID\":\"/dl/radio/programmi/" + p[1] + ".json\",\"channel\":\""
                + CHANNELS[channel] + "\",\"images\":{\"square\":\"/img/" + p[1] + ".png\"}}}";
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
