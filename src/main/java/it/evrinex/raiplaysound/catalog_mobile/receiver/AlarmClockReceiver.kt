/*
 * Handles the alarm-clock broadcast. It loads the stored alarm off the main thread and re-arms the
 * next daily wakeup. On a selected day, it asks the media playback service to load the live
 * catalog for the channel carried in the intent. onReceive keeps the broadcast open with goAsync.
 * The result is finished at the end of the coroutine when nothing is played, or by the main-looper
 * runnable once the command is sent. The channel field is set first in onReceive because both
 * createNextAlarm and the runnable read it.
 */
package it.evrinex.raiplaysound.catalog_mobile.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock.AlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.LoadAlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.RemoveAlarmClock
import it.evrinex.raiplaysound.player_core.media.service_connection.MediaPlaybackServiceConnection
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

/**
 * Intent extra key that carries the channel id; createNextAlarm writes it back so each re-armed
 * alarm plays the same channel.
 */
const val ALARM_CHANNEL = "ALARM_CHANNEL"

class AlarmClockReceiver : BroadcastReceiver(), KoinComponent {

    // Shared
    private lateinit var channel: String

    // Use cases
    private val removeClockAlarm: RemoveAlarmClock by inject()
    private val loadClockAlarm: LoadAlarmClock by inject()

    // Media
    private val mediaPlaybackServiceConnection: MediaPlaybackServiceConnection by inject()

    // Held from onReceive until the next alarm is armed and the channel started, so the process
    // is kept for that work
    private var pendingResult: PendingResult? = null

    // Runnable
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper every 500 ms until the service reports connected. It then sends the
     * live-catalog command with the channel as MEDIA_ID and FORCE_UPDATE set, wrapped in a
     * subscribe/unsubscribe with an empty callback, and finishes the pending broadcast.
     */
    private val isServiceConnectedRunnable = Runnable {
        if (mediaPlaybackServiceConnection.isConnected.value == true) {
            val bundle = Bundle()
            bundle.putString("MEDIA_ID", channel)
            bundle.putBoolean("FORCE_UPDATE", true)
            val subCallback: MediaBrowserCompat.SubscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {}
            mediaPlaybackServiceConnection.subscribe(subCallback)
            mediaPlaybackServiceConnection.sendCustomCommand("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", bundle)
            mediaPlaybackServiceConnection.unsubscribe(subCallback)
            destroyIsServiceConnectedRunnable()
            pendingResult?.finish()
        } else {
            // Retry until the media service is connected
            startIsServiceConnectedRunnable()
        }
    }

    // region Handler
    private fun startIsServiceConnectedRunnable(): Boolean = handler.postDelayed(isServiceConnectedRunnable, 500)

    private fun destroyIsServiceConnectedRunnable() {
        handler.removeCallbacks(isServiceConnectedRunnable)
    }
    // endregion

    override fun onReceive(context: Context, intent: Intent) {
        // The Elvis default keeps the lateinit field assigned when the extra is absent, since
        // createNextAlarm and the runnable both read it.
        channel = intent.getStringExtra(ALARM_CHANNEL) ?: ""
        pendingResult = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            loadClockAlarm.execute(Unit).let {
                if (it.isSuccessful) {
                    // A missing alarm exits only the let block, so control still reaches the
                    // finish call below.
                    val alarm: AlarmClock = it.value ?: return@let
                    // No selected days marks a one-shot alarm: it is deleted and not re-armed, but
                    // the stream still starts.
                    if (alarm.daySelected.isEmpty()) {
                        removeClockAlarm.execute(Unit)
                        return@launch startLiveStream()
                    } else {
                        createNextAlarm(context, alarm.hour.toInt(), alarm.minutes.toInt())
                        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                        // DAY_OF_WEEK uses Calendar numbering, where Sunday is 1 and Saturday is
                        // 7, so the stored days are matched on that scale. The next alarm is armed
                        // daily whatever the day, and this check alone decides whether today
                        // plays.
                        if (alarm.daySelected.contains(dayOfWeek))
                            return@launch startLiveStream()
                    }
                }
            }
            // Nothing to play: the broadcast is done here; otherwise the runnable ends it once the
            // channel is started.
            pendingResult?.finish()
        }
    }

    private fun createNextAlarm(context: Context, hour: Int, minutes: Int) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).also { alarmManager ->
            val intent = Intent(context, AlarmClockReceiver::class.java)
            intent.putExtra(ALARM_CHANNEL, channel)
            // Request code 0 and the same target intent give an equal PendingIntent each time, so
            // AlarmManager replaces the earlier alarm rather than stacking another.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)

            val now = Calendar.getInstance()
            val nowMillis = now.timeInMillis
            now.set(Calendar.HOUR_OF_DAY, hour)
            now.set(Calendar.MINUTE, minutes)
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)

            // Example: at 08:15 with an alarm of 07:30, today's target is already past, so it
            // moves to 07:30 tomorrow; with 09:00 it stays today.
            if (nowMillis > now.timeInMillis) {
                now.add(Calendar.DAY_OF_YEAR, 1)
            }

            // setAndAllowWhileIdle lets the wakeup fire during Doze, though the system may defer
            // it slightly.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                now.timeInMillis,
                pendingIntent
            )
        }
    }

    private fun startLiveStream() {
        // Removing first keeps a single retry chain even if this is called again.
        destroyIsServiceConnectedRunnable()
        startIsServiceConnectedRunnable()
    }
}
