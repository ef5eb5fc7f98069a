package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.Region;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * Deserializer for a single region item of the menu endpoint
 * <p/>
 * Calls deserialized will return Region instance
 *
 * @see Region
 */
public class RegionDeserializer extends JsonDeserializerWithArguments<Region> {

    /**
     * Reads one entry of a section's "menuItems". Only name and PathID are kept; fields such as ID
     * or live are ignored.
     */
    @Override
    protected Region deserialize(JsonElement json,
                                 GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final String name = GsonParseHelper.getString(json, "name");
        final String pathID = GsonParseHelper.getString(json, "PathID");

        final Region region = new Region(name, pathID);

        return region;
    }
}
