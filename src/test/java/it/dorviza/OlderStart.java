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

    /**
     * A new stand-in (fresh user state) for a test class; the settings point the older version's
     * fixed addresses at it. Earlier ones keep running for what still points at them.
     */
    public static synchronized Backend freshBackend() {
        backend = null;
        return backend();
    }

    /** The stand-in of this test class. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend();
                String base = backend.start();
                System.setProperty("older.config.url", base + "/dl/radio/mobile/config/RadioConfig.json");
                System.setProperty("older.volley.config.url", base + "/dl/radio/mobile/config/RadioConfig.json");
                System.setProperty("older.media.url", base);
                System.setProperty("older.base.url", base);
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
        installed();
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

    /**
     * The host as installing the older version leaves it: its package is the version it was built
     * as (the shared manifest gives the app's); then Retrofit on Android.
     */
    static void installed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        retrofitOnAndroid();
    }

    /**
     * Retrofit hands its callbacks to the main thread when it sees it runs on Android, which it
     * tells by the VM name ("Dalvik"); Robolectric's JVM has another. Retrofit's platform is chosen
     * here under Android's VM name (OkHttp's before, under the JVM's own).
     */
    static void retrofitOnAndroid() {
        okhttp3.internal.platform.Platform.Companion.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, OlderStart.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The README's start command for the older version (not a test): runs {@link Run}. */
    public static void main(String[] args) {
        org.junit.runner.Result result = new org.junit.runner.JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** SplashActivity to MainActivity with its home filled; prints each activity reached, saves the screen. */
    @org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
    @org.robolectric.annotation.Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public static class Run {
        @org.junit.Test
        public void start() throws IOException {
            System.out.println("Backend stand-in at " + backend().base());
            List<Activity> reached = launch(a -> a instanceof it.dorviza.activity.MainActivity);
            reached.forEach(a -> System.out.println("Reached " + a.getClass().getSimpleName()));
            Activity main = reached.get(reached.size() - 1);
            idleUntil(() -> find(main.findViewById(R.id.content), "Il viaggio - puntata 1") != null);
            for (int i = 0; i < 30; i++) {
                idle();
            }
            android.view.View root = main.getWindow().getDecorView().getRootView();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            java.io.File png = new java.io.File("target/older-start.png");
            try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + png.getAbsolutePath());
        }
    }

    /** The older version's start, up to its main screen. */
    public static it.dorviza.activity.MainActivity main() {
        List<Activity> reached = launch(a -> a instanceof it.dorviza.activity.MainActivity);
        it.dorviza.activity.MainActivity main = (it.dorviza.activity.MainActivity) reached.get(reached.size() - 1);
        idle();
        return main;
    }

    /** From the start, the home's first episode tile, playing in the open player. */
    public static it.dorviza.activity.MainActivity playingEpisode() {
        it.dorviza.activity.MainActivity main = main();
        clickRow(main.findViewById(R.id.content), "Il viaggio - puntata 1");
        frames(main, 60);
        runServices();
        idleUntil(Singleton::isPlaying);
        return main;
    }

    /** Profile tab, settings, then the settings' login button: the login form. */
    public static it.dorviza.fragment.LoginFragment loginForm(it.dorviza.activity.MainActivity main) {
        tab(main, R.id.navigation_profilo);
        main.findViewById(R.id.settingsButton).performClick();
        idle();
        it.dorviza.fragment.myprofile.ProfileFragment settings = CatalogJobsTest.find(main, it.dorviza.fragment.myprofile.ProfileFragment.class);
        settings.getView().findViewById(R.id.buttonLogin).performClick();
        for (int i = 0; i < 5; i++) {
            idle();
        }
        return CatalogJobsTest.find(main, it.dorviza.fragment.LoginFragment.class);
    }

    /**
     * Taps a form's submit button. The forms drop a tap that comes within a second (of real time)
     * of the one before (UniqueClickListener), which a test, unlike a person, would do.
     */
    public static void submit(android.view.View button) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        button.performClick();
        idle();
    }

    /** Fills the login form in [form] with the e-mail and password and sends it. */
    public static void send(android.view.View form, String email, String password) {
        ((android.widget.EditText) form.findViewById(R.id.editTextEmail)).setText(email);
        ((android.widget.EditText) form.findViewById(R.id.editTextPassword)).setText(password);
        submit(form.findViewById(R.id.buttonLogin));
    }

    /** Signs in (see signIn), then leaves what the sign-in opened (the survey the first time). */
    public static void login(it.dorviza.activity.MainActivity main, String email, String password) {
        signIn(main, email, password);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Signs in from the login form (profile, settings, login). */
    public static void signIn(it.dorviza.activity.MainActivity main, String email, String password) {
        send(loginForm(main).getView(), email, password);
        idleUntil(() -> RaiRadioApplication.getUserController().isLoggedIn());
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Taps a tab of the main screen's bottom bar. */
    public static void tab(it.dorviza.activity.MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Taps the list row (the child of a RecyclerView, ListView or GridView) that shows the text. */
    public static void clickRow(android.view.View root, String text) {
        android.view.View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No " + text + " in " + texts(root));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView || view.getParent() instanceof android.widget.AdapterView)) {
            view = (android.view.View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView && !view.hasOnClickListeners()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Taps the view with the id inside the list row that shows the text. */
    public static void clickInRow(android.view.View root, String text, int id) {
        android.view.View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No " + text + " in " + texts(root));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView || view.getParent() instanceof android.widget.AdapterView)) {
            view = (android.view.View) view.getParent();
        }
        view.findViewById(id).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** The visible text view showing the text, or null. */
    public static android.widget.TextView find(android.view.View view, String text) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in a view tree (visible text views, depth first). */
    public static List<String> texts(android.view.View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
            }
        }
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            texts.add(String.valueOf(((android.widget.TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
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

    /**
     * Frames of the activity's window: Robolectric lays views out but draws nothing, so the
     * scrolls that views run from their drawing (computeScroll, e.g. a ViewDragHelper's slide) are
     * stepped here, a frame each 16 ms.
     */
    public static void frames(Activity activity, int count) {
        for (int i = 0; i < count; i++) {
            computeScroll(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        idle();
    }

    private static void computeScroll(android.view.View view) {
        view.computeScroll();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                computeScroll(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> SERVICES = new java.util.HashMap<>();

    /** Runs the services started so far as Android would: each created once, then given its intents. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                org.robolectric.android.controller.ServiceController<?> service = SERVICES.get(type);
                if (service == null || service.get().getApplication() != app) {
                    service = Robolectric.buildService(type, intent).create();
                    SERVICES.put(type, service);
                }
                service.withIntent(intent).startCommand(0, 1);
                running(type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** Tells the activity manager (as Android would know) that a service of this type runs. */
    private static void running(Class<?> type) {
        android.app.ActivityManager manager = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningServiceInfo> services = new ArrayList<>(manager.getRunningServices(Integer.MAX_VALUE));
        for (android.app.ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(type.getName())) {
                return;
            }
        }
        android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), type);
        services.add(info);
        shadowOf(manager).setServices(services);
    }

    /**
     * Keeps idling until {@code done} holds, running the services the app starts meanwhile (as
     * Android would; a service started after the test's last runServices waited unrun before).
     */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out");
            }
            runServices();
            idle();
        }
    }
}
