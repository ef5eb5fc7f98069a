package it.evrinex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.VectorEnabledTintResources;

import it.evrinex.util.Logger;
import it.evrinex.util.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

/**
 * Provides tint implementation to the application
 */
public class AppCompatApplication extends Application {

    private Resources mResources;

    public AppCompatApplication() {
        // Enabled in the constructor, before any resources are read, so vector drawables
        // referenced from resources go through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keep the tinted resources in sync with the new configuration
        if (mResources != null) {
            // Metrics come from the base resources rather than the wrapper, and are applied to the
            // wrapper with the new configuration.
            DisplayMetrics displayMetrics = super.getResources().getDisplayMetrics();
            mResources.updateConfiguration(newConfig, displayMetrics);
        }
    }

    @Override
    public Resources getResources() {
        // The wrapper is created once, on first access, around the base resources; every later
        // call returns that same instance.
        if (mResources == null) {
            mResources = new VectorEnabledTintResources(this, super.getResources());
        }
        return mResources == null ? super.getResources() : mResources;
    }

    /**
     * Register Drawable implementation which will be used for inflating
     * drawables through AppCompatDrawableManager.
     *
     * If drawable tag contain reference to Drawable implementation which is
     * not registered in default inflater AppCompatDrawableManager.class than
     * this method should be used to load it.
     *
     * @param clazz concrete implementation of Drawable
     */
    public void registerDrawableClass(Class<? extends Drawable> clazz) {
        try {
            // Registration is reflective: a proxy of InflateDelegate is added under the drawable
            // class name. Any failure is logged and the class stays unregistered.
            ReflectionUtils.invoke(ResourceManagerInternal.class, "addDelegate", ResourceManagerInternal.get(), clazz.getName(),
                    ReflectionUtils.proxy(ResourceManagerInternal.class.getName() + "$InflateDelegate",
                            new AnyClassInflateDelegate(clazz)));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * InflateDelegate which instantiate any implementation of Drawable using his Drawable#inflate.
     */
    private static class AnyClassInflateDelegate implements InvocationHandler{

        private final Class<? extends Drawable> drawableClass;

        private AnyClassInflateDelegate(Class<? extends Drawable> drawableClass) {
            super();
            this.drawableClass = drawableClass;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            // Every proxied method is routed here, with args expected in the order Context,
            // XmlPullParser, AttributeSet.
            return createFromXmlInner((Context) args[0], (XmlPullParser) args[1], (AttributeSet) args[2]);
        }

        public Drawable createFromXmlInner(Context context, XmlPullParser parser, AttributeSet attrs) {
            try {
                // The drawable class needs an accessible no-argument constructor. On any failure
                // the error is logged and null is returned.
                Drawable drawable = drawableClass.newInstance();
                drawable.inflate(context.getResources(), parser, attrs);
                return drawable;
            } catch (Exception e) {
                Log.e("AnyClassInflateDelegate", "Exception while inflating " + drawableClass.getName(), e);
                return null;
            }
        }
    }
}
