/*
 * Reads a "tags" array from a JSON object into a Tags list. The nested TagDeserializer converts
 * each element by mapping "tagId", "tagName" and an optional integer "count". If "tagId" or
 * "tagName" is missing, get returns null and getAsString throws, so one bad tag fails the whole
 * list.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.Tags;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Tags deserializer.
 */
public class TagsDeserializer extends JsonDeserializerWithArguments<Tags> {
    /**
     * Parsify the tags list from json to Java class
     *
     * @param json     the json
     * @param jdc      the jdc
     * @return         Tags object
     */
    @Override
    protected Tags deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        TagDeserializer tagDeserializer = new TagDeserializer();
        List<Tags.Tag> tags = new ArrayList<>();

        for (JsonElement e : json.getAsJsonObject().get("tags").getAsJsonArray()) {
            tags.add(tagDeserializer.deserialize(e, jdc));
        }

        return new Tags(tags);
    }

    /**
     * The type Tag deserializer.
     */
    public static class TagDeserializer extends JsonDeserializerWithArguments<Tags.Tag> {
        @Override
        protected Tags.Tag deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
            JsonObject jo = json.getAsJsonObject();
            // Read as id then name, but both constructors below take name first.
            String id = jo.get("tagId").getAsString(),
                    name = jo.get("tagName").getAsString();
            try {
                // Without a "count" member the two-argument constructor is used. A count that
                // cannot be read as an int, for example the string "abc", raises
                // NumberFormatException and falls back to a tag without a count.
                if(jo.get("count") != null) {
                    Integer count = jo.get("count").getAsInt();
                    return new Tags.Tag(name, id, count);
                }else{
                    return new Tags.Tag(name, id);
                }
            } catch (NumberFormatException ignored) {
                return new Tags.Tag(name, id);
            }
        }
    }
}
