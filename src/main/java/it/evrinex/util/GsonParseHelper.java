/*
 * Reads typed values out of Gson trees and turns absent data into defaults chosen by the caller.
 * Each JsonElement overload converts its argument with getAsJsonObject and delegates to the
 * JsonObject overload, so an element that is not a JSON object throws instead of returning a
 * default. A missing key and an explicit JSON null are treated alike. The getArray, getBoolean,
 * getString, getInteger, getLong and getDate overloads accept a null object, but getObject and
 * getElement dereference it directly.
 */
package it.evrinex.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Static methods helper for parsing collection from web services
 */
public final class GsonParseHelper {

    private GsonParseHelper() {

    }

    /**
     * Return {@link JsonArray} of {@link JsonObject}
     */
    public static JsonArray getArray(JsonElement jsonObject, String jsonKey) {
        return getArray(jsonObject.getAsJsonObject(), jsonKey);
    }

    /**
     * Return {@link JsonArray} of {@link JsonObject}
     */
    public static JsonArray getArray(JsonObject jsonObject, String jsonKey) {
        if (jsonObject == null) {
            // A null object yields a new empty array rather than null, so callers can iterate the
            // result directly.
            return new JsonArray();
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // A present value that is not an array makes getAsJsonArray throw IllegalStateException.
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement.getAsJsonArray() : new JsonArray();
    }

    /**
     * The element should be a JsonObject. Should be used only if the JsonObject represents a {@code map}
     */
    public static Map.Entry<String, JsonElement> getChildAt(JsonObject jsonElement, int childrenNumber) {
        // Walks entries in the object's iteration order, which Gson keeps as insertion order;
        // skipping childrenNumber entries leaves the next one as the result, e.g. index 0 returns
        // the first key.
        Iterator<Map.Entry<String, JsonElement>> iterator = jsonElement.entrySet().iterator();
        for (int i = 0; i < childrenNumber; i++) {
            iterator.next();
        }
        // An index equal to or beyond the entry count makes the iterator throw
        // NoSuchElementException.
        return iterator.next();
    }

    /**
     * Jsonelement should be a JsonObject. Should be used only if the JsonObject represents a map
     */
    public static Map.Entry<String, JsonElement> getChildAt(JsonElement jsonElement, int childrenNumber) {
        return getChildAt(jsonElement.getAsJsonObject(), childrenNumber);
    }

    /**
     * The two-argument overloads fix the default at false.
     */
    public static boolean getBoolean(JsonElement jsonElement, String jsonKey) {
        return getBoolean(jsonElement.getAsJsonObject(), jsonKey, false);
    }

    public static boolean getBoolean(JsonObject jsonObject, String jsonKey) {
        return getBoolean(jsonObject, jsonKey, false);
    }

    public static boolean getBoolean(JsonElement jsonElement, String jsonKey, boolean booleanDefaultValue) {
        return getBoolean(jsonElement.getAsJsonObject(), jsonKey, booleanDefaultValue);
    }

    public static boolean getBoolean(JsonObject jsonObject, String jsonKey, boolean booleanDefaultValue) {
        if (jsonObject == null) {
            return booleanDefaultValue;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // Only a missing or JSON-null value falls back to the default; anything present goes
        // through getAsBoolean.
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement.getAsBoolean() : booleanDefaultValue;
    }

    public static String getString(JsonElement jsonElement, String jsonKey) {
        return getString(jsonElement.getAsJsonObject(), jsonKey, null);
    }

    public static String getString(JsonObject jsonObject, String jsonKey) {
        return getString(jsonObject, jsonKey, null);
    }

    public static String getString(JsonObject jsonObject, String jsonKey, String defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // Starting from the default means a missing or null value needs no separate branch.
        String result = defaultValue;
        if (!(jsonElement == null || jsonElement.isJsonNull())) {
            result = jsonElement.getAsString();
        }
        // An empty string read from the JSON is also replaced by the default, e.g. "" with default
        // "n/a" returns "n/a"; getStringAllowEmptyValues keeps it.
        if (TextUtils.isEmpty(result)) {
            result = defaultValue;
        }
        return result;
    }

    public static int getInteger(JsonElement jsonElement, String jsonKey, int integerDefaultValue) {
        return getInteger(jsonElement.getAsJsonObject(), jsonKey, integerDefaultValue);
    }

    public static int getInteger(JsonObject jsonObject, String jsonKey, int defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return defaultValue;
        }
        try {
            // A value that is not a number, e.g. "abc", throws NumberFormatException, which is
            // logged and turned into the default.
            return jsonElement.getAsInt();
        } catch (NumberFormatException e) {
            Logger.error(e);
        }
        return defaultValue;
    }

    public static long getLong(JsonElement jsonElement, String jsonKey, long longDefaultValue) {
        return getLong(jsonElement.getAsJsonObject(), jsonKey, longDefaultValue);
    }

    public static long getLong(JsonObject jsonObject, String jsonKey, long defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return defaultValue;
        }
        try {
            // Same fallback as getInteger: a non-numeric value is logged and the default is
            // returned.
            return jsonElement.getAsLong();
        } catch (NumberFormatException e) {
            Logger.error(e);
        }
        return defaultValue;
    }

    public static String getString(JsonElement jsonElement, String jsonKey, String defaultValue) {
        return getString(jsonElement.getAsJsonObject(), jsonKey, defaultValue);
    }

    public static JsonObject getObject(JsonElement jsonElement, String jsonKey) {
        return getObject(jsonElement.getAsJsonObject(), jsonKey);
    }

    public static JsonObject getObject(JsonObject jsonObject, String jsonKey) {
        // Unlike the getters above, a null jsonObject is not checked and throws
        // NullPointerException; a missing or null value returns null.
        JsonElement jsonElement = jsonObject.get(jsonKey);
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement.getAsJsonObject() : null;
    }

    public static JsonObject getObject(JsonElement jsonElement, String jsonKey, JsonElement defaultValue) {
        // A non-null default must itself be a JSON object, since it is converted with
        // getAsJsonObject.
        return getObject(jsonElement.getAsJsonObject(), jsonKey,
                defaultValue == null ? null : defaultValue.getAsJsonObject());
    }

    public static JsonObject getObject(JsonObject jsonObject, String jsonKey, JsonObject defaultValue) {
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // The default is returned only for a missing or JSON-null key; a present value that is not
        // an object throws.
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement.getAsJsonObject() : defaultValue;
    }

    /**
     * @return the raw json element
     */
    public static JsonElement getElement(JsonElement jsonObject, String jsonKey, JsonElement defaultValue) {
        return getElement(jsonObject.getAsJsonObject(), jsonKey, defaultValue);
    }

    /**
     * @return the raw json element
     */
    public static JsonElement getElement(JsonObject jsonObject, String jsonKey, JsonElement defaultValue) {
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // Returns the element untouched, whatever its JSON type, so callers can inspect it
        // themselves.
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement : defaultValue;
    }

    public static Date getDate(JsonElement jsonElement, String jsonKey, Date dateDefaultValue) {
        return getDate(jsonElement.getAsJsonObject(), jsonKey, dateDefaultValue);
    }

    /**
     * @param timestampDefaultValue date returned when the value is missing or not a number
     * @return the {@link Date} built from the millisecond timestamp found at {@code jsonKey}
     */
    public static Date getDate(JsonObject jsonObject, String jsonKey, Date timestampDefaultValue) {
        if (jsonObject == null) {
            return timestampDefaultValue;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return timestampDefaultValue;
        }
        try {
            // The value is read as epoch milliseconds, e.g. 60000 is one minute after the epoch.
            return new Date(jsonElement.getAsLong());
        } catch (NumberFormatException e) {
            Logger.error(e);
        }
        return timestampDefaultValue;
    }

    public static Date getDate(JsonElement jsonElement, String jsonKey, SimpleDateFormat dateFormat) throws JsonParseException {
        Date result;
        try {
            // Goes through getString, so an empty or missing field yields null instead of a parse
            // attempt.
            String field = getString(jsonElement, jsonKey);
            result = TextUtils.isEmpty(field) ? null : dateFormat.parse(field);
        } catch (ParseException e) {
            // Parse failures are rethrown as JsonParseException, so callers handle a single Gson
            // exception type.
            throw new JsonParseException(e);
        }
        return result;
    }

    /**
     * Like {@link #getString(JsonObject, String)}, but allows strings to be empty
     *
     * @param jsonElement json element where to find the jsonKey
     * @param jsonKey     key for getting the jsonElement to transform
     * @return the resulting string
     */
    public static String getStringAllowEmptyValues(JsonElement jsonElement, String jsonKey) {
        // A null element returns null before getAsJsonObject is called.
        return jsonElement == null ? null : getStringAllowEmptyValues(jsonElement.getAsJsonObject(), jsonKey);
    }

    /**
     * Like {@link #getString(JsonObject, String)}, but allows strings to be empty
     *
     * @param jsonObject json object where to find the jsonKey
     * @param jsonKey    key for getting the jsonElement to transform
     * @return the resulting string
     */
    public static String getStringAllowEmptyValues(JsonObject jsonObject, String jsonKey) {
        if (jsonObject == null) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get(jsonKey);
        // Unlike getString, an empty string is returned as it is, and the fallback is always null.
        return !(jsonElement == null || jsonElement.isJsonNull()) ? jsonElement.getAsString() : null;
    }
}
