/*
 * Callback that GenericErrorDialogFragment calls after its primary button has dismissed the
 * dialog.
 */
package it.evrinex.raiplaysound.common_ui.error_view.interfaces

interface ErrorRetryListener {
    fun retry()
}
