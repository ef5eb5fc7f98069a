package it.dorviza;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import it.dorviza.activity.MainActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class OlderStartTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Splash: config, channels, schedule, OS and update checks, then the main screen. */
    @Test
    public void splashReachesMain() {
        List<Activity> reached = OlderStart.launch(a -> a instanceof MainActivity);
        assertTrue(reached.get(reached.size() - 1) instanceof MainActivity);
        assertNotNull(Singleton.getInstance().getResponseConfigRai());
    }
}
