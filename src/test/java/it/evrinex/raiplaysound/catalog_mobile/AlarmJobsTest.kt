package it.evrinex.raiplaysound.catalog_mobile

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.child
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.clickRow
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.list
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.logIn
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.page
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.row
import it.evrinex.raiplaysound.catalog_mobile.CatalogStart.tab
import it.evrinex.raiplaysound.catalog_mobile.receiver.AlarmClockReceiver
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelPageFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.ChannelScheduleFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.MyPodcastFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.alarm_clock.AlarmClockFragment
import it.evrinex.raiplaysound.core_mobile.receiver.ReminderBroadcast
import it.evrinex.raiplaysound.player_core.PlayerHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBroadcastPendingResult
import java.util.Calendar

/** The alarm clock (set from my podcasts, its receiver re-arming and playing) and programme reminders. */
@RunWith(RobolectricTestRunner::class)
class AlarmJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            StandIn.backend
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @After
    fun after() = AppStart.stop()

    @Test
    fun alarmClockIsSetAndItsReceiverReArmsItAndPlaysTheChannel() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val catalog = CatalogStart.start()
        catalog.tab(R.id.menu_podcast)
        catalog.logIn()
        catalog.page<MyPodcastFragment>().requireView().findViewById<View>(R.id.alarm_clock_imageview).performClick()
        val alarm = catalog.page<AlarmClockFragment>()
        AppStart.idleUntil { alarm.list(R.id.channels_recyclerview) > 0 }
        alarm.clickRow(R.id.channels_recyclerview, 0)
        alarm.requireView().findViewById<CheckBox>(R.id.repeat_alarm_checkbox).performClick() // every day
        alarm.requireView().findViewById<View>(R.id.enable_button).performClick()
        AppStart.idle()
        val set = alarms.peekNextScheduledAlarm()!!
        val fired = shadowOf(set.operation).savedIntent
        assertEquals(AlarmClockReceiver::class.java.name, fired.component?.className)

        // the alarm goes off: the receiver arms the next one and starts the channel's live stream
        alarms.scheduledAlarms.clear()
        AlarmClockReceiver().onReceive(app, fired)
        AppStart.idleUntil { alarms.peekNextScheduledAlarm() != null }
        AppStart.idleUntil { PlayerHarness.connection.changeCatalogLiveData.value == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" }

        // delivered as Android delivers it: the broadcast is held until that work is done
        alarms.scheduledAlarms.clear()
        app.sendBroadcast(fired)
        AppStart.idle()
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.single { it is AlarmClockReceiver }
        assertTrue(shadowOf(receiver).wentAsync())
        val held = Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future
        AppStart.idleUntil { held.isDone }
        assertTrue(alarms.peekNextScheduledAlarm() != null)
    }

    @Test
    fun alarmTimeIsTodayIfStillAheadElseTomorrow() {
        val catalog = CatalogStart.start()
        fun nextAt(hour: Int): Long {
            catalog.setAlarmManagerFromAlarmClock("Canale Uno", "%02d".format(hour), "00")
            return alarms.peekNextScheduledAlarm()!!.triggerAtTime
        }
        fun hourFromNow(hours: Int) = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val next = hourFromNow(1)
        assertEquals(next.timeInMillis, nextAt(next.get(Calendar.HOUR_OF_DAY)))
        val previous = hourFromNow(-1)
        assertEquals(previous.timeInMillis + 24 * 3_600_000, nextAt(previous.get(Calendar.HOUR_OF_DAY)))
        assertEquals(1, alarms.scheduledAlarms.size) // one alarm at a time
    }

    @Test
    fun reminderOfAFutureProgrammeNotifiesWhenItStarts() {
        val catalog = CatalogStart.start()
        catalog.goToChannelPage("/dirette/canaleuno.json")
        val tabs = catalog.page<ChannelPageFragment>().requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.section_tablayout)
        AppStart.idleUntil { tabs.tabCount == 3 }
        tabs.getTabAt(2)!!.select()
        AppStart.idleUntil { catalog.child<ChannelScheduleFragment>().list(R.id.day_events_recyclerview) > 0 }
        val schedule = catalog.child<ChannelScheduleFragment>()
        // tomorrow, the day after today's in the middle of the week: all its programmes are still to come
        schedule.clickRow(R.id.days_recyclerview, schedule.list(R.id.days_recyclerview) / 2 + 1)
        fun future() = (0 until schedule.list(R.id.day_events_recyclerview)).map { schedule.row(R.id.day_events_recyclerview, it) }.firstOrNull { it.findViewById<View>(R.id.remember_imageview) != null }
        AppStart.idleUntil { future() != null }
        val row = future()!!
        val remember = row.findViewById<View>(R.id.remember_imageview)
        val name = row.findViewById<android.widget.TextView>(R.id.program_name_textview).text.toString()
        remember.performClick()
        AppStart.idle()
        val reminder = shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent
        assertEquals(ReminderBroadcast::class.java.name, reminder.component?.className)
        ReminderBroadcast().onReceive(app, reminder)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AppStart.idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals(name, shadowOf(notifications.allNotifications.single()).contentTitle)
        // a reminder whose image can't be loaded still notifies, without the image
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        ReminderBroadcast().onReceive(app, Intent(reminder).apply { removeExtra("event_image") })
        AppStart.idleUntil { notifications.allNotifications.isNotEmpty() }
    }
}
