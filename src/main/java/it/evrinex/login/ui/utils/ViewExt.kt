/*
 * Kotlin extensions for the login form views. Most are validators that set or clear an error on a
 * TextInputLayout, or swap a drawable, and return whether the input passed. Because each validator
 * records its own error state, callers can run several and combine the Boolean results. The rest
 * are helpers for clickable spans, HTML text, content descriptions, URL prefixes, browser checks
 * and circular image loading.
 */
package it.evrinex.login.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import it.evrinex.login.R
import java.util.regex.Pattern
import android.widget.EditText

/**
 * Both spans cover only the first occurrence of stringSpan. For example, "Accept terms" with
 * "terms" gives the range 7 to 12.
 */
fun TextView.spanTextClickable(wordToSpan: String, stringSpan: String, clickableSpan: ClickableSpan) {
    val spannable = SpannableString(wordToSpan)
    val spanIndexStart = wordToSpan.indexOf(stringSpan)
    val spanIndexEnd = spanIndexStart + stringSpan.length
    spannable.setSpan(clickableSpan, spanIndexStart, spanIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorAccent)),
        spanIndexStart,
        spanIndexEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannable
    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * This only checks for emptiness, so whitespace-only text passes because TextUtils.isEmpty does
 * not trim.
 */
fun EditText.validate(inputLayout: TextInputLayout, errorMessage: String = "Campo non valido"): Boolean {
    if (TextUtils.isEmpty(this.text)) {
        inputLayout.error = errorMessage
        return false
    }
    inputLayout.error = null
    return true
}

fun EditText.validateEmail(inputLayout: TextInputLayout, errorMessage: String = "Campo non valido"): Boolean {
    // The field is trimmed in place before validating, so the user sees the trimmed value. Empty
    // text gets the login_error string instead of errorMessage.
    this.setText(this.text.trim())
    val isExtensionValid: Boolean = checkExtensionEmail(this.text.toString())
    when {
        this.text.isNullOrEmpty() -> {
            inputLayout.error = resources.getString(R.string.login_error)
        }
        Patterns.EMAIL_ADDRESS.matcher(this.text).matches() && isExtensionValid -> {
            inputLayout.error = null
            return true
        }
        else -> {
            inputLayout.error = errorMessage
        }
    }
    return false
}

fun checkExtensionEmail(extension: String): Boolean {
    val matchPattern = "([a-zA-Z]{2,25})"
    val pattern: Pattern = Pattern.compile(matchPattern)
    var domainExtension: String = extension.substringAfter('@').substringAfter('.')
    while (domainExtension.contains('.')) domainExtension = domainExtension.substringAfter('.')
    return pattern.matcher(domainExtension).matches()
}

fun EditText.validateEmailPswMatch(
    textToMatch: String,
    inputLayout: TextInputLayout,
    errorMessage: String = "Campo non valido"
): Boolean {
    // The comparison is case-sensitive. An empty field fails even when textToMatch is also empty.
    return if (textToMatch.equals(this.text.toString(), false) && this.text.isNotEmpty()) {
        inputLayout.error = null
        true
    } else {
        inputLayout.error = errorMessage
        false
    }
}

fun EditText.validateAlphanumericWithAlertDialog(
    inputLayout: TextInputLayout,
    errorMessage: String = "Campo non valido",
    fragmentManager: FragmentManager?
): Boolean {
    // On failure this shows a bottom sheet instead of setting inputLayout.error, so any earlier
    // error text stays as it was.
    if (!PasswordValidator().validate(this.text.toString())) {
        val dialogFragmentAlert = GenericWhiteBottomSheetFragment.getInstance(
            resources.getString(R.string.dialog_alert_title),
            errorMessage,
            resources.getString(R.string.dialog_alert_button)
        )
        fragmentManager?.let {
            // The tag lookup keeps a second sheet from stacking on top of one already shown. If
            // fragmentManager is null, nothing is shown but false is still returned.
            if (it.findFragmentByTag("GenericWhiteBottomSheetFragment") == null)
                dialogFragmentAlert.show(it, "GenericWhiteBottomSheetFragment")
        }
        return false
    } else {
        inputLayout.error = null
        return true
    }
}

fun EditText.validateAlphanumeric(inputLayout: TextInputLayout, errorMessage: String = "Campo non valido"): Boolean {
    if (!PasswordValidator().validate(this.text.toString())) {
        inputLayout.error = errorMessage
        return false
    } else {
        inputLayout.error = null
        return true
    }
}

/**
 * A checkbox has no TextInputLayout, so its valid or invalid state is shown by swapping the button
 * drawable.
 */
fun AppCompatCheckBox.validateCheckBox(): Boolean {
    return if (this.isChecked) {
        this.setButtonDrawable(R.drawable.selector_check_blu)
        true
    } else {
        this.setButtonDrawable(R.drawable.bkg_check_red)
        false
    }
}

/**
 * The social_buttons_content_description format is filled with socialName and either the sign-in
 * or the log-in phrase, chosen by isSignIn.
 */
fun AppCompatButton.setSocialButtonContentDescription(socialName: String, isSignIn: Boolean = false) {
    contentDescription = if (isSignIn) {
        context.resources.getString(
            R.string.social_buttons_content_description,
            socialName,
            context.resources.getString(R.string.sign_in_content_description)
        )
    } else {
        context.resources.getString(
            R.string.social_buttons_content_description,
            socialName,
            context.resources.getString(R.string.log_in_content_description)
        )
    }
}

fun AppCompatTextView.setHtmlText(htmlText: String) {
    // Blank HTML hides the view without clearing its previous text.
    if (htmlText.isBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}

/**
 * This is true when any installed activity resolves ACTION_VIEW for the parsed URL.
 */
fun Context.isBrowserInstalled(url: String): Boolean {
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    return browserIntent.resolveActivity(packageManager) != null
}

fun String?.removeUrlPrefix(): String? {
    return this?.replace("https://www.", "", false)
        ?.replace("http://www.", "", false)
        ?.replace("www.", "", false)
}

fun ImageView.loadImageCenterInsideCircle(
    imgPath: String?,
    @DrawableRes placeHolderSrc: Int
) {
    // A null or empty path returns early, which leaves the current image in place and never shows
    // the placeholder.
    if (TextUtils.isEmpty(imgPath)) return
    // skipMemoryCache bypasses Glide's memory cache, so repeated loads of the same path do not
    // reuse an in-memory bitmap.
    Glide.with(this)
        .load(imgPath)
        .transform(CircleTransform())
        .circleCrop()
        .placeholder(placeHolderSrc)
        .skipMemoryCache(true)
        .into(this)
}
