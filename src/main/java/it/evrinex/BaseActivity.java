/*
 * Common activity base that wraps its context with ViewPump, lazily fetches a connectivity manager
 * of type T from BaseApplication, and passes itself to the Volley servant's cancellAll before
 * being destroyed. Back presses are rerouted as a key event when a nested back stack holds
 * entries. Immersive fullscreen is toggled through decor-view system UI flags, then reported to
 * setFullscreen, which this base leaves empty.
 */
package it.evrinex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.connectivity.TagManager;
import it.evrinex.custom.FullscreenController;
import it.evrinex.util.FragmentUtils;
import it.evrinex.util.GraphicUtils;

/**
 * Base activity that is equipped with a Connectivity manager
 *
 */
public class BaseActivity<T extends ConnectivityManager> extends AppCompatActivity implements TagManager<T>, FullscreenController {
    private T connectivityManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getVolleyServant().cancellAll(this);
        super.onDestroy();
    }

    @Override
    public T getConnectivityManager() {
        // Looked up once and cached; the cast to T is unchecked, so a mismatched type surfaces
        // only where the result is used as T.
        return connectivityManager != null ? connectivityManager : (connectivityManager = (T) BaseApplication.getConnectivityManagerFor(this));
    }

    public boolean hasBackStackFilled() {
        return FragmentUtils.hasBackStackFilled(this);
    }

    @Override
    public void onBackPressed() {
        // When the activity's own fragment back stack is empty but FragmentUtils still reports
        // entries, a synthetic back key-up is dispatched instead of the default handling.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0 && hasBackStackFilled()) {
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {

    }

    @Override
    public void setImmersiveFullscreen(boolean enableFullscreen) {
        // Starts from the current flags so bits set elsewhere survive; only the fullscreen,
        // hide-navigation and sticky bits change.
        int newVisibility = getWindow().getDecorView().getSystemUiVisibility();

        if (enableFullscreen) {
            // Below JELLY_BEAN_MR2 the sticky term is 0, so OR-ing it adds nothing and its
            // complement clears nothing.
            newVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        } else {
            newVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & ~(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        }

        getWindow().getDecorView().setSystemUiVisibility(newVisibility);
        setFullscreen(enableFullscreen);
    }

    public final Drawable getDrawableCompat(int resId) {
        return GraphicUtils.getDrawableCompat(this, resId);
    }
}
