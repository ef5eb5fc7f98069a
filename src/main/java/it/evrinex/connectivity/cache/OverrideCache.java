package it.evrinex.connectivity.cache;

import com.android.volley.Cache;
import com.android.volley.VolleyLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import it.evrinex.BaseApplication;
import it.evrinex.util.GsonParseHelper;
import it.evrinex.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;

/**
 * Overriding cache implementation.
 * <p>Allows to override expiration dates or setting infinite or constant live time.</p>
 * <p>Matching can be done through regex.</p>
 */
public class OverrideCache implements Cache {
    private final ArrayList<CacheEntryOverride> overrides = new ArrayList<>();
    private Cache delegate;

    public OverrideCache(Cache delegate) {
        this.delegate = delegate;
    }

    @Override
    public Entry get(String key) {
        return delegate.get(key);
    }

    @Override
    public void put(String key, Entry entry) {
        // Both matching and overriding happen under the delegate's lock. Overrides share a single
        // Matcher, and ExpireAtCacheEntryOverride shares a calendar, so concurrent use would
        // corrupt their state.
        synchronized (delegate) {
            // Only the first matching override applies, so the order of entries in the config file
            // decides precedence.
            for (CacheEntryOverride override : overrides) {
                if (override.matches(key)) {
                    override.override(entry);
                    if (VolleyLog.DEBUG) {
                        VolleyLog.d("Override expiration date for Request for cacheKey=%s to %s", key, new Date(entry.ttl));
                    }
                    break;
                }
            }
            delegate.put(key, entry);
        }
    }

    public final boolean hasOverrideForUlr(String request) {
        boolean hasOverride = false;
        // This uses the same lock as put because matching mutates the override's shared Matcher.
        synchronized (delegate) {
            for (CacheEntryOverride override : overrides) {
                if (override.matches(request)) {
                    hasOverride = true;
                    break;
                }
            }
        }
        return hasOverride;
    }

    @Override
    public void initialize() {
        delegate.initialize();
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
        delegate.invalidate(key, fullExpire);
    }

    @Override
    public void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    /**
     * Fetches file from assets with the specificed name and load the scripted instruction as
     * expiration or cacheControl exception.
     *
     * @param assetFileName the asset filename
     */
    public OverrideCache loadFromAsset(String assetFileName) {
        try (InputStream is = BaseApplication.getInstance().getAssets().open(assetFileName)) {
            // A missing or unreadable asset is only logged; the cache then works with no
            // overrides. JSON or number parse errors are not caught here.
            load(is);
        } catch (IOException e) {
            Logger.error(e);
        }
        return this;
    }

    /**
     * Loads from an inputstream
     *
     * @param is inputstream of the json data to be parsed
     */
    public void load(InputStream is) {
        load(new InputStreamReader(is));
    }

    /**
     * Loads from a reader
     *
     * @param in reader
     */
    public void load(Reader in) {
        JsonParser parser = new JsonParser();
        // The root must be a JSON array, otherwise getAsJsonArray throws.
        JsonArray array = parser.parse(in).getAsJsonArray();

        for (JsonElement jsonElement : array) {
            String regex = GsonParseHelper.getString(jsonElement, "regex");
            // Precedence per entry is default, never, after, at. An entry with none of these keys
            // adds no override.
            if (GsonParseHelper.getBoolean(jsonElement, "default", false)) {
                expiresAlways(regex);
            } else if (GsonParseHelper.getBoolean(jsonElement, "never", false)) {
                expiresNever(regex);
            } else {
                String after = GsonParseHelper.getString(jsonElement, "after");
                if (after != null) {
                    // "after" is a millisecond count, e.g. "60000" expires one minute after the
                    // entry is stored.
                    expiresAfter(regex, Long.parseLong(after));
                } else {
                    String at = GsonParseHelper.getString(jsonElement, "at");
                    if (at != null) {
                        // "at" must have three parts, e.g. "06:30:00". Fewer parts throw
                        // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                        // NumberFormatException.
                        String[] components = at.split(":");
                        expiresAt(regex, Integer.parseInt(components[0]), Integer.parseInt(components[1]), Integer.parseInt(components[2]));
                    }
                }
            }
        }
        // load may be called more than once; each call appends to the existing overrides.
        overrides.trimToSize();
    }

    /**
     * @param regex the regex that should fit the requesting url
     */
    public void expiresNever(String regex) {
        overrides.add(new RegexCacheEntryOverride(regex) {
            @Override
            public void override(Entry entry) {
                // Only ttl is changed here; softTtl keeps the value derived from the response
                // headers.
                entry.ttl = Long.MAX_VALUE;
            }
        });
    }

    /**
     * @param regex the regex that should fit the requesting url
     */
    public void expiresAlways(String regex) {
        // This matches but leaves the entry untouched. It still stops later overrides from
        // applying, and it makes the network wrapper strip no-cache and no-store for these URLs.
        overrides.add(new RegexCacheEntryOverride(regex));
    }

    /**
     * @param regex the regex that should fit the requesting url
     * @param delta the expirationTime to be added to the currentTime(request time)
     */
    public void expiresAfter(String regex, final long delta) {
        overrides.add(new RegexCacheEntryOverride(regex) {
            @Override
            public void override(Entry entry) {
                // The delta is measured from the system time at store, not at request time.
                entry.ttl = System.currentTimeMillis() + delta;
            }
        });
    }

    /**
     * @param regex  the regex that should fit the requesting url
     * @param hour   expirationTime hour
     * @param minute expirationTime minute
     * @param second expirationTime second
     */
    public void expiresAt(String regex, int hour, int minute, int second) {
        overrides.add(new ExpireAtCacheEntryOverride(regex, hour, minute, second));
    }

    public interface CacheEntryOverride {
        void override(Entry entry);

        boolean matches(String cacheKey);
    }

}
