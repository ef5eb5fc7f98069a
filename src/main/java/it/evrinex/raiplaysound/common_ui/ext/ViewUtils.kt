/*
 * Gathers independent extension helpers for views, resources and strings that share no state. They
 * cover URL scheme defaulting and Glide image loading from files or from resized cached URLs. They
 * also set text visibility, wire group clicks, build accessibility descriptions, render drawables
 * into bitmaps and show timed snackbar messages. The rest control the keyboard, style the search
 * box and parse HTML. The message helpers act only when the context implements MessageSnackbar.
 */
package it.evrinex.raiplaysound.common_ui.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide

import it.melnomex.common_ui_core.ext.isValidContextForGlide
import it.melnomex.common_ui_core.ext.loadCachedImage
import it.melnomex.common_ui_core.ext.resize
import it.evrinex.raiplaysound.common_ui.R
import it.evrinex.raiplaysound.common_ui.base_component.MessageSnackbar

import java.io.File

fun String.checkUrl(): String {
    return if (!this.startsWith("http://") && !this.startsWith("https://"))
        "https://$this"
    else
        this
}

/**
 * Crops to fill the view, while loadLogoFromFile below fits the whole image inside it.
 */
fun AppCompatImageView.loadImageFromFile(path: String, placeholder: Int = 0) {
    val uri = Uri.fromFile(File(path))
    Glide.with(this)
        .load(uri)
        .placeholder(placeholder)
        .centerCrop()
        .into(this)
}

fun AppCompatImageView.loadLogoFromFile(path: String, placeholder: Int = 0) {
    val uri = Uri.fromFile(File(path))
    Glide.with(this)
        .load(uri)
        .placeholder(placeholder)
        .centerInside()
        .into(this)
}

/**
 * Loads the URL rewritten by resize for the given resolution through loadCachedImage and crops it
 * to a circle. Nothing is loaded when isValidContextForGlide fails.
 */
fun AppCompatImageView.loadCircleImage(url: String, resolution: String, placeholder: Int = 0) {
    if (!isValidContextForGlide()) {
        return
    }
    loadCachedImage(url.resize(resolution))
        .placeholder(placeholder)
        .circleCrop()
        .into(this)
}

fun AppCompatTextView.setOrInvisible(text: String) {
    if (text.isBlank()) {
        visibility = View.INVISIBLE
        // INVISIBLE keeps the view's space in the layout, and setLines(1) fixes that reserved
        // height at one line.
        setLines(1)
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

/**
 * Prefers episodeTitle and falls back to title. If both are blank it uses GONE, so no space is
 * kept.
 */
fun AppCompatTextView.setTitleForAudioItem(episodeTitle: String, title: String) {
    if (episodeTitle.isNotBlank()) {
        visibility = View.VISIBLE
        setText(episodeTitle)
    } else if (title.isNotBlank()) {
        visibility = View.VISIBLE
        setText(title)
    } else {
        visibility = View.GONE
    }
}

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    // Every referenced id must resolve under rootView. Passing null clears the listeners.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * Takes focus and builds a spoken description that includes both button texts, or only the primary
 * one. With an empty primary text the description stays unchanged, even if a secondary text is
 * given.
 */
fun ConstraintLayout.requestFocusForAccessibility(contentDescription: String, primaryButtonText: String, secondaryButtonText: String) {
    requestFocus()
    if (primaryButtonText.isNotEmpty() && secondaryButtonText.isNotEmpty()) {
        this.contentDescription = context.resources.getString(R.string.double_buttons_error_message_content_description, contentDescription, primaryButtonText, secondaryButtonText)
    } else if (primaryButtonText.isNotEmpty()) {
        this.contentDescription = context.resources.getString(R.string.single_button_error_message_content_description, contentDescription, primaryButtonText)
    }
}

fun Resources.drawableToBitmap(@DrawableRes drawableRes: Int): Bitmap? {
    val drawable = ResourcesCompat.getDrawable(this, drawableRes, null) ?: return null
    // A bitmap-backed drawable returns its own bitmap object, not a new one.
    if (drawable is BitmapDrawable && drawable.bitmap != null) {
        return drawable.bitmap
    }
    // Drawables without an intrinsic size, such as plain colors, are drawn into a 1x1 bitmap.
    val bmp =
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) Bitmap.createBitmap(
            1,
            1,
            Bitmap.Config.ARGB_8888
        )
        else Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

    Canvas(bmp).run {
        // The bounds match the bitmap, so the drawable fills it completely.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(this)
    }
    return bmp
}

fun Context.buildMessage(message: String) {
    buildMessage(message, null) {}
}

fun Context.buildMessage(message: String, actionLabel: String?, action: () -> Unit) {
    (this as? MessageSnackbar)?.also {
        it.show(message, actionLabel, action)
        Handler(mainLooper).postDelayed({ it.dismiss() }, 3000)
    }
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard however it was opened.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput hides the keyboard if it is already shown, so two calls leave it closed.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun SearchView.customizeText() {
    // When the query field is not found, the null-checked calls skip all styling.
    val mtv = this.findViewById<TextView>(R.id.search_src_text)
    val montserratFont = ResourcesCompat.getFont(this.context, R.font.mont_serrat_medium)
    mtv?.typeface = montserratFont

    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
    // again.
    mtv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_search_box))
}

fun String.toHtml(): Spanned {
    // Compact mode separates block elements with single line breaks.
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
