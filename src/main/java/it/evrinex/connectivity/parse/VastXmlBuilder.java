/*
 * Turns a VAST advertising XML document into a Playlist of adverts, acting as a small state
 * machine over SAX events. Each Ad start creates an advert of a kind picked from its id and
 * appends it; later elements fill in that advert's duration, skip offset, URL and tracking events.
 * Start tags record context that end tags need, such as the Tracking event type and the MediaFile
 * type, and a skip flag hides everything inside CustomTracking.
 */
package it.evrinex.connectivity.parse;

import android.text.TextUtils;

import it.evrinex.advertising.Advertising;
import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.advertising.Preroll;
import it.evrinex.advertising.Wrapper;
import it.evrinex.events.BroadcastTimeoutTrackingEvent;
import it.evrinex.events.BroadcastTrackingEvent;
import it.evrinex.events.OpenBrowserTrackingEvent;
import it.evrinex.events.TrackingEventType;
import it.evrinex.media.model.Playlist;
import it.evrinex.util.DateUtils;
import it.evrinex.util.RaiTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VastXmlBuilder extends AbstractXmlBuilder<Playlist> {

    private static final Pattern MIDROLL_PATTERN = Pattern.compile("midroll-(\\d+)");

    private final SimpleDateFormat timeFormat = DateUtils.durationFormat("HH:mm:ss");

    private Advertising advertising;

    private final Playlist videoPlaylist = new Playlist(new ArrayList<>());

    private String mediaType;
    private TrackingEventType trackingEventType;
    /**
     * True between the start and end of CustomTracking; while set, every start tag and every end
     * tag except CustomTracking's own is ignored.
     */
    private boolean skip;

    private final Matcher midrollMatcher = MIDROLL_PATTERN.matcher("");


    @Override
    public Playlist getProduct() {
        return videoPlaylist;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (skip) {
            return;
        }

        if ("Ad".equalsIgnoreCase(localName)) {
            String id = attributes.getValue("id");
            if ("preroll".equals(id)) {
                advertising = new Preroll();
                videoPlaylist.add(advertising);
            } else if ("postroll".equalsIgnoreCase(id)) {
                advertising = new Postroll();
                videoPlaylist.add(advertising);
            } else if (id != null && midrollMatcher.reset(id).matches()) {
                // Midroll numbers are one-based in the id and zero-based here: midroll-2 becomes
                // Midroll(1).
                int index = Integer.parseInt(midrollMatcher.group(1));
                advertising = new Midroll(index - 1);
                videoPlaylist.add(advertising);
            } else {
                advertising = new Advertising();
                videoPlaylist.add(advertising);
            }
        } else if ("Wrapper".equalsIgnoreCase(localName)) {
            // The Wrapper takes the place of the last playlist entry, the advert just created, and
            // is given that advert; the advertising field still names the original, so later data
            // goes to the object the Wrapper received.
            videoPlaylist.replace(videoPlaylist.size() - 1, new Wrapper(advertising));
        } else if ("Tracking".equalsIgnoreCase(localName)) {
            setTrackingEventType(attributes.getValue("event"));
        } else if ("MediaFile".equalsIgnoreCase(localName)) {
            mediaType = attributes.getValue("type");
        } else if ("Linear".equals(localName)) {
            // A skipoffset not in HH:mm:ss form, such as a percentage, fails parsing and stops the
            // document; a missing one gives 0.
            advertising.setSkipOffset(parseTime(attributes.getValue("skipoffset")));
        } else if ("CustomTracking".equals(localName)) {
            skip = true;
        }
    }

    @Override
    protected void endElement(String elementName, String text) throws SAXException {
        // Checked before skip so the closing CustomTracking tag can clear the flag.
        if ("CustomTracking".equals(elementName)) {
            skip = false;
        } else if (skip) {
            return;
        } else if ("Duration".equals(elementName)) {
            advertising.setDuration(parseTime(text));
        } else {
            // Every remaining element's text is escaped as a URL, even for names that match none
            // of the branches below.
            String url = RaiTextUtils.excapeUrl(text);
            if ("Impression".equalsIgnoreCase(elementName)) {
                addBroadcastTrackingEvent(TrackingEventType.IMPRESSION, url);
            } else if ("Tracking".equals(elementName)) {
                addBroadcastTrackingEvent(trackingEventType, url);
            } else if ("ClickTracking".equalsIgnoreCase(elementName)) {
                addBroadcastTrackingEvent(TrackingEventType.VIDEOCLICK, url);
            } else if ("ClickThrough".equalsIgnoreCase(elementName)) {
                addOpenBrowserTrackingEvent(TrackingEventType.VIDEOCLICK, url);
            } else if ("VASTAdTagURI".equals(elementName)) {
                advertising.setUrl(url);
            } else if ("MediaFile".equalsIgnoreCase(elementName)) {
                // Only MP4 video or MPEG audio files are kept and URLs marked ONLY_TRACKING are
                // ignored; a later accepted MediaFile or VASTAdTagURI overwrites the URL set
                // earlier.
                if (!url.contains("ONLY_TRACKING") && ("video/mp4".equals(mediaType) || "audio/mpeg3".equals(mediaType))) {
                    advertising.setUrl(url);
                }
            }
        }
    }

    private long parseTime(String timeposition) throws SAXException {
        try {
            // Empty or missing text gives 0; otherwise the trimmed value is parsed as HH:mm:ss,
            // and a ParseException is rethrown as SAXException to stop the parse.
            return TextUtils.isEmpty(timeposition) ? 0 : timeFormat.parse(timeposition.trim()).getTime();
        } catch (ParseException e) {
            throw new SAXException(e);
        }
    }

    private void addBroadcastTrackingEvent(TrackingEventType event, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Quartile events carry 0.25, 0.5 or 0.75 with the URL; every other type gets a plain
            // broadcast event. Empty URLs add nothing.
            switch (event) {
                case FIRSTQUARTILE:
                    advertising.addTrackingEvent(event, new BroadcastTimeoutTrackingEvent(0.25f, url));
                    break;
                case MIDPOINT:
                    advertising.addTrackingEvent(event, new BroadcastTimeoutTrackingEvent(0.5f, url));
                    break;
                case THIRDQUARTILE:
                    advertising.addTrackingEvent(event, new BroadcastTimeoutTrackingEvent(0.75f, url));
                    break;
                default:
                    advertising.addTrackingEvent(event, new BroadcastTrackingEvent(url));
                    break;
            }
        }
    }

    private void addOpenBrowserTrackingEvent(TrackingEventType event, String url) {
        if (!TextUtils.isEmpty(url)) {
            advertising.addTrackingEvent(event, new OpenBrowserTrackingEvent(url));
        }
    }

    private void setTrackingEventType(String typeName) throws SAXException {
        try {
            // Upper-casing maps the attribute to the enum constant, so firstQuartile becomes
            // FIRSTQUARTILE; an unknown or missing name throws and is rethrown as SAXException.
            trackingEventType = TrackingEventType.valueOf(typeName.toUpperCase());
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }
}
