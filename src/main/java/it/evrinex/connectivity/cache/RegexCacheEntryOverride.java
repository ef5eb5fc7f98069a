package it.evrinex.connectivity.cache;

import com.android.volley.Cache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cache entry override matching cache keys against a regex; leaves the entry unchanged.
 *
 */
public class RegexCacheEntryOverride implements OverrideCache.CacheEntryOverride {
    /**
     * One Matcher is reused for every call, so matches() is not safe for concurrent use.
     * OverrideCache serializes all calls.
     */
    private final Matcher matcher;

    public RegexCacheEntryOverride(String regex) {
        this.matcher = Pattern.compile(regex).matcher("");
    }

    @Override
    public void override(Cache.Entry entry) {

    }

    @Override
    public boolean matches(String cacheKey) {
        // matches() requires the whole key to fit the regex, not a substring.
        return matcher.reset(cacheKey).matches();
    }
}
