/*
 * Builds an AudioItem from one JSON object. StatisticDeserializer supplies the common fields. The
 * stream URL and duration come from the nested "audio" object, and the headline and summary from
 * the top level. The Configuration in the first context argument supplies the ad URL, the user
 * agent and an ad resolver chosen by the item's isPartOf type. The category is always VOD.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.AudioItem;
import it.dorviza.model.Configuration;
import it.dorviza.model.Statistic;
import it.dorviza.util.ParseUtils;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.util.GsonParseHelper;

public class AudioDeserializer extends JsonDeserializerWithArguments<AudioItem> {

    private static final String CONTENT_URL = "contentUrl";
    private static final String CONTENT_DURATION = "duration";

    @Override
    protected AudioItem deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        Configuration configuration = (Configuration) context.getArguments()[0];
        Statistic statistic = new StatisticDeserializer().deserialize(json, context);

        String videoUrl = GsonParseHelper.getString(GsonParseHelper.getObject(json, "audio"), CONTENT_URL);
        String duration = GsonParseHelper.getString(GsonParseHelper.getObject(json, "audio"), CONTENT_DURATION);
        // A missing duration becomes "0", so the parseInt below gets 0 and the item stores "0". A
        // duration that is not a plain integer makes Integer.parseInt throw NumberFormatException
        // out of deserialize.
        if (duration == null) duration = "0";
        String headline = GsonParseHelper.getString(json, "titolo");
        String summary = GsonParseHelper.getString(json, "sommario");
        String videoAdUrl = configuration.getAdvertisingConfiguration().getVideoAdUrl(
                MovieCategory.VOD,
                ParseUtils.getItemLocation(json),
                Integer.parseInt(duration));
        String userAgent = configuration.getUserAgentMediapolis();
        AdResolver adResolver = configuration.getAdvertisingConfiguration().getAdResolver(
                ParseUtils.getIsPartOfType(json));
        // The duration is stored as the original string. The empty string fills the slot after the
        // ad URL, and the summary comes from "sommario" rather than from the statistic.
        AudioItem audioItem = new AudioItem(statistic.getId(), statistic.getUrl(), headline, statistic.getType(),
                summary, statistic.getLabel(), statistic.getNextPage(), statistic.getPublicationDate(),
                statistic.getImage169(), statistic.getImage916(), statistic.getImage43(),
                statistic.getImage34(), statistic.getImage11(), statistic.getWebLink(), statistic.getIsLive(),
                statistic.getRelated(), videoUrl, duration, MovieCategory.VOD, videoAdUrl, "", userAgent, adResolver, statistic.getTags());

        return audioItem;
    }
}
