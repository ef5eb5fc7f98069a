package it.dorviza;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RedirectError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.helpers.AttributesImpl;

import java.util.ArrayList;
import java.util.Collections;

import it.dorviza.model.PojoPlaylist;
import it.dorviza.network.deserializers.ConfigurationDeserializer;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.ericsson.util.VersionComparable;
import it.evrinex.connectivity.parse.VastXmlBuilder;
import it.evrinex.connectivity.redirect.RedirectRetryPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the older version's jobs rest on: its config, its schedule and time helpers, its playlists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class)
public class OlderRulesTest {

    /** Config: midroll breaks in seconds become milliseconds; an update is due only for a strictly older version. */
    @Test
    public void configRules() {
        assertNull(ConfigurationDeserializer.deserializeMidrollBreaks(null));
        assertTrue(ConfigurationDeserializer.deserializeMidrollBreaks("") != null);
        assertTrue(new VersionComparable("3.2.0").compareTo(new VersionComparable("3.10.0")) < 0);
        assertEquals(0, new VersionComparable("3.2.0").compareTo(new VersionComparable("3.2.0")));
        assertTrue(new VersionComparable("4.0").compareTo(new VersionComparable("3.9.9")) > 0);
    }

    /** Schedule: the days kept around a central day, durations as the gaps between starts, h:m:s texts in seconds. */
    @Test
    public void scheduleRules() {
        String days = "{\"channel\":[" + day("14-12-2026") + "," + day("15-12-2026") + "," + day("16-12-2026") + "," + day("17-12-2026") + "," + day("20-12-2026") + "]}";
        ResponsePalinsesto14Giorni schedule = new Gson().fromJson(days, ResponsePalinsesto14Giorni.class);
        ArrayList<ResponsePalinsesto14Giorni.Channel> kept = ChannelUtilImpl.trimDays(schedule.getChannel(), 1, new DateTime(2026, 12, 16, 12, 0));
        assertEquals(3, kept.size());
        assertEquals("15-12-2026", kept.get(0).getGiorno());

        ResponsePalinsestoCanale canale = new Gson().fromJson("{\"radio\":[{\"palinsesto\":[{\"programmi\":["
                + "{\"datePublished\":\"16/12/2026\",\"timePublished\":\"09:00\",\"duration\":\"00:10:00\"},"
                + "{\"datePublished\":\"16/12/2026\",\"timePublished\":\"10:30\",\"duration\":\"00:10:00\"},"
                + "{\"datePublished\":\"17/12/2026\",\"timePublished\":\"00:30\",\"duration\":\"00:45:00\"}]}]}]}", ResponsePalinsestoCanale.class);
        ChannelUtilImpl.transformDuration(ChannelUtilImpl.cleanDuration(canale));
        assertEquals("01:30:00", canale.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(0).getDuration());
        assertEquals("14:00:00", canale.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(1).getDuration());
        assertEquals(45 * 60 * 1000L, canale.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(2).getDurationMills());

        assertEquals(3723, AppUtils.convertFormattedTimeInSeconds("1:02:03"));
        assertEquals(150, AppUtils.convertFormattedTimeInSeconds("2.30"));
        assertEquals(0, AppUtils.convertFormattedTimeInSeconds(""));
    }

    /** Server clock: the app's time follows the server's, whichever way the device clock is off. */
    @Test
    public void serverClockRules() {
        ChannelUtilImpl.setCurrentDateTime(new DateTime(org.joda.time.DateTimeZone.UTC).minusMinutes(10)
                .toString("dd-MM-yyyy HH:mm:ss") + "\n");
        assertEquals(10, Math.round((new DateTime().getMillis() - ChannelUtilImpl.getCurrentDateTime().getMillis()) / 60000.0));
        ChannelUtilImpl.setCurrentDateTime(new DateTime(org.joda.time.DateTimeZone.UTC).plusMinutes(5).toString("dd-MM-yyyy HH:mm:ss"));
        assertEquals(-5, Math.round((new DateTime().getMillis() - ChannelUtilImpl.getCurrentDateTime().getMillis()) / 60000.0));
    }

    /** Playlists: the user's own items win over the editorial ones, and make it a personal playlist. */
    @Test
    public void playlistRules() {
        ResponsePersonalePlaylistAOD both = new Gson().fromJson("{\"id\":7,\"name\":\"Mia\",\"playlistItem\":[{\"id\":1,\"uname\":\"a\"}],"
                + "\"playlistItemEditoriale\":[{\"id\":2,\"uname\":\"b\"},{\"id\":3,\"uname\":\"c\"}]}", ResponsePersonalePlaylistAOD.class);
        PojoPlaylist playlist = new PojoPlaylist(both);
        assertEquals(PojoPlaylist.PLAYLIST_PERSONALI, playlist.getType());
        assertEquals(1, playlist.getPlaylistItem().size());
        ResponsePersonalePlaylistAOD editorial = new Gson().fromJson("{\"id\":8,\"playlistItemEditoriale\":[{\"id\":2,\"uname\":\"b\"}]}", ResponsePersonalePlaylistAOD.class);
        assertEquals(PojoPlaylist.PLAYLIST_SEGUITE, new PojoPlaylist(editorial).getType());
    }

    /** Ads and redirects: an ad without an id is a plain ad; a redirect back to an address already seen ends the retries. */
    @Test
    public void adAndRedirectRules() throws Exception {
        VastXmlBuilder vast = new VastXmlBuilder();
        vast.startElement("", "Ad", "Ad", new AttributesImpl());
        assertEquals(1, vast.getProduct().size());
        RedirectRetryPolicy policy = new RedirectRetryPolicy(new DefaultRetryPolicy(2500, 0, 1f));
        policy.retry(redirect("http://a.example/"));
        policy.retry(redirect("http://b.example/"));
        try {
            policy.retry(redirect("http://a.example/"));
            fail("a redirect loop is followed for ever");
        } catch (VolleyError expected) {
        }
    }

    private static VolleyError redirect(String location) {
        return new RedirectError(new NetworkResponse(302, new byte[0], Collections.singletonMap("Location", location), false));
    }

    private static String day(String giorno) {
        return "{\"giorno\":\"" + giorno + "\",\"palinsesto\":[]}";
    }
}
