/*
 * Provides string helpers that turn CMS paths into absolute URLs, page links, image links, ad unit
 * labels and episode-set names, plus Context helpers for the clipboard and share dialog. Image
 * paths pass through resize before relativizeUrl; page links pass through relativizeUrl before
 * buildAbsoluteLink.
 */
@file:JvmName("CommonExtensionsKt")

package it.evrinex.raiplaysound.core.utils.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

fun String?.toUri(): Uri {
    if (this == null) return Uri.EMPTY
    return Uri.parse(this) ?: Uri.EMPTY
}

fun String.relativizeUrl(commonConfiguration: CommonConfiguration?): String {
    // A missing configuration or base URL leaves relative paths unchanged, and any string starting
    // with "http" counts as absolute; base "B/" with "/a.json" gives "B/a.json".
    val cmsBaseUrl = commonConfiguration?.getCmsBaseUrl() ?: ""
    return if (!this.startsWith("http")) {
        "${cmsBaseUrl.removeSuffix("/")}$this"
    } else {
        this
    }
}

fun String.relativizeUrl(cmsBaseUrl: String): String {
    return if (!this.startsWith("http")) {
        "${cmsBaseUrl.removeSuffix("/")}$this"
    } else {
        this
    }
}

fun String.buildRelativeLink(commonConfiguration: CommonConfiguration?): String {
    return relativizeUrl(commonConfiguration).buildAbsoluteLink()
}

fun String.buildAbsoluteLink(): String {
    // Only a trailing ".json" is dropped, so "p.json" and "p" both become "p.html".
    return this.removeSuffix(".json") + ".html"
}

private const val IMAGE_RESIZE_TAG = "/resizegd/[RESOLUTION]"
private const val IMAGE_RESIZE_PATH = "resizegd"
const val IMAGE_RESOLUTION = "[RESOLUTION]"
fun String.relativizeImageUrl(commonConfiguration: CommonConfiguration?): String {
    return if (this.isBlank()) this else {
        this.resize().relativizeUrl(commonConfiguration)
    }
}

private fun String.resize(): String {
    return when {
        this.isEmpty() -> ""
        // Only relative paths lacking resizegd get the tag, and the [RESOLUTION] placeholder stays
        // in the result: "/i.jpg" becomes "/resizegd/[RESOLUTION]/i.jpg".
        !this.contains(IMAGE_RESIZE_PATH) && !this.startsWith("http") -> IMAGE_RESIZE_TAG + this
        else -> this
    }
}

fun String?.normalize(): String {
    return if (this.isNullOrBlank()) {
        ""
    } else {
        // Removes every space, not just those at the ends.
        trim().replace(" ", "").lowercase()
    }
}

fun String?.replaceKey(key: String, value: String): String {
    return if (this.isNullOrBlank()) {
        ""
    } else {
        replace(key, value)
    }
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("RaiPlaySoundClipboard", text)
    clipboard.setPrimaryClip(clip)
}

fun Context.openShareSystemDialog(text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, "Condividi"))
}

fun String.addJsonSuffix(): String {
    // Stripping ".html" first turns "p.html" into "p.json" and never doubles an existing ".json".
    val base = this.removeSuffix(".html")
    return if (!base.endsWith(".json")) "$base.json" else base
}

fun String.checkHttps(): String {
    return if (!contains("https://"))
        this.replace("http://", "https://")
    else this
}

fun String.buildDfpLabel(exaudiAdUnitRoot: String): String {
    val adUnitRoot = "/$exaudiAdUnitRoot"
    // Root "r" with "x" or "/x" both give "/r/x".
    return if (this.isBlank()) {
        ""
    } else {
        if (this.startsWith("/")) {
            "$adUnitRoot$this"
        } else {
            "$adUnitRoot/$this"
        }
    }
}

fun String.getProgramEpisodeSet(): String {
    val programUrlCut = this.split("/").filter { it.isNotBlank() }
    // Blank segments are dropped, so "/a/b/c/d.json" gives "d", and fewer than four segments give
    // "".
    val episodeSet = if (3 <= programUrlCut.lastIndex) {
        programUrlCut[3]
    } else {
        ""
    }.replace(".json", "")

    return episodeSet
}

fun String?.concatIfNotBlank(first: String?): String {
    // If either part is blank the result is "", not the other part.
    if (!this.isNullOrBlank() && !first.isNullOrBlank()) {
        return this + first
    }
    return ""
}

fun String.checkUrl(): String {
    return if (!startsWith("http://") && !startsWith("https://")) {
        "https://$this"
    } else {
        this
    }
}
