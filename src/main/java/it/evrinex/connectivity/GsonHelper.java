/*
 * JSON conversion on one configured Gson, with a way to pass extra call-time arguments into custom
 * converters. The arguments ride on JsonReader and JsonWriter subclasses that implement
 * ArgumentProvider. ArgumentTypeAdapter is registered in place of an argument-aware converter; it
 * takes the arguments off the stream and wraps them in a context handed to that converter. Nested
 * conversions made through those contexts run the same Gson again over tree readers and writers
 * given the same arguments. Extra types are added by overriding registerTypeAdapters, which the
 * constructor calls before building Gson.
 */
package it.evrinex.connectivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.connectivity.parse.JsonSerializerWithArguments;
import it.evrinex.connectivity.parse.MediapolisDeserializer;
import it.evrinex.media.model.Playlist;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;

public class GsonHelper {

    private final Gson gson;

    public GsonHelper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Output is indented, and null fields are written as JSON null rather than omitted.
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.serializeNulls();
        // Must run before create(), since the built Gson instance has no way to take further
        // adapters.
        registerTypeAdapters(gsonBuilder);
        gson = gsonBuilder.create();
    }

    public final <T> T fromJson(String str, Class<T> clazz) throws JsonSyntaxException {
        // This overload reads through a plain JsonReader, so any ArgumentTypeAdapter reached here
        // receives null arguments.
        T result = gson.fromJson(str, clazz);
        // Gson yields null for empty or whitespace-only input, which is turned into a
        // JsonSyntaxException wrapping an EOFException that carries the input text.
        if(result == null) {
            throw new JsonSyntaxException(new EOFException(str));
        }
        return result;
    }

    public final <T> T fromJson(String str, Class<T> clazz, Object...arguments) throws JsonSyntaxException {
        // Even with no extra arguments, the varargs array is non-null but empty, so
        // getOptionalArgument returns null for every index.
        T result = gson.fromJson(new JSonReaderWithArguments(new StringReader(str), arguments), clazz);
        if(result == null) {
            throw new JsonSyntaxException(new EOFException(str));
        }
        return result;
    }

    public final <T> T fromJson(Reader reader, Class<T> clazz, Object...arguments) throws JsonSyntaxException {
        T result = gson.fromJson(new JSonReaderWithArguments(reader, arguments), clazz);
        if(result == null) {
            throw new JsonSyntaxException(new EOFException());
        }
        return result;
    }

    public final <T,Z extends  T> String toJson(Z obj, Class<T> clazz) {
        return gson.toJson(obj, clazz);
    }

    /**
     * The writer carries the arguments to any ArgumentTypeAdapter met while writing, and the text
     * accumulates in the StringWriter.
     */
    public final <T,Z extends  T> String toJson(Z obj, Class<T> clazz, Object...arguments) {
        StringWriter stringWriter = new StringWriter();
        JSonWriterWithArguments jSonWriter = new JSonWriterWithArguments(stringWriter, arguments);
        gson.toJson(obj, clazz, jSonWriter);
        return stringWriter.toString();
    }

    protected void registerTypeAdapters(GsonBuilder gsonBuilder) {
        // Playlist is registered through whichever overload matches the interfaces
        // MediapolisDeserializer implements.
        registerTypeAdapter(gsonBuilder, Playlist.class, new MediapolisDeserializer());
    }

    protected <T> void registerTypeAdapter(GsonBuilder gsonBuilder, Class<T> clazz,
                                           JsonDeserializer<T> deserializer)
    {
        // Only argument-aware deserializers are wrapped; a plain JsonDeserializer is registered as
        // is.
        if(deserializer instanceof JsonDeserializerWithArguments) {
            gsonBuilder.registerTypeAdapter(clazz, new ArgumentTypeAdapter<T>(clazz, deserializer, null));
        } else {
            gsonBuilder.registerTypeAdapter(clazz, deserializer);
        }
    }

    protected <T> void registerTypeAdapter(GsonBuilder gsonBuilder, Class<T> clazz,
                                           JsonSerializer<T> serializer)
    {
        if(serializer instanceof JsonSerializerWithArguments) {
            gsonBuilder.registerTypeAdapter(clazz, new ArgumentTypeAdapter<T>(clazz, null, serializer));
        } else {
            gsonBuilder.registerTypeAdapter(clazz, serializer);
        }
    }

    /**
     * A single object that both serializes and deserializes is registered as is, without argument
     * support.
     */
    protected <T, Z extends Object & JsonDeserializer<T> & JsonSerializer<T>>
    void registerTypeAdapter(GsonBuilder gsonBuilder, Class<T> clazz, Z converter) {
        gsonBuilder.registerTypeAdapter(clazz, converter);
    }

    protected <T> void registerTypeAdapter(GsonBuilder gsonBuilder, Class<T> clazz,
                                           JsonDeserializerWithArguments<T> deserializer,
                                           JsonSerializerWithArguments<T> serializer)
    {
        gsonBuilder.registerTypeAdapter(clazz, new ArgumentTypeAdapter<T>(clazz, deserializer, serializer));
    }

    /**
     * Implemented by the reader and writer wrappers, so the adapter finds call-time arguments with
     * an instanceof check.
     */
    public interface ArgumentProvider {
        Object[] getArguments();
    }

    private static final class JSonReaderWithArguments extends JsonReader implements ArgumentProvider {
        private final Object[] arguments;
        public JSonReaderWithArguments(Reader reader, Object[] arguments) {
            super(reader);
            this.arguments = arguments;
        }
        @Override
        public Object[] getArguments() {
            return arguments;
        }
    }

    private static final class JSonWriterWithArguments extends JsonWriter implements ArgumentProvider {
        private final Object[] arguments;
        public JSonWriterWithArguments(Writer writer, Object[] arguments) {
            super(writer);
            this.arguments = arguments;
        }
        @Override
        public Object[] getArguments() {
            return arguments;
        }
    }

    /**
     * An inner, non-static class, because it uses the enclosing Gson for delegation. Either
     * converter may be null, and that direction then falls back to Gson's default handling for
     * clazz.
     */
    public final class ArgumentTypeAdapter<T> extends TypeAdapter<T> {
        private final Class<T> clazz;
        private final JsonDeserializer<T> deserializer;
        private final JsonSerializer<T> serializer;
        public ArgumentTypeAdapter(Class<T> clazz, JsonDeserializer<T> deserializer, JsonSerializer<T> serializer) {
            this.clazz = clazz;
            this.deserializer = deserializer;
            this.serializer = serializer;
        }
        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if(value == null) {
                out.nullValue();
                return;
            }
            if(serializer == null) {
                // Registered with a deserializer only: written as Gson writes it unregistered (a
                // skipPast factory Gson doesn't hold skips the registered adapters).
                gson.getDelegateAdapter(null, TypeToken.get(clazz)).write(out, value);
                return;
            }
            // Arguments are null when writing through a plain JsonWriter, as the two-argument
            // toJson does.
            Object[] arguments = (out instanceof ArgumentProvider ? ((ArgumentProvider) out).getArguments() : null);
            // The runtime class of value is passed rather than clazz, so a subclass instance is
            // reported as itself; the resulting tree is then streamed into out.
            Streams.write(serializer.serialize(value, value.getClass(), new ArgumentJsonSerializationContext(arguments)), out);
        }
        @Override
        public T read(JsonReader in) throws IOException {
            if(deserializer == null) {
                // Registered with a serializer only: read as Gson reads it unregistered.
                return gson.getDelegateAdapter(null, TypeToken.get(clazz)).read(in);
            }
            // The whole value is parsed into a tree first, because JsonDeserializer works on a
            // JsonElement, not on the stream.
            JsonElement tree = Streams.parse(in);
            Object[] arguments = (in instanceof ArgumentProvider ? ((ArgumentProvider) in).getArguments() : null);
            return deserializer.deserialize(tree, clazz, new ArgumentJsonDeserializationContext(arguments));
        }
    }

    public final class ArgumentJsonSerializationContext implements JsonSerializationContext {
        private final Object[] arguments;
        private ArgumentJsonSerializationContext(Object[] arguments) {
            this.arguments = arguments;
        }
        @Override
        public JsonElement serialize(Object src) {
            // A null source gives Java null here, not JsonNull.
            return src == null ? null : serialize(src, src.getClass());
        }
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            if(src == null) {
                return null;
            }
            // Each nested call uses a fresh tree writer given this context's arguments and returns
            // the element that writer built.
            JsonTreeWriterWithArguments jsonTreeWriter = new JsonTreeWriterWithArguments(arguments);
            gson.toJson(src, typeOfSrc, jsonTreeWriter);
            return jsonTreeWriter.get();
        }
        public Object[] getArguments() {
            return arguments;
        }
        public <T> T getArgument(int index) {
            // Unchecked cast: the caller's T decides the type, and a mismatch fails at the
            // assignment.
            return (T) arguments[index];
        }
    }

    public final class ArgumentJsonDeserializationContext implements JsonDeserializationContext {
        private final Object[] arguments;
        private ArgumentJsonDeserializationContext(Object[] arguments) {
            this.arguments = arguments;
        }
        @Override
        public <T> T deserialize(JsonElement json, Type type) throws JsonParseException {
            // Nested values are read through a tree reader carrying the same arguments, and a null
            // element yields null without calling Gson.
            return json == null ? null : gson.<T>fromJson(new JsonTreeReaderWithArguments(json, arguments), type);
        }
        public Object[] getArguments() {
            return arguments;
        }
        public <T> T getArgument(int index) {
            // Throws when arguments is null or index is out of range. getOptionalArgument returns
            // null in those cases; for example, index 2 with two arguments gives null.
            return (T) arguments[index];
        }
        public <T> T getOptionalArgument(int index) {
            return arguments == null || index>=arguments.length ? null : (T) arguments[index];
        }
    }

}
