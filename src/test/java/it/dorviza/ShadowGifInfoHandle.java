package it.dorviza;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Host stand-in (not app code): android-gif-drawable decodes GIFs in native code built for Android
 * devices only, which the JVM host of Robolectric can't load. Here the decoder loads nothing and
 * reports every GIF as unreadable, so the code takes its own fallback (the still image).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new IOException("no GIF decoder on this host");
    }
}
