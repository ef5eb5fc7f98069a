package it.evrinex.raiplaysound.share

/**
 * Shows the dialog to share text
 */
interface ShareDialogDelegate {

    /**
     * When seconds is non-null, a time option is offered, and checking it appends that position to
     * the link.
     */
    fun openShareDialog(link: String, seconds: Int? = null)
}
