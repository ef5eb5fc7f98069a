/*
 * Builds a sorted Highlights list from a hot-topics XML feed. The hotTopics element supplies the
 * image root URL, which each later hotTopic element combines with its own attributes to create
 * either a live or an on-demand highlight, chosen once at document start from the first argument.
 * The end of the document sorts the collected highlights, and getProduct copies them into a
 * Highlights object, so it is meant to be called after parsing.
 */
package it.evrinex.connectivity.parse;

import android.text.TextUtils;

import it.evrinex.media.model.MovieCategory;
import it.evrinex.model.Highlight;
import it.evrinex.model.HighlightForLive;
import it.evrinex.model.HighlightForVod;
import it.evrinex.model.Highlights;
import it.evrinex.util.Constants;
import it.evrinex.util.DateUtils;
import it.evrinex.util.HttpHelper;
import it.evrinex.util.RaiTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HighlightsXmlBuilder extends AbstractXmlBuilder<Highlights> {

    private static final Pattern DAY_PATTERN = Pattern.compile("^\\d\\d\\..+$");
    private static final Pattern MILLIS_PATTERN = Pattern.compile("^.+\\d{3,}$");
    private static final String TIME_FORMAT = "dd.HH:mm:ss.SSS";

    private final Matcher DAY_MATCHER = DAY_PATTERN.matcher("");
    private final Matcher MILLIS_MATCHER = MILLIS_PATTERN.matcher("");
    private final SimpleDateFormat timeFormat = DateUtils.durationFormat(TIME_FORMAT);

    private String baseUrl;
    private boolean isLive;
    private final ArrayList<Highlight> highlights = new ArrayList<>();

    @Override
    public void startDocument() throws SAXException {
        // Expects a MovieCategory as the first argument; anything else fails the cast and aborts
        // parsing.
        isLive = (MovieCategory) getArguments()[0] == MovieCategory.LIVE;
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            if ("hotTopic".equals(localName)) {
                hotTopic(attributes);
            } else if ("hotTopics".equals(localName)) {
                baseUrl = HttpHelper.normalizeUrl(attributes.getValue("imageRoot"));
            }
        } catch(Exception e) {
            e.printStackTrace();
            throw new SAXException(e);
        }
    }

    private void hotTopic(Attributes attributes) throws ParseException {
        String code = attributes.getValue("id");
        String linkUaiInfo = attributes.getValue("imageUri");
        String info = attributes.getValue("description1");
        String linkUri = baseUrl + "/640x360" + code;
        String imageUri = baseUrl + "/" + linkUaiInfo;
        String network = attributes.getValue("icon");
        String title = attributes.getValue("description2");
        // description2 is preferred; only when it is missing or empty is description used,
        // re-decoded from ISO-8859-1 to UTF-8.
        if (TextUtils.isEmpty(title)) {
            title = RaiTextUtils.switchEncoding(attributes.getValue("description"),
                    "ISO-8859-1", "UTF-8");
        }
        String hottime = attributes.getValue("hotTime");
        // hotTime is padded to the full dd.HH:mm:ss.SSS shape: 01:30:00 has no day prefix and
        // becomes 00.01:30:00, then, ending in only two digits, gains .000 to give
        // 00.01:30:00.000.
        if (!DAY_MATCHER.reset(hottime).matches()) {
            hottime = "00." + hottime;
        }
        if (!MILLIS_MATCHER.reset(hottime).matches()) {
            hottime += ".000";
        }
        long coveredMillisOfDay = timeFormat.parse(hottime).getTime();
        // one day in milliseconds
        coveredMillisOfDay += Constants.MILLIS_IN_A_DAY;
		if (isLive) {
			String startDateStr = attributes.getValue("startDate");
			// startDate holds seconds, possibly fractional: 1500.5 becomes 1500500 ms, and the
			// live highlight time is that start plus the hotTime offset.
			long startDateMsec = (long)(Double.parseDouble(startDateStr) * 1000);
			highlights.add(new HighlightForLive(title, info, linkUri, imageUri, coveredMillisOfDay + startDateMsec, network));
		} else {
			highlights.add(new HighlightForVod(title, info, linkUri, imageUri, coveredMillisOfDay, network));
		}
    }

    @Override
    public void endDocument() throws SAXException {
        Collections.sort(highlights);
    }

    @Override
    public Highlights getProduct() {
        return new Highlights(highlights.toArray(new Highlight[highlights.size()]));
    }
}
