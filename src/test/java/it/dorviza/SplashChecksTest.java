package it.dorviza;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class SplashChecksTest {

    private String config;

    @Before
    public void standIn() {
        OlderStart.freshBackend();
        config = System.getProperty("older.config.url");
    }

    @After
    public void configBack() {
        System.setProperty("older.config.url", config);
    }

    /** A config asking for a newer Android: the splash warns, and "go on" opens the main screen. */
    @Test
    public void oldAndroidIsWarnedThenGoesOn() {
        AlertDialog dialog = splashWith("oldos");
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderStart.idle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A forced update: no way past the dialog, whose one button opens the store's page. */
    @Test
    public void forcedUpdateOnlyOpensTheStore() {
        AlertDialog dialog = splashWith("update");
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderStart.idle();
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(OlderStart.backend().base() + "/dl/radio/store.html", store.getDataString());
    }

    /** The installed 3.2.0 is offered 3.10.1 (an optional update: "later" goes on); 3.1.0 is none. */
    @Test
    public void updateComparesWithTheInstalledVersion() {
        splashWith("3.10.1").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        OlderStart.idle();
        assertEquals(MainActivity.class.getName(), shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        splash("3.1.0");
        OlderStart.idleUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void splash(String variant) {
        System.setProperty("older.config.url", OlderStart.backend().base() + "/dl/radio/mobile/config/" + variant + "/RadioConfig.json");
        OlderStart.installed();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static AlertDialog splashWith(String variant) {
        splash(variant);
        OlderStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
