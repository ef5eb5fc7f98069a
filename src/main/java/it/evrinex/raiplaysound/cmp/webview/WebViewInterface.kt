package it.evrinex.raiplaysound.cmp.webview

import android.webkit.JavascriptInterface

import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedRepository

/**
 * Exposed to page script as the "Android" object. Every annotated method is callable from
 * JavaScript on a WebView background thread, not the main thread.
 */
class WebViewInterface(
    private val sharedRepository: SharedRepository,
    private val showCallback: () -> Unit,
    private val destroyCallback: () -> Unit,
) {

    /**
     * Hides the WebView by invoking the destroy callback.
     */
    @JavascriptInterface
    fun hideView() {
        destroyCallback()
    }

    /**
     * Makes the view visible by invoking the show callback.
     */
    @JavascriptInterface
    fun showView() {
        showCallback()
    }

    /**
     * Returns the stored user consent.
     */
    @JavascriptInterface
    fun retrieveConsent(): String? {
        // May return null when no consent is stored.
        return sharedRepository.read()
    }

    /**
     * Saves the user consent value.
     *
     * @param value the consent value
     */
    @JavascriptInterface
    fun sendConsent(value: String) {
        sharedRepository.write(value)
    }

    /**
     * Saves the decoded user consent value.
     *
     * @param value the decoded consent value
     */
    @JavascriptInterface
    fun sendDecodedConsent(value: String) {
        sharedRepository.writeDecode(value)
    }

    /**
     * Checks whether a user consent has been stored.
     */
    @JavascriptInterface
    fun checkConsent(): Boolean {
        return sharedRepository.checkConsent()
    }
}
