package it.dorviza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import it.dorviza.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (not app code): starts the older version the way Android does, under Robolectric
 * (with @Config(application = RaiRadioApplication.class)), on the backend stand-in.
 */
public final class OlderStart {

    private static Backend backend;

    private OlderStart() {
    }

    /** Started once per run; the settings point the older version's fixed addresses at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend();
                String base = backend.start();
                System.setProperty("older.config.url", base + "/dl/radio/mobile/config/RadioConfig.json");
                System.setProperty("older.volley.config.url", base + "/dl/radio/mobile/config/RaiRadioConfig.json");
                System.setProperty("older.media.url", base);
                System.setProperty("older.ping.url", base + "/dl/radio/ping.json");
                System.setProperty("webtrekk.trackDomain", base + "/webtrekk");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /**
     * Starts SplashActivity, then every activity that the reached ones start, letting the main
     * looper and the background work run, until {@code until} holds for the last one reached.
     */
    public static List<Activity> launch(Predicate<Activity> until) {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<Activity> reached = new ArrayList<>();
        reached.add(current);
        long deadline = System.currentTimeMillis() + 30_000;
        while (!until.test(current)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Stuck at " + current.getClass().getSimpleName());
            }
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            current = start(next);
            reached.add(current);
        }
        return reached;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper's due tasks (moving its clock on) and gives background threads time. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Keeps idling until {@code done} holds. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out");
            }
            idle();
        }
    }
}
