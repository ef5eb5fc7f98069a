package it.dorviza;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;

import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.AlarmFragment;
import it.dorviza.alarm.ShowAlarmJob;
import it.dorviza.receiver.AlarmReceiver;
import it.dorviza.receiver.NotificationPublisherReceiver;
import it.dorviza.service.AlarmSchedulingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class AlarmJobTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Alarm clock: set on Canale Due; its notification is posted on an existing channel; when it rings, the player opens and the channel plays. */
    @Test
    public void alarmPlaysTheChannel() throws Exception {
        MainActivity main = OlderStart.main();
        OlderStart.tab(main, R.id.navigation_profilo);
        main.findViewById(R.id.alarmButton).performClick();
        OlderStart.idle();
        AlarmFragment alarm = CatalogJobsTest.find(main, AlarmFragment.class);
        OlderStart.find(alarm.getView(), "\tCanale Due").performClick();
        alarm.getView().findViewById(R.id.buttonStatus).performClick();
        OlderStart.idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent fired = null;
        Intent published = null;
        for (ShadowAlarmManager.ScheduledAlarm ring : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(ring.operation).getSavedIntent();
            if (AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                fired = intent;
            } else if (NotificationPublisherReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                published = intent;
            }
        }
        assertNotNull(fired);

        // The alarm's notification is delivered: on Android 8+ it shows only on a channel that exists.
        new NotificationPublisherReceiver().onReceive(app, published);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(ShowAlarmJob.ALARM_ID);
        assertNotNull(notification.getChannelId());
        assertNotNull(notificationManager.getNotificationChannel(notification.getChannelId()));

        int before = OlderStart.backend().requests.size();
        // The alarm rings: the receiver hands the work to AlarmSchedulingService, run as the job system would.
        new AlarmReceiver().onReceive(app, fired);
        AlarmSchedulingService service = Robolectric.buildService(AlarmSchedulingService.class).create().get();
        Method work = AlarmSchedulingService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, fired);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(MainActivity.KEY_OPEN_PLAYER, false));
        OlderStart.runServices();
        assertEquals("Canale Due", Singleton.getInstance().getSelectedRadioChannel());
        OlderStart.idleUntil(() -> OlderStart.backend().requests.subList(before, OlderStart.backend().requests.size()).stream()
                .anyMatch(r -> r.path.equals("/live/live-canaledue.m3u8")));
    }
}
