package it.evrinex.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Something to do for a tracking event of a playlist item. Several events of one type are
 * joined into one; update receives the playback position.
 */
public abstract class TrackingEvent {

	/**
	 * The event of a type that has none: joining gives the other event.
	 */
	public static final TrackingEvent NULL = new TrackingEvent() {
		@Override
		public TrackingEvent join(TrackingEvent event) {
			return event;
		}
	};

	public TrackingEvent join(TrackingEvent event) {
		return new Joined(this, event);
	}

	/**
	 * Called with the position and the duration (both positive) while the item plays.
	 */
	public void update(long currentPosition, long duration) {
	}

	private static final class Joined extends TrackingEvent {
		private final List<TrackingEvent> events;

		Joined(TrackingEvent... events) {
			this.events = new ArrayList<>(Arrays.asList(events));
		}

		@Override
		public TrackingEvent join(TrackingEvent event) {
			events.add(event);
			return this;
		}

		@Override
		public void update(long currentPosition, long duration) {
			for (TrackingEvent event : events) {
				event.update(currentPosition, duration);
			}
		}
	}
}
