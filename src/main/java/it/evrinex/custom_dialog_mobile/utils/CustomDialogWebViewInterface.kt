/*
 * Bridges JavaScript in a WebView to Kotlin: page code reports an update's success or failure with
 * a message and pulls update data and a token as strings, each call forwarded to the matching
 * constructor lambda.
 */
package it.evrinex.custom_dialog_mobile.utils

import android.webkit.JavascriptInterface

internal class CustomDialogWebViewInterface(
        private val destroyCallbackSuccess: (message : String) -> Unit,
        private val destroyCallbackError: (message : String) -> Unit,
        private val getUserUpdateDataCallback: () -> String,
        private val getUserTokenCallback: () -> String
) {

    @JavascriptInterface
    fun userUpdateSuccess(message : String) {
        destroyCallbackSuccess(message)
    }

    @JavascriptInterface
    fun userUpdateFailed(message : String) {
        destroyCallbackError(message)
    }

    @JavascriptInterface
    fun retrieveUserUpdateData() = getUserUpdateDataCallback()

    @JavascriptInterface
    fun retrieveUserToken() = getUserTokenCallback()
}
