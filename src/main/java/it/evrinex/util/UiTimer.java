/*
 * Runs doSomething on the main thread repeatedly, every interval milliseconds, between start and
 * stop.
 */
package it.evrinex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class UiTimer {
	private static final int MSG = 1;

	private final long interval;

	private volatile boolean on = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (on) {
				doSomething();
				// The next tick is scheduled from the previous message's planned time, not from
				// now, so delays do not accumulate.
				sendMessageAtTime(obtainMessage(MSG), msg.getWhen() + interval);
			}
		}
	};

	protected UiTimer(final long interval) {
		this.interval = interval;
	}

	public final void start() {
		if (!on) {
			on = true;
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
	}

	public final void stop() {
		// Removes any pending tick. Clearing the flag also stops a tick that is already being
		// handled from scheduling another.
		mHandler.removeMessages(MSG);
		on = false;
	}

	protected abstract void doSomething();
}
