package ralralio.android.sdk.extension

import android.content.Context

/**
 * The screen size in pixels, e.g. "1080x1920".
 */
internal fun resolution(context: Context): String =
    context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
