package it.evrinex.connectivity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;

import it.evrinex.BaseApplication;
import it.evrinex.connectivity.cache.OverrideCache;
import it.evrinex.connectivity.cache.OverrideCacheNetworkWrapper;
import it.evrinex.connectivity.redirect.RedirectHurlStack;
import it.evrinex.connectivity.volley.NetworkWrapper;
import it.evrinex.connectivity.volley.OomBasicNetwork;

import java.io.File;

/**
 * Builds a VolleyServant with two separate request queues, one for service calls and one for
 * images. Each queue has its own disk cache and network chain, and both share one response
 * delivery. Any setting left unset is filled with a default during build().
 */
public class VolleyServantBuilder {
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private HttpStack httpStack;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the image default below is 10,485,760 bytes.
     */
    private int serviceCacheSize = 5 * 1024 * 1024; // 5MiB
    private int imageCacheSize = 10 * 1024 * 1024;
    private NetworkWrapper.Factory networkWrapperFactory;
    private ResponseDelivery responseDelivery;
    private String overrideCacheConfigFile;
    private Cache serviceCache;
    private Cache imageCache;

    /**
     * Tagging log lines in logcat
     *
     * @param tag String used to tag logcat lines
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setLogTag(String tag) {
        // VolleyLog.TAG is static, so this changes the tag for all Volley logging in the process,
        // not just this servant.
        VolleyLog.TAG = tag;
        return this;
    }

    /**
     * Custom transport mechanism used to satisfy a request. Defaults to {@link RedirectHurlStack}
     *
     * @param httpStack the http stack
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setHttpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
        return this;
    }

    /**
     * Custom image disk-caching mechanism. If not provided, volley will make use {@link DiskBasedCache}
     * cache mechanism
     *
     * @param imageCache map of bitmaps
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setImageCache(Cache imageCache) {
        this.imageCache = imageCache;
        return this;
    }

    /**
     * Custom service disk-caching mechanism. If not provided, volley will make use {@link DiskBasedCache}
     * cache mechanism
     *
     * @param serviceCache map of service data
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setServiceCache(Cache serviceCache) {
        this.serviceCache = serviceCache;
        return this;
    }

    /**
     * The name of the config file telling where to load the {@link OverrideCache}
     * @param overrideCacheConfigFile from where to load the file containing overriding exceptions
     *                                for the cache (in riserving the assets folder)
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setOverrideCacheConfigFile(String overrideCacheConfigFile) {
        this.overrideCacheConfigFile = overrideCacheConfigFile;
        return this;
    }

    /**
     * Maximum in-disk cache size for bitmaps in bytes.
     * Defaults to 10MiB
     *
     * @param imageCacheSize bytes related to the disk cache size for bitmaps
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setImageCacheSize(int imageCacheSize) {
        this.imageCacheSize = imageCacheSize;
        return this;
    }


    /**
     * Maximum in-disk cache size for data in bytes.
     * Defaults to 5MiB
     *
     * @param serviceCacheSize bytes related to the disk cache size for data
     * @return this {@link VolleyServantBuilder} instance
     */
    public VolleyServantBuilder setServiceCacheSize(int serviceCacheSize) {
        this.serviceCacheSize = serviceCacheSize;
        return this;
    }

    public VolleyServantBuilder setNetworkWrapperFactory(NetworkWrapper.Factory networkWrapperFactory) {
        this.networkWrapperFactory = networkWrapperFactory;
        return this;
    }

    public VolleyServantBuilder setResponseDelivery(ResponseDelivery responseDelivery) {
        this.responseDelivery = responseDelivery;
        return this;
    }

    /**
     * Defaults are written back into this builder's fields. A second build() call therefore reuses
     * the same http stack, caches and delivery, so two servants would share disk caches.
     */
    public VolleyServant build() {
        if (httpStack == null) {
            httpStack = new RedirectHurlStack();
        }
        if (serviceCache == null) {
            serviceCache = createCache("volley_service", serviceCacheSize);
        }
        // Wrapping happens for both created and custom caches, unless the cache already is an
        // OverrideCache, so createNetwork can cast it when a config file is set.
        if (!TextUtils.isEmpty(overrideCacheConfigFile) && !(serviceCache instanceof OverrideCache)) {
            serviceCache = new OverrideCache(serviceCache).loadFromAsset(overrideCacheConfigFile);
        }
        if (imageCache == null) {
            imageCache = createCache("volley_image", imageCacheSize);
        }
        // The same config file drives both caches, so its regexes are matched against image
        // keys too.
        if (!TextUtils.isEmpty(overrideCacheConfigFile) && !(imageCache instanceof OverrideCache)) {
            imageCache = new OverrideCache(imageCache).loadFromAsset(overrideCacheConfigFile);
        }
        if (responseDelivery == null) {
            // By default responses and errors are posted to the main thread for both queues.
            responseDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        }

        RequestQueue serviceQueue = createRequestQueue(serviceCache);
        RequestQueue imageQueue = createRequestQueue(imageCache);

        return new VolleyServant(serviceQueue, imageQueue);
    }

    private Cache createCache(String name, int cacheSize) {
        // Distinct subfolder names keep the two DiskBasedCache instances from sharing files inside
        // the application cache dir.
        File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), name);
        return new DiskBasedCache(cacheDir, cacheSize);
    }

    private RequestQueue createRequestQueue(Cache cache) {
        // Each queue gets DEFAULT_NETWORK_THREAD_POOL_SIZE (4) dispatchers, so a built servant
        // runs 8 network threads in total.
        RequestQueue requestQueue = new RequestQueue(cache, createNetwork(cache), DEFAULT_NETWORK_THREAD_POOL_SIZE, responseDelivery);
        requestQueue.start();
        return requestQueue;
    }

    /**
     * The chain is built innermost first: OomBasicNetwork, then the override wrapper, then the
     * factory's wrapper as the outermost layer. Each queue gets its own chain so the wrapper
     * checks overrides against that queue's cache.
     */
    private Network createNetwork(Cache cache) {
        Network network = new OomBasicNetwork(httpStack);
        if (!TextUtils.isEmpty(overrideCacheConfigFile)) {
            // This cast assumes build() wrapped the cache in an OverrideCache whenever a config
            // file is set.
            network = new OverrideCacheNetworkWrapper(network, (OverrideCache) cache);
        }
        if (networkWrapperFactory != null) {
            return networkWrapperFactory.create().setDelegate(network);
        } else {
            return network;
        }
    }
}
