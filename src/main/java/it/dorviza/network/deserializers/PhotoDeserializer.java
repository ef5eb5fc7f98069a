/*
 * Builds a PhotoItem for a photo gallery by reading the element once as a Statistic for its common
 * fields and then reading titolo, sommario and the "foto" array directly. Each entry of that array
 * becomes a PhotoItem.Photo with its name, label and image, in array order, and the list is passed
 * to the PhotoItem along with the copied Statistic fields.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.PhotoItem;
import it.dorviza.model.Statistic;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;

import static it.evrinex.util.GsonParseHelper.getArray;
import static it.evrinex.util.GsonParseHelper.getString;

/**
 * Deserializer for photo
 */
public class PhotoDeserializer extends JsonDeserializerWithArguments<PhotoItem> {

    @Override
    protected PhotoItem deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        final Statistic statistic = new StatisticDeserializer().deserialize(json, context);
        // title and summary come from these keys, not from the Statistic, and fill the title and
        // summary slots of the PhotoItem.
        final String title = getString(json, "titolo");
        final String summary = getString(json, "sommario");

        final JsonArray phots = getArray(json, "foto");

        final List<PhotoItem.Photo> photos = new ArrayList<>();

        final int size = phots.size();
        for (int i = 0; i < size; i++) {
            // Each photo must be a JSON object; any other element throws IllegalStateException.
            final JsonObject photo = phots.get(i).getAsJsonObject();
            final PhotoItem.Photo item = new PhotoItem.Photo(getString(photo, "name"),
                                                             getString(photo, "label"),
                                                             getString(photo, "image"));
            photos.add(item);
        }


        // Argument order must match the PhotoItem constructor; the photos list goes between
        // related and tags.
        return new PhotoItem(statistic.getId(),
                             statistic.getUrl(),
                             title,
                             statistic.getType(),
                             summary,
                             statistic.getLabel(),
                             statistic.getNextPage(),
                             statistic.getPublicationDate(),
                             statistic.getImage169(),
                             statistic.getImage916(),
                             statistic.getImage43(),
                             statistic.getImage34(),
                             statistic.getImage11(),
                             statistic.getWebLink(),
                             statistic.getIsLive(),
                             statistic.getRelated(),
                             photos,
                             statistic.getTags());
    }
}
