package it.evrinex.events;

import java.net.HttpURLConnection;
import java.net.URL;

import it.evrinex.util.Logger;

/**
 * Calls a tracking url (a GET whose answer is ignored), on a thread of its own.
 */
public class BroadcastTrackingEvent extends TrackingEvent {

	private final String url;

	public BroadcastTrackingEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void send() {
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				try {
					connection.getResponseCode();
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				Logger.warning(e);
			}
		}).start();
	}
}
