/*
 * Groups static Android helpers: a cached reflective read of the application's BuildConfig.DEBUG
 * flag, network checks through ConnectivityManager, an HTTP reachability probe bounded by a
 * timeout on a worker thread, and soft-keyboard dismissal. System services are reached through the
 * BaseApplication singleton or through the given Activity or View, so the application instance
 * must exist before the singleton-based helpers are called.
 */
package it.evrinex.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import it.evrinex.BaseApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Null until the first isApplicationDebugBuild call; afterwards it holds the resolved flag,
     * including false after a failed lookup, so later calls skip the reflection.
     */
    private static Boolean DEBUG = null;

    public static boolean isApplicationDebugBuild() {
        if (DEBUG != null) {
            return DEBUG;
        }
        boolean debug = false;
        try {
            // Tries the BuildConfig in the package returned by getPackageName first, then the one
            // beside the application class, since the two packages can differ.
            Class<?> clazz = getPackageBuildConfig();
            if (clazz == null) {
                clazz = getApplicationBuildConfig();
            }
            // The static field is read with a null receiver; when neither class resolves, debug
            // stays false.
            debug = clazz == null ? false : clazz.getField("DEBUG").getBoolean(null);
        } catch (Exception e) {
            // Any reflection failure, such as a missing DEBUG field, is logged and leaves the flag
            // false.
            Log.e(AndroidUtils.class.getSimpleName(), e.getMessage(), e);
        }
        DEBUG = debug;
        return DEBUG;
    }

    /**
     * Resolves the BuildConfig class in the application's package name by reflection.
     *
     * @return BuildConfig if can be resolved, null otherwise.
     */
    private static Class<?> getPackageBuildConfig() {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(BaseApplication.getInstance().getPackageName() + ".BuildConfig");
        } catch (Exception ignored) {
        }
        return clazz;
    }

    /**
     * Resolves the BuildConfig class in the package of the application class by reflection.
     *
     * @return BuildConfig if can be resolved, null otherwise
     */
    private static Class<?> getApplicationBuildConfig() {
        Class<?> buildConfig = null;
        try {
            Class<?> application = BaseApplication.getInstance().getClass();
            // Replaces the simple name inside the fully qualified name, e.g. a.b.MyApp becomes
            // a.b.BuildConfig.
            buildConfig = Class.forName(application.getName().replace(application.getSimpleName(), "BuildConfig"));
        } catch (Exception e) {
            Log.d(AndroidUtils.class.getSimpleName(), e.getMessage(), e);
        }
        return buildConfig;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager conManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info.isConnected();
    }

    public static boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private static final String TAG = "InternetConnection";

    /**
     * Checks if an internet connection is available.
     *
     * @param milliseconds how long to wait for the check to complete, in milliseconds.
     * @return true if an internet connection is available, false otherwise.
     */
    public static boolean internetConnectionAvailable(int milliseconds) {
        // A new single-thread executor on each call keeps the blocking request off the calling
        // thread, so the wait can be bounded.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Stays false on timeout, on interruption, or when the task throws.
        Boolean result = false;
        try {
            Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    try {
                        // The system property "older.ping.url", when set, is the address tried.
                        URL url = new URL(System.getProperty("older.ping.url", "http://www.google.com"));
                        HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                        try {
                            // Fetching the content forces the request to complete; any
                            // IOException, including an unresolvable host, makes the task return
                            // false.
                            urlc.getContent();
                        } finally {
                            urlc.disconnect();
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        return false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }
            });
            // Blocks the caller for at most the given milliseconds; e.g. with 2000 and a server
            // that does not answer, the TimeoutException leaves result false after two seconds.
            result = future.get(milliseconds, TimeUnit.MILLISECONDS);
            future.cancel(true);

        } catch (InterruptedException e) {
            Log.d(TAG, "InterruptException");
        } catch (ExecutionException e) {
            Log.d(TAG, "ExecutionException");
        } catch (TimeoutException e) {
            Log.d(TAG, "TimeoutException");
        } finally {
            // Runs on every path and interrupts a task that is still running after a timeout.
            executor.shutdownNow();
        }
        return result;
    }

    /**
     * Close keyboard
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, a new View supplies the window token that is passed to the
            // input method manager.
            view = new View(activity);
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Close keyboard
     */
    public static void closeKeyboard(View view) {
        // The service comes from the view's own context, so no Activity is needed.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
