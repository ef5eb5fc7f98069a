package it.evrinex.connectivity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import it.evrinex.BaseApplication;
import it.evrinex.connectivity.cache.LruBitmapCache;
import it.evrinex.connectivity.redirect.RedirectRetryPolicy;
import it.evrinex.util.AndroidUtils;

import java.io.Closeable;
import java.io.IOException;

/**
 * {@link VolleyServant} handles the volley infrastructure required to dispatch request and correctly
 * cancell it.
 * Use {@link VolleyServantBuilder} to instantiate it and call {@link #close()} to close underlying
 * volley infrastructure.
 *
 */
public final class VolleyServant implements Closeable {
    private final RequestQueue serviceQueue;
    private final RequestQueue imageQueue;
    private final ImageLoader imageLoader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FirstLevelCache firstLevelCache = new FirstLevelCache();

    VolleyServant(RequestQueue serviceQueue, RequestQueue imageQueue) {
        // VolleyLog.DEBUG is static, so constructing a servant switches Volley debug logging for
        // the whole process.
        VolleyLog.DEBUG = AndroidUtils.isApplicationDebugBuild();
        this.serviceQueue = serviceQueue;
        this.imageQueue = imageQueue;
        // The image loader sits on the image queue, so image requests never compete with service
        // requests for dispatcher threads.
        this.imageLoader = new ImageLoader(imageQueue, LruBitmapCache.create(BaseApplication.getInstance()));
    }

    public FirstLevelCache getFirstLevelCache() {
        return firstLevelCache;
    }

    /**
     * Adds the specified request to the queue.
     *
     * @param request request to enqueue
     * @param tag tag to raise cancelling
     * @param <T> any type of object
     * @param <R> {@link Request<T>}
     * @return queued request
     */
    public <T, R extends Request<T>> R enqueueRequest(Request<T> request, String tag) {
        // An empty URL is rejected before queueing. The error goes to the request's own error
        // listener and the caller gets null, so callers must handle a null return.
        if (TextUtils.isEmpty(request.getUrl())) {
            request.deliverError(new VolleyError("Request has empty url!"));
            return null;
        }
        request.setTag(tag);
        // The redirect policy wraps whatever policy the request has at this moment. Setting a
        // retry policy after enqueueing would replace the wrapper.
        request.setRetryPolicy(new RedirectRetryPolicy(request.getRetryPolicy()));

        return (R) serviceQueue.add(request);
    }

    /**
     * Use this to asyncronoulsy load an image within a {@link NetworkImageView}
     *
     * @param imageView where to set bitmap
     * @param fileUri   uri of the image (http protocol)
     */
    public void loadImage(NetworkImageView imageView, String fileUri) {
        imageView.setImageUrl(fileUri, imageLoader);
    }

    /**
     * Use this to asyncronoulsy load an image within through a callback
     *
     * @param fileUri  uri of the image (http protocol)
     */
    public void loadImage(final String fileUri, final ImageLoader.ImageListener imageListener) {
        // ImageLoader.get must run on the main thread, so calls from other threads are posted to
        // the main looper and complete later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            imageLoader.get(fileUri, imageListener);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageLoader.get(fileUri, imageListener);
                }
            });
        }
    }

    /**
     * Use this to cancell all request sharing the same tag
     * <p>
     * Tag must be a {@link TagManager}
     *
     * @param tag object used to tag the request
     */
    public void cancellAll(Object tag) {
        // A null tag yields null and nothing is cancelled; a tag that is not a TagManager throws.
        String tagString = tagFrom(tag);
        if (tagString != null) {
            // One filter instance is applied to both queues, so count is the total of matches
            // across service and image requests.
            RequestFilter filter = new RequestFilter(tagString);
            serviceQueue.cancelAll(filter);
            imageQueue.cancelAll(filter);
            if (VolleyLog.DEBUG) {
                VolleyLog.d("Cancelled %s request for tag %s", filter.count, tagString);
            }
        }
    }

    /**
     * Stops both the service and the image request queues.
     */
    @Override
    public void close() throws IOException {
        serviceQueue.stop();
        imageQueue.stop();
    }

    /**
     * This filter is used to cancelling requests matching the same tag
     */
    final class RequestFilter implements RequestQueue.RequestFilter {
        private final String tag;
        /**
         * Counts only requests that are still in a queue at cancellation time.
         */
        int count = 0;

        RequestFilter(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean apply(Request<?> request) {
            if (tag.equals(request.getTag())) {
                count++;
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the proper tag string
     *
     * @param tag the object to be used to fetch the tag
     * @return string representation of the tag
     */
    public static String tagFrom(Object tag) {
        if (tag instanceof TagManager) {
            // Combining the class name with the identity hash makes the tag unique per instance.
            // Two screens of the same class therefore cancel only their own requests.
            return tag.getClass().getName() + System.identityHashCode(tag);
        } else if (tag != null) {
            throw new RuntimeException("Tag must me instance of BaseActivity|BaseFragment");
        }
        return null;
    }

}
