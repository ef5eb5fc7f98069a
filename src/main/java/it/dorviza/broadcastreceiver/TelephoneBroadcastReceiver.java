package it.dorviza.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import it.dorviza.Singleton;
import it.dorviza.service.PlaybackService;

public class TelephoneBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static so the flag survives from one broadcast to the next, since each broadcast may be
     * handled by a new receiver instance.
     */
    private static boolean resumePlay;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches none of the three call states, so such a
        // broadcast changes nothing.
        int telephoneCallState = intent.getIntExtra("state", -1);

        if (!isPlaybackServiceRunning(context, PlaybackService.class))
            return;

        if (TelephonyManager.CALL_STATE_OFFHOOK == telephoneCallState || TelephonyManager.CALL_STATE_RINGING == telephoneCallState || TelephonyManager.CALL_STATE_IDLE == telephoneCallState) {
            // Ringing or an active call pauses playback while it plays; returning to idle toggles
            // it once more after a pause this receiver caused. After that toggle, resumePlay becomes false.
            if (TelephonyManager.CALL_STATE_IDLE == telephoneCallState ? resumePlay : Singleton.isPlaying()) {
                // Remember whether playback was active so it can be toggled back later
                resumePlay = Singleton.isPlaying();

                Intent playToggleIntent = new Intent(context, PlaybackService.class);
                playToggleIntent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                context.startService(playToggleIntent);
            }
        }
    }

    private boolean isPlaybackServiceRunning(Context context, Class<?> playbackServiceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service. The match compares fully qualified
            // class names.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (playbackServiceClass.getName().equals(service.service.getClassName()))
                    return true;
            }
        }

        return false;
    }
}
