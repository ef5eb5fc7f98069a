package it.dorviza.util;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads back a SparseArray that a plain Gson saved field by field
 * ({"mKeys":[...],"mValues":[...],"mSize":n}), its values being of the given class; writes it
 * the same way.
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {

    private final Gson gson = new Gson();
    private final Class<T> valueClass;

    public SparseArrayTypeAdapter(Class<T> valueClass) {
        this.valueClass = valueClass;
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonArray keys = new JsonArray();
        JsonArray values = new JsonArray();
        for (int i = 0; i < value.size(); i++) {
            keys.add(value.keyAt(i));
            values.add(gson.toJsonTree(value.valueAt(i)));
        }
        JsonObject object = new JsonObject();
        object.add("mKeys", keys);
        object.add("mValues", values);
        object.addProperty("mSize", value.size());
        Streams.write(object, out);
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        JsonElement tree = Streams.parse(in);
        SparseArray<T> result = new SparseArray<>();
        if (tree == null || !tree.isJsonObject()) {
            return result;
        }
        JsonObject object = tree.getAsJsonObject();
        JsonArray keys = object.getAsJsonArray("mKeys");
        JsonArray values = object.getAsJsonArray("mValues");
        if (keys == null || values == null) {
            return result;
        }
        int size = object.has("mSize") ? object.get("mSize").getAsInt() : Math.min(keys.size(), values.size());
        for (int i = 0; i < size; i++) {
            if (!values.get(i).isJsonNull()) {
                result.put(keys.get(i).getAsInt(), gson.fromJson(values.get(i), valueClass));
            }
        }
        return result;
    }
}
