/*
 * Fetches a remote date string and turns it into an offset against the device's monotonic clock.
 */
package it.evrinex.connectivity.request;

import android.os.SystemClock;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import it.evrinex.util.DateUtils;
import it.evrinex.util.Logger;

import java.text.SimpleDateFormat;

public class DateRequest extends BaseRequest<Long> {

	public DateRequest(String url, Response.Listener<Long> listener, Response.ErrorListener errorListener) {
		 super(Method.GET, url, null /*headers*/, listener, errorListener);
	}
	
	@Override
	protected Response<Long> parseNetworkResponse(NetworkResponse response) {
		try {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			String charset = HttpHeaderParser.parseCharset(response.headers);
			// Newlines are stripped so that a trailing line break does not spoil the fixed-pattern
			// parse.
			String date = new String(response.data, charset).replace("\n", "");
			SimpleDateFormat durationFormat = DateUtils.durationFormat("dd-MM-yyyy HH:mm:ss");
			// The result is remote time minus elapsedRealtime, so adding a later elapsedRealtime
			// gives the remote clock at that moment; for example, a parsed 1,000,000 ms with
			// elapsedRealtime 400 yields 999,600.
			long time = durationFormat.parse(date).getTime() - elapsedRealtime;
			Logger.info("DateTime from remote service: " + date);
			return Response.success(time, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new VolleyError(e));
		}
	}
}
