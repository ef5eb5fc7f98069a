/*
 * Extracts a Regions list from the menu response by finding the section named "aree regionali" and
 * reading each of its menu items as a Region with one shared RegionDeserializer.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.Region;
import it.dorviza.model.Regions;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer for the regional section of the menu endpoint
 * <p/>
 * Calls deserialized will return Regions instance
 *
 * @see Regions
 */
public class RegionsDeserializer extends JsonDeserializerWithArguments<Regions> {

    @Override
    protected Regions deserialize(JsonElement json,
                                  GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final RegionDeserializer regionDeserializer = new RegionDeserializer();
        final List<Region> regions = new ArrayList<>();
        for (JsonElement elem : GsonParseHelper.getArray(json, "menu")) {
            final String name = GsonParseHelper.getString(elem, "sectionName");
            // Matching ignores case, so "Aree Regionali" also matches.
            if (name.equalsIgnoreCase("aree regionali")) {
                for (JsonElement jsonElement : GsonParseHelper.getArray(elem, "menuItems")) {
                    final Region element = regionDeserializer.deserialize(jsonElement, context);
                    regions.add(element);
                }
                // Only the first matching section is read; later ones with the same name are
                // ignored.
                break;
            }
        }

        // With no matching section the result is an empty Regions, not an error.
        return new Regions(regions);
    }

}
