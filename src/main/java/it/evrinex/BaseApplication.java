/*
 * Keeps one process-wide instance, set in onCreate, and exposes its shared services through static
 * getters that build each one on first use and cache it on that instance. Subclasses change what
 * gets built by overriding the protected create hooks, while the static getters stay the single
 * entry point. The getters read the static instance, so they can only be used once onCreate has
 * run. On termination the Volley servant, lifecycle and datasource fields are closed whether or
 * not they were ever created.
 */
package it.evrinex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.SaxHelper;
import it.evrinex.connectivity.VolleyServant;
import it.evrinex.connectivity.VolleyServantBuilder;
import it.evrinex.db.ApplicationDatasource;
import it.evrinex.library.R;
import it.evrinex.media.HomeMenuStorer;
import it.evrinex.media.MediaSessionStore;
import it.evrinex.util.IOUtils;
import it.evrinex.webtrekksdk.WebTrekkFacade;

public class BaseApplication extends MultiDexApplication {

	/**
	 * Set at the start of onCreate; every static getter below dereferences it.
	 */
	private static BaseApplication instance;

	private ApplicationLifecycle applicationLifecycle;
	/**
	 * Cached manager built with a null tag, used only by the deprecated getConnectivityManager.
	 */
	private ConnectivityManager connectivityManagerWithoutTag;
	private VolleyServant volleyServant;
	private SaxHelper saxHelper;
	private GsonHelper gsonHelper;
	private MediaSessionStore mediaSessionStore;
	private HomeMenuStorer homeMenuStorer;
	private ApplicationDatasource applicationDatasource;
	private WebTrekkFacade webTrekkFacade;

	public static SharedPreferences getSharedPreferences() {
		// Goes through the singleton, so every caller gets the same private preferences file.
		return getInstance().getSharedPreferences("APPLICATION_SHARED_PREFERENCES", MODE_PRIVATE);
	}

	protected GsonHelper createGsonHelper() {
		return new GsonHelper();
	}

	public static GsonHelper getGsonHelper() {
		// Built once through the overridable hook and reused afterwards; getSaxHelper,
		// getMediaSessionStore and getApplicationLifecycle follow the same pattern.
		if(instance.gsonHelper == null) {
			instance.gsonHelper = instance.createGsonHelper();
		}
		return instance.gsonHelper;
	}

	protected SaxHelper createSaxHelper() {
		return new SaxHelper();
	}

	public static SaxHelper getSaxHelper() {
		if(instance.saxHelper == null) {
			instance.saxHelper = instance.createSaxHelper();
		}
		return instance.saxHelper;
	}

	/**
	 * The context passed in is the application itself; the default implementation ignores it.
	 */
	protected MediaSessionStore createMediaSessionStore(Context context) {
		return new MediaSessionStore();
	}

	public static MediaSessionStore getMediaSessionStore() {
		if(instance.mediaSessionStore == null) {
			instance.mediaSessionStore = instance.createMediaSessionStore(instance);
		}
		return instance.mediaSessionStore;
	}

    public static HomeMenuStorer getHomeMenuStorer() {
        if(instance.homeMenuStorer == null) {
            instance.homeMenuStorer = instance.createHomeMenuStorer(instance);
        }
        return instance.homeMenuStorer;
    }

	/**
	 * Private, so unlike the other hooks subclasses cannot replace how the HomeMenuStorer is
	 * built.
	 */
	private HomeMenuStorer createHomeMenuStorer(Context context) {
        return new HomeMenuStorer(context);
    }

    protected ApplicationDatasource createApplicationDatasource(Context context){
	    return null;
    }

    public static ApplicationDatasource getDatasource(){
	    // A null result is not cached as built, so with the default hook this creation step runs
	    // again on every call.
	    if(instance.applicationDatasource == null) {
            instance.applicationDatasource = instance.createApplicationDatasource(instance);
        }
        return instance.applicationDatasource;
    }

	/**
	 * Receives the fresh builder just before build() in getVolleyServant, so changes made here
	 * shape the one cached servant.
	 */
	protected void createVolleyServant(VolleyServantBuilder volleyServantBuilder) {
		//override this method if you don't like default volley servant
	}

	public static VolleyServant getVolleyServant() {
		if(instance.volleyServant == null) {
			VolleyServantBuilder volleyServantBuilder = new VolleyServantBuilder();
			instance.createVolleyServant(volleyServantBuilder);
			instance.volleyServant = volleyServantBuilder.build();
		}
		return instance.volleyServant;
	}

	@Deprecated
	public static ConnectivityManager getConnectivityManager() {
		if(instance.connectivityManagerWithoutTag == null) {
			instance.connectivityManagerWithoutTag = getConnectivityManagerFor(null);
		}
		return instance.connectivityManagerWithoutTag;
	}

	protected ConnectivityManager createConnectivityManager(VolleyServant volleyServant, Object tag) {
		return new ConnectivityManager(volleyServant, tag);
	}

	/**
	 * Builds a new manager through the hook on each call, wired to the shared Volley servant;
	 * BaseFragment passes itself as the tag and caches the result.
	 */
	public static ConnectivityManager getConnectivityManagerFor(Object tag) {
		return getInstance().createConnectivityManager(getVolleyServant(), tag);
	}

	/**
	 * The returned object is already registered for both activity and component callbacks.
	 */
	protected ApplicationLifecycle createApplicationLifecycle(Application application) {
		ApplicationLifecycle applicationLifecycle = new ApplicationLifecycle(application);
		registerActivityLifecycleCallbacks(applicationLifecycle);
		registerComponentCallbacks(applicationLifecycle);
		return applicationLifecycle;
	}

	public static ApplicationLifecycle getApplicationLifecycle() {
		if(instance.applicationLifecycle == null) {
			instance.applicationLifecycle = instance.createApplicationLifecycle(instance);
		}
		return instance.applicationLifecycle;
	}

	@Override
	public void onTerminate() {
		// Uses the fields directly rather than the getters, so nothing is created here just to be
		// closed.
		IOUtils.close(volleyServant);
		IOUtils.close(applicationLifecycle);
		IOUtils.close(applicationDatasource);

		super.onTerminate();
	}

	@Override
	public void onCreate() {
		// Assigned first because getWebTrekkFacade below reaches the other services through the
		// static instance.
		instance = this;

		MultiDex.install(this);
		initCalligraphy();
		// When a subclass returns a facade, this also creates the application lifecycle and
		// registers its callbacks, all before super.onCreate runs.
		getWebTrekkFacade();

		super.onCreate();
	}

	private void initCalligraphy() {
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setFontAttrId(R.attr.fontPath)
								.build()))
				.build());
	}

	protected WebTrekkFacade createWebTrekkFacade() {
		return null;
	}

	public static WebTrekkFacade getWebTrekkFacade() {
		if(instance.webTrekkFacade == null) {
			instance.webTrekkFacade = instance.createWebTrekkFacade();
			// The facade is added as a listener in the same branch that caches it, so it is added
			// at most once.
			if(instance.webTrekkFacade != null) {
				getApplicationLifecycle().addListener(instance.webTrekkFacade);
			}
		}
		return instance.webTrekkFacade;
	}

	public static BaseApplication getInstance() {
		return instance;
	}
}
