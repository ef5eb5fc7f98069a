package it.evrinex.events;

/**
 * The page to open when the user taps the ad (VAST ClickThrough).
 */
public class OpenBrowserTrackingEvent extends TrackingEvent {

	private final String url;

	public OpenBrowserTrackingEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
