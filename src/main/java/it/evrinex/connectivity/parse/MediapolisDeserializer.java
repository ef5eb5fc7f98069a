/*
 * Turns a media-service JSON response into a Playlist. The first argument is the requested video
 * URL, paired with the stream URL of the main video; the ads_tecnico string becomes a list of
 * integers given to the Playlist, and the length of the video array decides the playlist's shape.
 */
package it.evrinex.connectivity.parse;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.evrinex.media.model.Bumper;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.VideoFull;
import it.evrinex.util.GsonParseHelper;

import java.util.ArrayList;
import java.util.List;

public class MediapolisDeserializer extends JsonDeserializerWithArguments<Playlist> {

    @Override
    protected Playlist deserialize(JsonElement json, Object[] arguments) throws JsonParseException {
        final JsonArray videos = GsonParseHelper.getArray(json, "video");
        final String videoUrl = (String) arguments[0];

        final String ads_tecnico = GsonParseHelper.getString(json, "ads_tecnico");
        final List<Integer> advertisingTechnicValues = new ArrayList<>();
        // Semicolon-separated values of one character or less are dropped: 12;3;45 gives [12, 45].
        // A non-numeric entry throws NumberFormatException, which the base class rethrows as
        // JsonParseException.
        if (!TextUtils.isEmpty(ads_tecnico)) {
            String[] values = ads_tecnico.split(";");
            for (int i = 0; i < values.length; i++) {
                if (values[i].length() > 1) {
                    advertisingTechnicValues.add(Integer.valueOf(values[i]));
                }
            }
        }

        Playlist result;

        switch (videos.size()) {
            case 0:
                // With no video entries the requested URL is used for both URLs of the main video.
                result = new Playlist(advertisingTechnicValues, new VideoFull(videoUrl, videoUrl));
                break;

            case 1:
                result = new Playlist(advertisingTechnicValues, new VideoFull(videoUrl, videos.get(0).getAsString()));
                break;

            default:
                result = new Playlist(advertisingTechnicValues);

                // the second entry is the main video, the others are bumpers
                for (int i = 0; i < videos.size(); i++) {
                    final String videoOrig = videos.get(i).getAsString();
                    result.add(i == 1 ? new VideoFull(videoUrl, videoOrig) : new Bumper(videoOrig));
                }

                break;
        }

        return result;
    }
}
