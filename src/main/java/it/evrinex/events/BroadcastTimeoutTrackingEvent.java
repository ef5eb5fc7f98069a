package it.evrinex.events;

/**
 * A tracking url called once, when playback passes the given fraction of the item (0.25 for the
 * first quartile).
 */
public class BroadcastTimeoutTrackingEvent extends BroadcastTrackingEvent {

	private final float fraction;
	private boolean sent;

	public BroadcastTimeoutTrackingEvent(float fraction, String url) {
		super(url);
		this.fraction = fraction;
	}

	@Override
	public void update(long currentPosition, long duration) {
		if (!sent && currentPosition >= duration * fraction) {
			sent = true;
			send();
		}
	}
}
