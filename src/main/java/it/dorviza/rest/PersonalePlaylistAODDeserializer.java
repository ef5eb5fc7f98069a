package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses a user's playlist and drops the items that name no content (neither uname nor dlpath),
 * from both the personal and the editorial list.
 */
public class PersonalePlaylistAODDeserializer implements JsonDeserializer<ResponsePersonalePlaylistAOD> {

    @Override
    public ResponsePersonalePlaylistAOD deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Plain Gson, so this deserializer is not re-entered for the same type.
        ResponsePersonalePlaylistAOD playlist = new Gson().fromJson(json, ResponsePersonalePlaylistAOD.class);

        if (playlist != null) {
            dropUnnamed(playlist.getPlaylistItem());
            dropUnnamed(playlist.getPlaylistItemEditoriale());
        }
        return playlist;
    }

    private static void dropUnnamed(List<ResponsePersonalePlaylistAOD.PlaylistItem> items) {
        if (items != null) {
            items.removeIf(item -> item == null || (item.getUname() == null && item.getDlpath() == null));
        }
    }
}
