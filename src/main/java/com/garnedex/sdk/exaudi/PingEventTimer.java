package com.garnedex.sdk.exaudi;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class PingEventTimer {

    private PingEventTimerTask peTimerTask;
    private Timer timer = new Timer();

    private volatile boolean mInPause;

    PingEventTimer(ExaudiDmp exaudiDmp) {
        peTimerTask = new PingEventTimerTask(exaudiDmp);
        mInPause = false;
    }

    /**
     * The first ping runs immediately, then every delay ms. A TimerTask can be scheduled only
     * once, so call this at most once and not after stopExecution.
     */
    synchronized Timer startExecution(long delay) {
        timer.schedule(peTimerTask, 0, delay);

        if (ExaudiUtils.isDebugLogEnabled()) Log.d(ExaudiUtils.LOG, "Timed tracking: startExecution called.");

        return timer;
    }

    synchronized void pauseExecution() {
        if (ExaudiUtils.isDebugLogEnabled()) Log.d(ExaudiUtils.LOG, "Timed tracking: pauseExecution called.");
        // With background refresh enabled, pause and resume do nothing, so pings continue in the
        // background.
        if (!ExaudiUtils.isBackgroundRefreshEnabled()) mInPause = true;
    }

    synchronized void resumeExecution() {
        if (ExaudiUtils.isDebugLogEnabled()) Log.d(ExaudiUtils.LOG, "Timed tracking: resumeExecution called.");
        if (!ExaudiUtils.isBackgroundRefreshEnabled()) mInPause = false;
    }

    synchronized void stopExecution() {
        if (ExaudiUtils.isDebugLogEnabled()) Log.d(ExaudiUtils.LOG, "Timed tracking: stopExecution called.");

        if (peTimerTask != null) {
            peTimerTask.cancel();
            peTimerTask = null;
        }
    }

    private class PingEventTimerTask extends TimerTask {

        private ExaudiDmp exaudiDmp;

        PingEventTimerTask(ExaudiDmp exaudiDmp) {
            this.exaudiDmp = exaudiDmp;
        }

        @Override
        public void run() {
            if (!ExaudiUtils.isBackgroundRefreshEnabled()
                    && ExaudiUtils.isApplicationBroughtToBackground(exaudiDmp.getContext()) && !mInPause)
                exaudiDmp.pauseExaudi();

            if (!ExaudiUtils.isBackgroundRefreshEnabled()
                    && !ExaudiUtils.isApplicationBroughtToBackground(exaudiDmp.getContext()) && mInPause)
                exaudiDmp.resumeExaudi();

            if (!mInPause)
                new EventsTracking(exaudiDmp, ExaudiUtils.getAppName(exaudiDmp.getContext()), "", "c|event_ping").sendCall();
        }
    }
}
