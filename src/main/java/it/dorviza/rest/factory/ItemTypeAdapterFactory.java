/*
 * Wraps each type's normal adapter so that reading parses the input leniently into a JsonElement
 * tree and then binds that tree through the delegate, while writing is passed straight to the
 * delegate.
 */
package it.dorviza.rest.factory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            public T read(JsonReader in) throws IOException {

                // Leniency is set on the caller's reader and stays on after this read.
                in.setLenient(true);

                JsonElement tree = elementAdapter.read(in);
                return delegate.fromJsonTree(tree);
            }
        }.nullSafe();
    }
}
