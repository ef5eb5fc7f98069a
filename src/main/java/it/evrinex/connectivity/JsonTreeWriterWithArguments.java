package it.evrinex.connectivity;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writes into a tree (through Gson's JsonTreeWriter, which is final), carrying the arguments of
 * GsonHelper.toJson to the nested argument-aware serializers.
 */
final class JsonTreeWriterWithArguments extends JsonWriter implements GsonHelper.ArgumentProvider {

    private final JsonTreeWriter tree = new JsonTreeWriter();
    private final Object[] arguments;

    JsonTreeWriterWithArguments(Object[] arguments) {
        super(new StringWriter());
        this.arguments = arguments;
    }

    @Override
    public Object[] getArguments() {
        return arguments;
    }

    /**
     * The tree written so far.
     */
    public JsonElement get() {
        return tree.get();
    }

    @Override public JsonWriter beginArray() throws IOException { tree.beginArray(); return this; }
    @Override public JsonWriter endArray() throws IOException { tree.endArray(); return this; }
    @Override public JsonWriter beginObject() throws IOException { tree.beginObject(); return this; }
    @Override public JsonWriter endObject() throws IOException { tree.endObject(); return this; }
    @Override public JsonWriter name(String name) throws IOException { tree.name(name); return this; }
    @Override public JsonWriter value(String value) throws IOException { tree.value(value); return this; }
    @Override public JsonWriter nullValue() throws IOException { tree.nullValue(); return this; }
    @Override public JsonWriter value(boolean value) throws IOException { tree.value(value); return this; }
    @Override public JsonWriter value(Boolean value) throws IOException { tree.value(value); return this; }
    @Override public JsonWriter value(double value) throws IOException { tree.value(value); return this; }
    @Override public JsonWriter value(long value) throws IOException { tree.value(value); return this; }
    @Override public JsonWriter value(Number value) throws IOException { tree.value(value); return this; }
    @Override public void flush() throws IOException { tree.flush(); }
    @Override public void close() throws IOException { tree.close(); }
}
