/*
 * Declares the share-dialog contract and the string keys for the dialog tag and the three option
 * items.
 */
package it.evrinex.raiplaysound.share

/**
 * Shows the dialog to share text
 */
interface ShareDialogDelegate {

    fun openShareDialog(link: String, seconds: Int? = null)
}

internal const val DIALOG_KEY = "SHARE_DIALOG"

internal const val TIME_KEY = "time"

internal const val COPY_KEY = "copy"

internal const val SHARE_KEY = "share"
