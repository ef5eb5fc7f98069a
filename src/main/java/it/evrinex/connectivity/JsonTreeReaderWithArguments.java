package it.evrinex.connectivity;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads a parsed tree (through Gson's JsonTreeReader, which is final), carrying the arguments of
 * GsonHelper.fromJson to the nested argument-aware deserializers.
 */
final class JsonTreeReaderWithArguments extends JsonReader implements GsonHelper.ArgumentProvider {

    private final JsonTreeReader tree;
    private final Object[] arguments;

    JsonTreeReaderWithArguments(JsonElement element, Object[] arguments) {
        super(new StringReader(""));
        this.tree = new JsonTreeReader(element);
        this.arguments = arguments;
    }

    @Override
    public Object[] getArguments() {
        return arguments;
    }

    @Override public void beginArray() throws IOException { tree.beginArray(); }
    @Override public void endArray() throws IOException { tree.endArray(); }
    @Override public void beginObject() throws IOException { tree.beginObject(); }
    @Override public void endObject() throws IOException { tree.endObject(); }
    @Override public boolean hasNext() throws IOException { return tree.hasNext(); }
    @Override public JsonToken peek() throws IOException { return tree.peek(); }
    @Override public String nextName() throws IOException { return tree.nextName(); }
    @Override public String nextString() throws IOException { return tree.nextString(); }
    @Override public boolean nextBoolean() throws IOException { return tree.nextBoolean(); }
    @Override public void nextNull() throws IOException { tree.nextNull(); }
    @Override public double nextDouble() throws IOException { return tree.nextDouble(); }
    @Override public long nextLong() throws IOException { return tree.nextLong(); }
    @Override public int nextInt() throws IOException { return tree.nextInt(); }
    @Override public void close() throws IOException { tree.close(); }
    @Override public void skipValue() throws IOException { tree.skipValue(); }
    @Override public String getPath() { return tree.getPath(); }
    @Override public String toString() { return tree.toString(); }
}
