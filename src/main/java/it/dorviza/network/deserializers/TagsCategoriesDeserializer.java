/*
 * Turns an object holding a "tags" array into TagsCategories. Each element is a category object:
 * its "headerName" and "id" become the header and id, and the object itself goes to
 * TagsDeserializer for its nested tags. A missing key or a wrong JSON type throws, so the whole
 * parse fails rather than skipping a category.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.Tags;
import it.dorviza.model.TagsCategories;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Tags categories deserializer.
 */
public class TagsCategoriesDeserializer extends JsonDeserializerWithArguments<TagsCategories> {
    /**
     * Parsify the tags list from json to Java class
     *
     * @param json     the json
     * @param jdc      the jdc
     * @return         TagsCategories object
     */
    @Override
    protected TagsCategories deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        TagCategoryDeserializer tagDeserializer = new TagCategoryDeserializer();
        List<TagsCategories.TagCategory> tags = new ArrayList<>();

        // Categories keep the order of the JSON array.
        for (JsonElement e : json.getAsJsonObject().get("tags").getAsJsonArray()) {
            tags.add(tagDeserializer.deserialize(e, jdc));
        }

        return new TagsCategories(tags);
    }

    /**
     * The type Tag category deserializer.
     */
    public static class TagCategoryDeserializer extends JsonDeserializerWithArguments<TagsCategories.TagCategory> {
        @Override
        protected TagsCategories.TagCategory deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
            JsonObject jo = json.getAsJsonObject();
            String  headerName = jo.get("headerName").getAsString(),
                    id = jo.get("id").getAsString();

            // The whole category object is passed, not its tags array, because TagsDeserializer
            // reads the "tags" member from the object it receives.
            Tags tags = new TagsDeserializer().deserialize(jo, jdc);

            return new TagsCategories.TagCategory(headerName, id, tags);
        }
    }
}
