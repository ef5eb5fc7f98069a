/*
 * Builds a VideoItem in two steps: StatisticDeserializer first parses the shared content fields,
 * then the video-specific fields are read from the nested "video" object and the advertising setup
 * is added. A Configuration must be the first deserialization argument. It supplies the ad URL,
 * the ad resolver and the user-agent value.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.Configuration;
import it.dorviza.model.Statistic;
import it.dorviza.model.Topics;
import it.dorviza.model.VideoItem;
import it.dorviza.util.DateUtils;
import it.dorviza.util.ParseUtils;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.util.GsonParseHelper;

public class VideoDeserializer extends JsonDeserializerWithArguments<VideoItem> {
    @Override
    protected VideoItem deserialize(JsonElement jsonObject, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        // The cast throws ClassCastException if the first argument is not a Configuration.
        Configuration configuration = (Configuration) jdc.getArguments()[0];

        // Related items and tags come through this call, so they are parsed recursively as plain
        // Statistic objects.
        Statistic staticInfo = new StatisticDeserializer().deserialize(jsonObject, jdc);
        JsonObject videoObject = GsonParseHelper.getObject(jsonObject, "video");

        // Falls back to "sommario" only when the parsed summary is null or empty.
        String summary = (staticInfo.getSummary() == null || staticInfo.getSummary().isEmpty())
                ? GsonParseHelper.getString(jsonObject, "sommario")
                : staticInfo.getSummary();
        // The title is always read from "titolo"; the title that StatisticDeserializer read is not
        // used.
        String title = GsonParseHelper.getString(jsonObject, "titolo");
        String url = GsonParseHelper.getString(videoObject, "contentUrl");
        // Defaults to "0" when missing. The same string goes to VideoItem unchanged and, converted
        // by DateUtils, into the ad request.
        String duration = GsonParseHelper.getString(videoObject, "duration", "0");
        String highlights = GsonParseHelper.getString(videoObject, "highlights");
        String subtitles = GsonParseHelper.getString(videoObject, "subtitles");
        String drmConfig = GsonParseHelper.getString(jsonObject, "bsp");

        // The category is always VOD here; it selects the category for the ad URL.
        MovieCategory advMovieCategory = MovieCategory.VOD;
        Topics topics = new Topics(GsonParseHelper.getArray(jsonObject, "topics"));
        Integer durationSeconds = DateUtils.getDurationFromTimeInt(duration);

        String advUrl = configuration.getAdvertisingConfiguration()
                .getVideoAdUrl(advMovieCategory, ParseUtils.getItemLocation(jsonObject), durationSeconds);
        String mediapolisApi = configuration.getUserAgentMediapolis();
        AdResolver adResolver = configuration.getAdvertisingConfiguration()
                .getAdResolver(ParseUtils.getIsPartOfType(jsonObject));

        // The fourth-from-last argument is always an empty string.
        return new VideoItem(staticInfo.getId(), staticInfo.getUrl(), title, staticInfo.getType(), summary, staticInfo.getLabel(),
                staticInfo.getNextPage(), staticInfo.getPublicationDate(),
                staticInfo.getImage169(), staticInfo.getImage916(), staticInfo.getImage43(),
                staticInfo.getImage34(), staticInfo.getImage11(),
                staticInfo.getWebLink(), staticInfo.getIsLive(), staticInfo.getRelated(),
                highlights, subtitles, drmConfig, topics, url, duration, advMovieCategory,
                advUrl, "", mediapolisApi, adResolver, staticInfo.getTags());
    }

}
