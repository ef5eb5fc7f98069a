/*
 * Drawable that shows a placeholder while Volley's ImageLoader fetches an image, then switches
 * LevelListDrawable levels to the error image on failure or to the bitmap on success.
 */
package it.evrinex.connectivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import it.evrinex.BaseApplication;

public class NetworkDrawable extends LevelListDrawable implements ImageLoader.ImageListener {

    /**
     * Level ranges overlap (placeholder 0–0, error 0–1, bitmap added later as 0–2), and the first
     * matching item wins. So level 1 skips the placeholder, and level 0 shows the error image when
     * no placeholder is given.
     */
    public NetworkDrawable(Drawable error, Drawable placeholder) {
        if(placeholder != null) {
            addLevel(0, 0, placeholder);
        }
        if(error != null) {
            addLevel(0, 1, error);
        }
        setLevel(0);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(NetworkDrawable.class.getSimpleName(), error.getMessage(), error);
        setLevel(1);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // A call with a null bitmap leaves the current level, and so the placeholder, in place.
        if(bitmap != null) {
            addLevel(0, 2,
                    new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap)
            );
            setLevel(2);
            invalidateSelf();
        }
    }
}
