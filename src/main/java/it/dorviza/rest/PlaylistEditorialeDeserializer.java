/*
 * Binds a playlist response to ResponseEditorialePlaylistAOD and then prunes its items list in
 * place, dropping entries that have no ID, no PathID and no audio. The same, now shorter, object
 * is returned, or null when Gson yields null for the input.
 */
package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class PlaylistEditorialeDeserializer implements JsonDeserializer<ResponseEditorialePlaylistAOD> {
    @Override
    public ResponseEditorialePlaylistAOD deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson with no registered adapters does the binding, so this deserializer is not
        // called again for the same type.
        Gson gson = new Gson();
        ResponseEditorialePlaylistAOD playlist = gson.fromJson(json, ResponseEditorialePlaylistAOD.class);

        if(playlist != null && playlist.getItems() != null){
            ArrayList<ResponseLanciDetailAOD> lanci = playlist.getItems();

            if(lanci != null){

                Iterator<ResponseLanciDetailAOD> iterator = lanci.iterator();

                while(iterator.hasNext()) {
                    ResponseLanciDetailAOD tmp = iterator.next();

                    // An entry survives if any one of ID, PathID or audio is set; for example, an
                    // entry with only audio stays.
                    if(tmp.getID() == null && tmp.getPathID() == null) {
                        if(tmp.getAudio() == null) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        return playlist;
    }
}
