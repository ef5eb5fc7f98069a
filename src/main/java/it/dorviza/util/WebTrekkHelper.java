/*
 * Fills WebTrekk TrackingParameter objects for the app's page views and media events. Callers
 * create a TrackingParameter and pass it in. Each static method only adds entries to it and keeps
 * no state of its own. generateStandardData adds user info and the activity name, and setData adds
 * numbered page and page-category slots. setMediaActionData adds the media label, numbered
 * media-category slots and the media action, with position and length only for position and uptime
 * events.
 */
package it.dorviza.util;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.event.RaiRadioWebTrekkPlaylistBuilder;

public class WebTrekkHelper {

    public static final String WT_MOBILE = "mobile";

    /**
     * WT_LIVE and WT_AOD are the media type values that setMediaActionData writes into the label
     * and into media-category slot 5.
     */
    public static final String WT_LIVE = "live";
    public static final String WT_AOD = "aod";

    /**
     * Action values for setMediaActionData; of these, WT_POS and WT_UPTIME are the only ones that
     * make it add position and length.
     */
    public static final String WT_SEEK = "seek";
    public static final String WT_PAUSE = "pause";
    public static final String WT_PLAY = "play";
    public static final String WT_INIT = "init";
    public static final String WT_EOF = "eof";
    public static final String WT_POS = "pos";
    public static final String WT_UPTIME = "uptime";

    public static final String WT_START_CONTENT = "start-content";
    public static final String WT_SKIP_PREROLL = "skip-preroll";
    public static final String WT_SPOT_PREROLL = "spot-preroll";

    /**
     * Short aliases for the SDK parameter kinds that take a numbered slot; setData and
     * setMediaActionData pass the slot number as the second argument of add.
     */
    private static final TrackingParameter.Parameter pageCategory = TrackingParameter.Parameter.PAGE_CAT;
    private static final TrackingParameter.Parameter page = TrackingParameter.Parameter.PAGE;
    private static final TrackingParameter.Parameter mediaCategory = TrackingParameter.Parameter.MEDIA_CAT;
    private static final TrackingParameter.Parameter mediaPos = TrackingParameter.Parameter.MEDIA_POS;
    private static final TrackingParameter.Parameter mediaLength = TrackingParameter.Parameter.MEDIA_LENGTH;

    /**
     * Adds ACTIVITY_NAME only when streamId is non-null; with null, params is left unchanged,
     * which also keeps getActivityName from being called on null.
     */
    public static void generateActivityName(TrackingParameter params, String streamId) {
        if (streamId != null) {
            String activityName = getActivityName(streamId);
            params.add(TrackingParameter.Parameter.ACTIVITY_NAME, activityName);
        }
    }

    /**
     * Replaces every occurrence of "https" and then "http" in streamId with the app's webtrekk_app
     * string. The order matters: replacing "http" first would turn each "https" into the name
     * followed by a stray "s". For example, with a name "N", "https-x" becomes "N-x". streamId
     * must not be null.
     */
    public static String getActivityName(String streamId) {
        String name = RaiRadioApplication.getInstance().getString(R.string.webtrekk_app);
        return streamId.replace("https", name)
                .replace("http", name);
    }

    /**
     * For live streams adds the user's tracking info, page slot 5 set to "3.2.0" and the activity
     * name, in that order; for on-demand audio (isAod true) only the activity name is added.
     */
    public static void generateStandardData(TrackingParameter params, String streamId, boolean isAod) {
        if (!isAod) {
            RaiRadioWebTrekkPlaylistBuilder.setUserTrackingInfo(RaiRadioApplication.getUserController().getUserInformation(), params);
            params.add(TrackingParameter.Parameter.PAGE, "5", "3.2.0");
            generateActivityName(params, streamId);
        } else {
            generateActivityName(params, streamId);
        }
    }

    // pageCat
    public static void setData(TrackingParameter params,
                               String pageCatCanale,
                               String pageCatPalinsesto,
                               String pageCatInOnda,
                               String pageCat4,
                               String pageCatAbout,
                               String pageCatFaq,
                               String pageCatRemoto,
                               String pageCatGuidaTv,
                               String pageCat9,
                               String pageCat10,
                               String pageCat11,
                               String pageCatChannelName,
                               String pageCatManualLogin,
                               String pageCatManualPassword,
                               String pageCanale,
                               String pagePalinsesto,
                               String pageInOnda,
                               String page4,
                               String pageAbout,
                               String pageFaq,
                               String pageRemoto,
                               String pageGuidaTv,
                               String page9,
                               String page10,
                               String page11,
                               String pageChannelName,
                               String pageManualLogin,
                               String pageManualPassword) {

        // Each argument maps positionally to one slot: the first fourteen go into page-category
        // slots 1 to 14 and the next fourteen into page slots 1 to 14 in the same order. A null
        // argument adds nothing for its slot, so callers pass null for every slot they don't use.
        // Since all are Strings, a shifted argument still compiles and lands in the wrong slot.
        if (pageCatCanale != null) {
            params.add(pageCategory, "1", pageCatCanale);
        }
        if (pageCatPalinsesto != null) {
            params.add(pageCategory, "2", pageCatPalinsesto);
        }
        if (pageCatInOnda != null) {
            params.add(pageCategory, "3", pageCatInOnda);
        }
        if (pageCat4 != null) {
            params.add(pageCategory, "4", pageCat4);
        }
        if (pageCatAbout != null) {
            params.add(pageCategory, "5", pageCatAbout);
        }
        if (pageCatFaq != null) {
            params.add(pageCategory, "6", pageCatFaq);
        }
        if (pageCatRemoto != null) {
            params.add(pageCategory, "7", pageCatRemoto);
        }
        if (pageCatGuidaTv != null) {
            params.add(pageCategory, "8", pageCatGuidaTv);
        }
        if (pageCat9 != null) {
            params.add(pageCategory, "9", pageCat9);
        }
        if (pageCat10 != null) {
            params.add(pageCategory, "10", pageCat10);
        }
        if (pageCat11 != null) {
            params.add(pageCategory, "11", pageCat11);
        }
        if (pageCatChannelName != null) {
            params.add(pageCategory, "12", pageCatChannelName);
        }
        if (pageCatManualLogin != null) {
            params.add(pageCategory, "13", pageCatManualLogin);
        }
        if (pageCatManualPassword != null) {
            params.add(pageCategory, "14", pageCatManualPassword);
        }

        // pages
        if (pageCanale != null) {
            params.add(page, "1", pageCanale);
        }
        if (pagePalinsesto != null) {
            params.add(page, "2", pagePalinsesto);
        }
        if (pageInOnda != null) {
            params.add(page, "3", pageInOnda);
        }
        if (page4 != null) {
            params.add(page, "4", page4);
        }
        if (pageAbout != null) {
            params.add(page, "5", pageAbout);
        }
        if (pageFaq != null) {
            params.add(page, "6", pageFaq);
        }
        if (pageRemoto != null) {
            params.add(page, "7", pageRemoto);
        }
        if (pageGuidaTv != null) {
            params.add(page, "8", pageGuidaTv);
        }
        if (page9 != null) {
            params.add(page, "9", page9);
        }
        if (page10 != null) {
            params.add(page, "10", page10);
        }
        if (page11 != null) {
            params.add(page, "11", page11);
        }
        if (pageChannelName != null) {
            params.add(page, "12", pageChannelName);
        }
        if (pageManualLogin != null) {
            params.add(page, "13", pageManualLogin);
        }
        if (pageManualPassword != null) {
            params.add(page, "14", pageManualPassword);
        }
    }

    public static void setMediaActionData(TrackingParameter params,
                                          boolean isAod,
                                          String programName,
                                          String episodeName,
                                          String contentInfo2,
                                          String contentInfo3,
                                          String contentInfo4,
                                          String contentInfo6,
                                          String contentInfo7,
                                          String contentInfo8,
                                          String contentInfo9,
                                          String contentInfo10,
                                          String contentInfo11,
                                          String contentInfo12,
                                          String action,
                                          Long position,
                                          Long duration) {

        // The media file label is built from fixed text, the media type, contentInfo4, programName
        // and episodeName. There is no space between the last dash and the type, so with isAod
        // true, contentInfo4 "R", programName "P" and episodeName "E" the label is "app - raiplay
        // radio -aod - R - P - E". StringBuilder appends a null value as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("app - raiplay radio -");
        builder.append(isAod ? WebTrekkHelper.WT_AOD : WebTrekkHelper.WT_LIVE);
        builder.append(" - ");
        builder.append(contentInfo4);
        builder.append(" - ");
        builder.append(programName);
        builder.append(" - ");
        builder.append(episodeName);

        //Tracking
        params.add(TrackingParameter.Parameter.MEDIA_FILE, builder.toString());
        // Slots 1, 5 and 13 are filled on every call and the others only when their argument is
        // non-null; slot 5 repeats the media type used in the label.
        params.add(mediaCategory, "1", "app");
        if (contentInfo2 != null) {
            params.add(mediaCategory, "2", contentInfo2);
        }
        if (contentInfo3 != null) {
            params.add(mediaCategory, "3", contentInfo3);
        }
        if (contentInfo4 != null) {
            params.add(mediaCategory, "4", contentInfo4);
        }
        params.add(mediaCategory, "5", isAod ? WT_AOD : WT_LIVE);
        if (contentInfo6 != null) {
            params.add(mediaCategory, "6", contentInfo6);
        }
        if (contentInfo7 != null) {
            params.add(mediaCategory, "7", contentInfo7);
        }
        if (contentInfo8 != null) {
            params.add(mediaCategory, "8", contentInfo8);
        }
        if (contentInfo9 != null) {
            params.add(mediaCategory, "9", contentInfo9);
        }
        if (contentInfo10 != null) {
            params.add(mediaCategory, "10", contentInfo10);
        }
        if (contentInfo11 != null) {
            params.add(mediaCategory, "11", contentInfo11);
        }
        if (contentInfo12 != null) {
            params.add(mediaCategory, "12", contentInfo12);
        }
        params.add(mediaCategory, "13", "raiplay radio");

        // action must be non-null, and the comparison ignores case. For pos and uptime events,
        // position and duration must be non-null because they are unboxed. Integer division
        // converts them from milliseconds to whole seconds, so 65432 becomes "65".
        if (action.equalsIgnoreCase(WebTrekkHelper.WT_POS) || action.equalsIgnoreCase(WebTrekkHelper.WT_UPTIME)) {
            params.add(mediaPos, Long.toString(position / 1000));
            params.add(mediaLength, Long.toString(duration / 1000));
        }
        params.add(TrackingParameter.Parameter.MEDIA_ACTION, action);
    }
}
