package it.evrinex.connectivity.cache;

import com.android.volley.Cache;

import it.evrinex.BaseApplication;
import it.evrinex.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Time based expiration for the cache entry.
 * <p>If the time has already passed for today it will be trasformed in a date-time
 * where time is the one specified and date is the following day.
 * <p><strong>Warning: time is relative to the application's connectivity manager!!!</strong></p>
 * <p>Will not override 'no-cache' and 'no-store' headers</p>
 *
 */
public class ExpireAtCacheEntryOverride extends RegexCacheEntryOverride {
    private final int hour;
    private final int minute;
    private final int second;
    private final GregorianCalendar gregorianCalendar;

    public ExpireAtCacheEntryOverride(String regex, int hour, int minute, int second) {
        super(regex);
        gregorianCalendar = DateUtils.calendarWithTimeToZero(new Date());
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public void override(Cache.Entry entry) {
        // The connectivity manager's clock is used here, while the other overrides use
        // System.currentTimeMillis, so the two can disagree.
        final long currentMillis = BaseApplication.getConnectivityManager().currentTimeMillis();
        // The shared calendar is mutated on every call. This relies on OverrideCache.put holding
        // its lock around override().
        gregorianCalendar.setTimeInMillis(currentMillis);

        gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour);
        gregorianCalendar.set(Calendar.MINUTE, minute);
        gregorianCalendar.set(Calendar.SECOND, second);
        // ttl is an absolute epoch time in ms. Milliseconds are not reset, so the current
        // millisecond-of-second carries over.
        entry.ttl = gregorianCalendar.getTimeInMillis();

        // Example: a 06:00:00 rule stored at 08:30 expires tomorrow at 06:00, but stored at 05:00
        // it expires today at 06:00.
        if (gregorianCalendar.getTimeInMillis() < currentMillis) {
            gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
            entry.ttl = gregorianCalendar.getTimeInMillis();
        }
    }
}
