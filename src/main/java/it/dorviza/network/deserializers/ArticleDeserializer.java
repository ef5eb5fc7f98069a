/*
 * Builds an Article from one JSON object. StatisticDeserializer reads the common fields from that
 * same object. This class then reads the headline and the embed fields itself and passes the two
 * URL fields through the Configuration's relativizeUrl. Every field is then handed to the Article
 * constructor in its positional order.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.Article;
import it.dorviza.model.Configuration;
import it.dorviza.model.Statistic;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

public class ArticleDeserializer extends JsonDeserializerWithArguments<Article> {
    @Override
    protected Article deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        // The deserialization context must carry a Configuration as its first argument. Any other
        // type there fails this cast.
        Configuration configuration = (Configuration) context.getArguments()[0];
        Statistic statistic = new StatisticDeserializer().deserialize(json, context);
        String headline = GsonParseHelper.getString(json, "titolo");
        String webviewUrl = configuration.relativizeUrl(GsonParseHelper.getString(json, "url_webview"));
        String externalId = configuration.relativizeUrl(GsonParseHelper.getString(json, "embedded_json"));
        String itemType = GsonParseHelper.getString(json, "embedded_type");

        // Fields are read as webview URL, external id and then item type, but the constructor
        // takes them as webview URL, item type and then external id.
        return new Article(statistic.getId(), statistic.getUrl(), headline,
                statistic.getType(), statistic.getSummary(),
                statistic.getLabel(), statistic.getNextPage(), statistic.getPublicationDate(), statistic.getImage169(),
                statistic.getImage916(), statistic.getImage43(), statistic.getImage34(), statistic.getImage11(),
                statistic.getWebLink(), statistic.getIsLive(), statistic.getRelated(),
                webviewUrl, itemType, externalId, statistic.getTags());
    }
}
