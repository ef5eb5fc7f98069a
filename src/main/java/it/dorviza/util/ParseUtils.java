/*
 * Helpers that read fields out of Gson JSON elements for programs and episodes (genre, name,
 * channel, color, location), build absolute or tracking URLs from the config loaded into Singleton
 * or Configuration, decode a fixed set of HTML entities, and turn time strings into Italian
 * duration text. Every method is static and keeps no state of its own. Several getters share the
 * lookups of the nested infoProg and IsPartOf objects through GsonParseHelper. The URL helpers
 * read the config response from Singleton, so it must already be loaded when they are called; some
 * return an empty string when it is not.
 */
package it.dorviza.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.Configuration;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.util.GsonParseHelper;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Utilita' varie relative al parsing degli elementi json.
 */
public final class ParseUtils {

    /**
     * Key of the nested object that getType and getName read their fields from.
     */
    public static final String JSON_INFOPROG = "infoProg";

    /**
     * Ottiene la configurazione passata come argomento di un deserializer
     * @param context Context di gson
     * @return Configuration
     */
    public static Configuration getConfiguration(GsonHelper.ArgumentJsonDeserializationContext context) {
        // The Configuration must be the deserialization context's argument at index 0; any other
        // object there makes the cast throw ClassCastException.
        return (Configuration) context.getArgument(0);
    }

    @Nullable
    public static String getType(@NonNull JsonElement jsonElement) {
        // The element itself is passed as the third argument of the infoProg lookup, the same
        // pattern getName uses, and "generi" is then read from the result.
        final JsonObject infoProg = GsonParseHelper.getObject(jsonElement, JSON_INFOPROG, jsonElement);
        return GsonParseHelper.getString(infoProg, "generi");
    }

    @Nullable
    public static String getName(@NonNull JsonElement jsonElement) {
        final JsonObject infoProg = GsonParseHelper.getObject(jsonElement, JSON_INFOPROG, jsonElement);
        return GsonParseHelper.getString(infoProg, "name");
    }

    /**
     * Ottiene l'elemento "IsPartOf" relativo ad un episodio.
     *
     * @param jsonElement Elemento json contenente un elemento row (con dp, bsp, ecc.)
     * @return IsPartOf
     */
    public static JsonObject getIsPartOf(@NonNull JsonElement jsonElement) {
        // Both spellings of the key are looked up, "IsPartOf" first, and its result is passed as
        // the third argument of the "isPartOf" lookup.
        final JsonObject partOf = GsonParseHelper.getObject(jsonElement, "IsPartOf");
        return GsonParseHelper.getObject(jsonElement, "isPartOf", partOf);
    }

    /**
     * Restituisce il tipo dell'elemento "IsPartOf".
     *
     * @param jsonElement Elemento json contenente un elemento row (con dp, bsp, ecc.)
     * @return Tipo di IsPartOf
     */
    @Nullable
    public static String getIsPartOfType(@NonNull JsonElement jsonElement) {
        final JsonObject isPartOf = getIsPartOf(jsonElement);
        return GsonParseHelper.getString(isPartOf, "type");
    }

    public static String getChannel(@NonNull JsonElement jsonElement) {
        return GsonParseHelper.getString(jsonElement, "channel");
    }

    @ColorInt
    public static int getColor(@NonNull final JsonElement jsonElement) {
        try {
            // If "hexColor" yields null, trim() throws NullPointerException; a string
            // Color.parseColor rejects throws IllegalArgumentException. Both fall back to the
            // steel_gray resource color.
            final String sColor = GsonParseHelper.getString(jsonElement, "hexColor").trim().toUpperCase();
            return Color.parseColor(sColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            Context context = RaiRadioApplication.getInstance();
            return ContextCompat.getColor(context, R.color.steel_gray);
        }
    }

    /**
     * Verifica se due oggetti possono essere considerati uguali.
     *
     * @param first  Primo oggetto.
     * @param second secondo oggetto.
     * @return True se gli oggetti sono uguali, altrimenti False
     */
    public static boolean equals(@Nullable final Object first, @Nullable final Object second) {

        // Two nulls count as equal. When only first is non-null, the result comes from
        // first.equals, so that class's own equals rules apply.
        if (first == null) {
            return (second == null);
        }

        return first.equals(second);
    }

    /**
     * Ottiene la location dell'elemento rappresentato dal JsonElement specificato.
     *
     * @param jsonElement Json
     * @return location (null se non presente)
     */
    @Nullable
    public static String getItemLocation(@NonNull final JsonElement jsonElement) {

        // The element's own "bsp" wins; only when it is null is "bsp" read from the IsPartOf
        // object.
        final String dpBsp = GsonParseHelper.getString(jsonElement, "bsp");
        return dpBsp == null ? GsonParseHelper.getString(getIsPartOf(jsonElement), "bsp") : dpBsp;
    }

    public static String getWebTrackPage(String page, boolean appendDateAndChannelParameter, boolean isStreaming) {


        // Streaming pages always map to the fixed page "st", whatever the other arguments are.
        if (isStreaming) {
            return "st";
        }
        String baseURL = "";

        if (Configuration.getWebTrekkBaseUrl() != null) {
            baseURL = Configuration.getWebTrekkBaseUrl();
        }

        // Only one trailing slash is removed, so the base joins cleanly with cleanPage, which
        // always starts with "/".
        if (baseURL.endsWith("/")) {
            baseURL = baseURL.substring(0, baseURL.length() - 1);
        }

        String cleanPage = "/";
        if (page != null) {
            cleanPage = page.replaceFirst("^(http://www\\.media.example|http://|www\\.media.example)", "");
            cleanPage = cleanPage.replaceFirst("^(http://www\\.stations.example|http://|www\\.stations.example)", "");
            cleanPage = cleanPage.replace("/dorviza", "");
            cleanPage = cleanPage.replace("/index.html?json", "");
            cleanPage = cleanPage.replace("/?json", "");
            cleanPage = cleanPage.replace("?json", "");
            cleanPage = cleanPage.replace("/index.html", "");
            if (!cleanPage.startsWith("/")) {
                cleanPage = "/" + cleanPage;
            }
        }
        // The bracketed placeholders are returned as literal text. The channel parameter is added
        // only on smartphones.
        if (appendDateAndChannelParameter) {
            if (RaiRadioApplication.isSmartphone()) {
                return baseURL + cleanPage + "?giorno=[gg-mm-yyyy]&canale=[channel]";
            } else {
                return baseURL + cleanPage + "?giorno=[gg-mm-yyyy]";
            }

        }
        return baseURL + cleanPage;
    }

    /**
     * Null or empty input gives null, not an empty string. Any entity not in the chain below is
     * left unchanged.
     */
    public static String unescapeHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        // Order matters: "&amp;" is decoded after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;",
        // not "<".
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replace("&quot;", "\"").replace("&#34;", "\"").replace("&frasl;", "/")
                .replace("&#39;", "'")
                .replace("&laquo;", "«").replace("&#171;", "«")
                .replace("&raquo;", "»").replace("&#187;", "»")
                .replace("&aacute;", "á").replace("&#225;", "á")
                .replace("&Aacute;", "Á").replace("&#193;", "Á")
                .replace("&agrave;", "à").replace("&#224;", "à")
                .replace("&Agrave;", "À").replace("&#192;", "À")
                .replace("&eacute;", "é").replace("&#233;", "é")
                .replace("&Eacute;", "É").replace("&#201;", "É")
                .replace("&egrave;", "è").replace("&#232;", "è")
                .replace("&Egrave;", "È").replace("&#200;", "È")
                .replace("&iacute;", "í").replace("&#237;", "í")
                .replace("&Iacute;", "Í").replace("&#205;", "Í")
                .replace("&igrave;", "ì").replace("&#236;", "ì")
                .replace("&Igrave;", "Ì").replace("&#204;", "Ì")
                .replace("&oacute;", "ó").replace("&#243;", "ó")
                .replace("&Oacute;", "Ó").replace("&#211;", "Ó")
                .replace("&ograve;", "ò").replace("&#242;", "ò")
                .replace("&Ograve;", "Ò").replace("&#210;", "Ò")
                .replace("&uacute;", "ú").replace("&#250;", "ú")
                .replace("&Uacute;", "Ú").replace("&#218;", "Ú")
                .replace("&ugrave;", "ù").replace("&#249;", "ù")
                .replace("&Ugrave;", "Ù").replace("&#217;", "Ù");
    }

    /**
     * Ottiene la stringa di tempo a partire da una data di inizio programma.
     * Ad esempio se il programma è classificato come "Fra 3 minuti", restituisce "3 minuti"
     *
     * @param data               data di inizio nel formato dd/MM/yyyy HH:mm
     * @param bUseCannelDateTime true per usare l'ora del canale invece di quella del dispositivo
     * @return ore e minuti mancanti, null se la data non e' valida
     */
    public static String getHoursAndMinutesFromNowToFutureProgram(String data, boolean bUseCannelDateTime) {

        // The "null LIVE" value gets no countdown.
        if (StringUtils.equals(data, "null LIVE")) {
            return null;
        }
        // The current time comes from the channel clock or the device clock. A start that fails
        // the dd/MM/yyyy HH:mm pattern is logged and gives null.
        DateTime now = bUseCannelDateTime ? ChannelUtilImpl.getCurrentDateTime() : new DateTime();
        String pattern = "dd/MM/yyyy HH:mm";

        DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
        DateTime untilDateTime = null;
        try {
            untilDateTime = fmt.parseDateTime(data);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        // Only the hours and minutes fields are shown, and seconds are ignored. A start 1 h 5 min
        // 40 s ahead gives "1 ora 5 minuti", and one 40 s ahead gives "". A start in the past has
        // negative fields, so it also gives "".
        Period period = new Period(now, untilDateTime);

        String durationStr = "";
        if (period.getHours() > 0) {
            if (period.getHours() == 1) {
                durationStr = String.valueOf(period.getHours()) + " " + "ora";
            } else {
                durationStr = String.valueOf(period.getHours()) + " " + "ore";
            }
        }

        if (period.getMinutes() > 0) {
            if (!durationStr.isEmpty()) {
                durationStr += " ";
            }
            if (period.getMinutes() == 1) {
                durationStr += String.valueOf(period.getMinutes()) + " " + "minuto";
            } else {
                durationStr += String.valueOf(period.getMinutes()) + " " + "minuti";
            }
        }

        return durationStr.toString();
    }

    /**
     * Verifica la url che potrebbe essere full o relativa.
     *
     * @param url url completa o relativa
     * @return url completa, stringa vuota se non ricavabile
     */
    public static String getFixedUrl(String url) {
        // A URL starting with "http" (which includes "https") is returned unchanged. A relative
        // URL gets the config base URL in front. Null, empty input or a missing config response
        // gives "".
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                if (Singleton.getInstance().getResponseConfigRai() != null) {
                    url = Singleton.getInstance().getResponseConfigRai().getBaseUrl() + url;
                } else {
                    url = "";
                }
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * Relative paths get the fixed media host (the system property "older.media.url" when set)
     * rather than the config base URL. They are still blanked while the config response is null.
     */
    public static String getFixedUrlImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                if (Singleton.getInstance().getResponseConfigRai() != null) {
                    url = System.getProperty("older.media.url", "https://www.media.example") + url;
                } else {
                    url = "";
                }
            }
        } else {
            url = "";
        }

        return url;
    }


    public static String getStringDuration(String time) {
        String result = "";

        // The time is parsed as hours:minutes:seconds. Malformed text makes Joda's parsePeriod
        // throw IllegalArgumentException. Seconds are parsed but never shown: "01:05:30" gives "1
        // h 5 min", "2:00:00" gives "2 h " with a trailing space, and "00:00:45" gives "".
        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds();
        Period period = periodFormatterBuilder.toFormatter().parsePeriod(time);

        if (period.getHours() != 0) {
            result += period.getHours() + " h ";
        }
        if (period.getMinutes() != 0) {
            result += period.getMinutes() + " min";
        }

        return result;
    }

    public static String getStringDurationVoiceOver(String time) {
        String result = "";

        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds();
        Period period = periodFormatterBuilder.toFormatter().parsePeriod(time);

        // This is the spoken form of getStringDuration, with Italian singular or plural words:
        // "1:01:00" gives "1 ora 1 minuto" and "2:30:00" gives "2 ore 30 minuti".
        if (period.getHours() != 0) {
            if (period.getHours() == 1) {
                result += period.getHours() + " ora ";
            } else {
                result += period.getHours() + " ore ";
            }
        }
        if (period.getMinutes() != 0) {
            if (period.getMinutes() == 1) {
                result += period.getMinutes() + " minuto";
            } else {
                result += period.getMinutes() + " minuti";
            }
        }

        return result;
    }

    public static String replaceRaiUrlWithBaseUrl(String originalUrl) {
        // The config response must already be loaded, since it is read here without a check. Every
        // occurrence of the media audio prefix is swapped for the base URL. Any other non-empty
        // URL, even an absolute one, gets the base URL prepended. Empty input gives "".
        if (!TextUtils.isEmpty(originalUrl)) {
            if (originalUrl.contains("http://www.media.example/audio/")) {
                originalUrl = originalUrl.replace("http://www.media.example/audio/",
                        Singleton.getInstance().getResponseConfigRai().getBaseUrl());
            } else {
                originalUrl = Singleton.getInstance().getResponseConfigRai().getBaseUrl() + originalUrl;
            }
        } else {
            originalUrl = "";
        }

        return originalUrl;
    }

    public static String fixChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Removes every U+FFFD, the Unicode replacement character left where text could not be
        // decoded. Null or empty input gives "".
        return str.replace("\uFFFD", "");
    }

    public static String relativizeUrl(final String url) {

        String result = url;
        // Null and any URL starting with "http" are returned as they are. For other input the
        // prefix depends on the start: "//" uses the double-slash base, "/" drops its own slash
        // before joining the base, and anything else is joined directly. Spaces are then encoded,
        // so "/a b.jpg" becomes base + "a%20b.jpg".
        if (result != null && !result.startsWith("http")) {
            if (result.startsWith("//")) {
                result = Singleton.getInstance().getResponseConfigRai().getBaseUrlDoubleSlash() + url;
            } else if (result.startsWith("/")) {
                result = Singleton.getInstance().getResponseConfigRai().getBaseUrl() + url.substring(1);
            } else {
                result = Singleton.getInstance().getResponseConfigRai().getBaseUrl() + url;
            }
            if (result.contains(" ")) {
                result = result.replaceAll(" ", "%20");
            }
        }

        return result;

    }
}
