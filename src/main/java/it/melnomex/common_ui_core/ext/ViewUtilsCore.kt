/*
 * Kotlin extension functions for Android views: they show or hide text and image views based on
 * their content, load images through Glide, run fade animations, and format durations and strings.
 * Image URLs carry a resolution placeholder that resize fills in before loading. The
 * blurred-background loaders instead strip the resize segment and insert a server path. Most
 * loaders first check isValidContextForGlide and return without starting a request when the
 * activity is finishing or destroyed. The loadCached builders return a RequestBuilder with
 * DiskCacheStrategy.ALL, which callers configure further and then start.
 */
package it.melnomex.common_ui_core.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import it.melnomex.common_ui_core.R
import it.melnomex.common_ui_core.graphic_utils.BlurBuilder

import kotlin.math.floor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val IMAGE_RESOLUTION = "[RESOLUTION]"
private const val IMAGE_RESIZE_PATH = "resizegd"
/**
 * Expands to "/resizegd/[RESOLUTION]", the unfilled resize segment that the blurred loaders strip
 * from a URL after removing baseUrl.
 */
private const val IMAGE_RESIZE_TAG = "/$IMAGE_RESIZE_PATH/$IMAGE_RESOLUTION"
private const val BLURRED_IMAGE = "/playerbg"
private const val DARK_BLURRED_IMAGE = "/darkbg"
private const val LIGHT_BLURRED_IMAGE = "/lightbg"

/**
 * Whitespace-only text counts as blank, and GONE removes the view from layout; the old text stays
 * in the view while it is hidden.
 */
fun AppCompatTextView.setOrGone(text: String) {
    if (text.isBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

/**
 * Unlike setOrGone, INVISIBLE keeps the view's space in the layout, so surrounding views don't
 * shift.
 */
fun AppCompatTextView.setOrInvisible(text: String) {
    if (text.isBlank()) {
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

fun AppCompatTextView.setOrGone(visible: Boolean) {
    visibility = if (!visible) View.GONE else View.VISIBLE
}

fun AppCompatImageView.setOrGone(data: Boolean) {
    visibility = if (!data) View.GONE else View.VISIBLE
}

fun AppCompatImageView.setOrInvisible(data: Boolean) {
    visibility = if (!data) View.INVISIBLE else View.VISIBLE
}

fun String.createBitmap(): Bitmap? {
    return try {
        // Malformed Base64 throws and lands in the catch, which returns null; decodeByteArray
        // itself returns null when the bytes are not an image.
        val decodedString = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// Downloads the bitmap and shows a blurred copy of it once the host activity is still alive.
fun AppCompatImageView.loadBlurredImage(
    url: String,
    resolution: String,
    @DrawableRes placeholder: Int = 0,
    blurRadius: Float = 25f,
) {
    val resizedUrl = url.resize(resolution)
    // submit() delivers the bitmap only to the listener below and never draws it into this view,
    // so a second request displays the blurred result.
    loadCachedBitmap(resizedUrl)
        .placeholder(placeholder)
        .addListener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean,): Boolean {
                // Zero-sized bitmaps are skipped, so nothing is blurred or shown for them.
                if (resource.width != 0 && resource.height != 0) {
                    // The blur and the second Glide load are posted to the main dispatcher,
                    // because into() must be called on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A context that is not a FragmentActivity also stops here, so such
                            // views never get the blurred image.
                            val activity = context as? FragmentActivity
                            if (activity == null || activity.isDestroyed) return@launch
                            Glide.with(this@loadBlurredImage)
                                .asDrawable()
                                .load(BlurBuilder.blur(this@loadBlurredImage.context, resource, blurRadius,))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(this@loadBlurredImage)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Returning true marks the event as handled.
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean,
            ): Boolean {
                // Failures are consumed silently and the view is left as it was.
                return true
            }
        })
        .submit()
}

fun AppCompatImageView.loadImage(
    uri: Uri,
    @DrawableRes placeholder: Int = 0,
) {
    // run is inline, so the return inside it exits the whole function.
    run {
        if (!isValidContextForGlide()) return
        loadCachedUri(uri)
            .placeholder(placeholder)
            .centerCrop()
            .into(this)
    }
}

fun AppCompatImageView.loadLogo(url: String) {
    run {
        if (!isValidContextForGlide()) return
        loadCachedImage(url)
            .centerInside()
            .into(this)
    }
}

private fun View.loadCachedUri(url: Uri): RequestBuilder<Drawable> = Glide
    .with(this)
    .load(url)
    .diskCacheStrategy(DiskCacheStrategy.ALL)

/**
 * Despite the parameter name, the bytes must already be decoded; loadBase64 decodes before calling
 * this.
 */
fun View.loadCachedBitmap(base64: ByteArray): RequestBuilder<Bitmap> = Glide
    .with(this)
    .asBitmap()
    .load(base64)
    .diskCacheStrategy(DiskCacheStrategy.ALL)

fun View.loadCachedBitmap(url: String): RequestBuilder<Bitmap> = Glide
    .with(this)
    .asBitmap()
    .load(url)
    .diskCacheStrategy(DiskCacheStrategy.ALL)

fun AppCompatImageView.loadImage(
    url: String,
    resolution: String,
    requestListener: RequestListener<Drawable>? = null,
    @DrawableRes placeholder: Int = 0,
) {
    run {
        if (!isValidContextForGlide()) return
        loadCachedImage(url.resize(resolution))
            .placeholder(placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(requestListener)
            .centerCrop()
            .into(this)
    }
}

fun AppCompatImageView.loadImageWithoutCenterCrop(
    url: String,
    resolution: String,
    requestListener: RequestListener<Drawable>? = null,
    @DrawableRes placeholder: Int = 0,
) {
    run {
        if (!isValidContextForGlide()) return
        loadCachedImage(url.resize(resolution))
            .placeholder(placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(requestListener)
            .into(this)
    }
}

fun AppCompatImageView.loadBlurredImageWithTheme(url: String, darkTheme: Boolean, baseUrl: String) {
    run {
        if (!isValidContextForGlide()) return
        val imageTag = if (darkTheme) DARK_BLURRED_IMAGE else LIGHT_BLURRED_IMAGE
        // Example: with url = baseUrl + "/resizegd/[RESOLUTION]/a.jpg" and darkTheme true, the
        // request is baseUrl + "/darkbg/a.jpg". If the resolution was already filled in, the
        // resize segment no longer matches and stays in the URL.
        loadCachedImage(baseUrl + imageTag + url.removePrefix(baseUrl).removePrefix(IMAGE_RESIZE_TAG))
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(Target.SIZE_ORIGINAL)
            .into(this)
    }
}

fun AppCompatImageView.loadBlurredImageFromServer(url: String, baseUrl: String) {
    run {
        if (!isValidContextForGlide()) return
        loadCachedImage(baseUrl + BLURRED_IMAGE + url.removePrefix(baseUrl).removePrefix(IMAGE_RESIZE_TAG))
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(Target.SIZE_ORIGINAL)
            .into(this)
    }
}

fun AppCompatImageView.clearRequest() {
    // Cancels any pending load for this view and releases the resource Glide gave it.
    Glide.with(this).clear(this)
}

fun AppCompatImageView.loadCircleImage(
    url: String,
    resolution: String,
    requestListener: RequestListener<Drawable>? = null,
    @DrawableRes placeholder: Int = 0,
) {
    run {
        if (!isValidContextForGlide()) return
        loadCachedImage(url.resize(resolution))
            .placeholder(placeholder)
            .listener(requestListener)
            .circleCrop()
            .into(this)
    }
}

fun AppCompatImageView.loadImage(url: String, resolution: String, @DrawableRes placeholder: Int = 0,) {
    // Passing null explicitly picks the overload that takes a listener, so this one does not call
    // itself.
    loadImage(url, resolution, null, placeholder)
}

fun AppCompatImageView.loadBase64(base64: String, @DrawableRes placeholder: Int = 0,) {
    // Unlike createBitmap, malformed input is not caught here, so the decode exception reaches the
    // caller.
    val byte = Base64.decode(base64, Base64.DEFAULT)
    loadCachedBitmap(byte)
        .placeholder(placeholder)
        .into(this)
}

fun View.loadCachedImage(url: String): RequestBuilder<Drawable> = Glide
    .with(this)
    .load(url)
    .diskCacheStrategy(DiskCacheStrategy.ALL)

/**
 * Example: ".../resizegd/[RESOLUTION]/a.jpg".resize("300x300") gives ".../resizegd/300x300/a.jpg".
 * Every occurrence is replaced, and a URL with no placeholder is returned unchanged.
 */
fun String.resize(resolution: String): String = this.replace(IMAGE_RESOLUTION, resolution)

fun AppCompatTextView.setAnimation(duration: Long = 300L) {
    // Fades out, sets the same current text again, then fades back in; blank text skips the
    // animation.
    if (text.isBlank()) return
    fadeOutAnimation(duration = duration, visibility = View.INVISIBLE) {
        setText(text)
        fadeInAnimation(duration = duration)
    }
}

fun View.fadeOutAnimation(duration: Long = 300L, visibility: Int = View.INVISIBLE, onComplete: (() -> Unit)? = null,) {
    // withEndAction runs only when the animation ends normally, so a cancelled fade leaves the
    // visibility unchanged and onComplete is not called.
    this.animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            this.visibility = visibility
            onComplete?.invoke()
        }
}

fun View.fadeInAnimation(duration: Long = 300L, onComplete: (() -> Unit)? = null) {
    // Resetting alpha first makes the fade start from fully transparent even if the view was
    // already showing.
    alpha = 0f
    visibility = View.VISIBLE

    this.animate()
        .alpha(1f)
        .setDuration(duration)
        .withEndAction { onComplete?.invoke() }
}

// An activity context is only usable while it is created and neither finishing nor destroyed.
fun View.isValidContextForGlide(): Boolean {
    // Only AppCompatActivity contexts are checked; any other context, such as a wrapper or the
    // application, passes.
    return when (context) {
        is AppCompatActivity -> (context as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && !(context as AppCompatActivity).isDestroyed && !(context as AppCompatActivity).isFinishing
        null -> false
        else -> true
    }
}

fun AppCompatTextView.setIfDifferent(text: String) {
    // CharSequence equality against a String skips a redundant setText; a styled Spanned never
    // equals a plain String, so it is always replaced.
    if (this.text != text) this.text = text
}

fun Int.timestampToMSS(context: Context): String {
    // Example: 3725000 ms gives totalSecs 3725, hours 1, minutes 62, seconds 5, and minutesFixed
    // 2. The arguments are passed to duration_format in the order hours, minutes, seconds.
    val totalSecs = floor(this / 1000.0).toInt()
    val hours = totalSecs / 3600
    val minutes = totalSecs / 60
    val seconds = totalSecs % 60
    val minutesFixed = minutes - hours * 60
    // Negative input is only checked here, after the arithmetic, and returns the duration_unknown
    // string instead.
    return if (this < 0) {
        context.getString(R.string.duration_unknown)
    } else {
        val timers = context.getString(R.string.duration_format)
        String.format(timers, hours, minutesFixed, seconds)
    }
}

fun String.capitalizeFirstChar(): String {
    // An empty string is returned as is; otherwise only a lowercase first character is titlecased
    // with Locale.ROOT, and the rest is kept unchanged.
    return if (this.isNotEmpty()) {
        this[0].let { firstChar ->
            val capitalizedChar =
                if (firstChar.isLowerCase()) firstChar.titlecase(java.util.Locale.ROOT) else firstChar.toString()
            capitalizedChar + this.substring(1)
        }
    } else this
}
