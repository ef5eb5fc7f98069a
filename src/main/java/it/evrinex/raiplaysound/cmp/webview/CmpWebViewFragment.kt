/*
 * Shows a full-screen dialog that the user cannot cancel, loads a consent page in a WebView and
 * exposes WebViewInterface to the page's scripts under the name Android. When the page calls
 * showView, visible() reveals the WebView, its card and its background layer. A hideView call, a
 * load error on the main page or a blocking HTTP error closes the dialog through destroy(). Both
 * destroy() and the timeout Runnable report to the host captured in onAttach, so the fragment must
 * be attached before the page can call back. A main-thread Handler holds the page timeouts, and
 * both close paths clear every callback still pending on it.
 */
package it.evrinex.raiplaysound.cmp.webview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import it.evrinex.raiplaysound.cmp.R
import it.evrinex.raiplaysound.cmp.databinding.FragmentWebViewBinding
import it.evrinex.raiplaysound.cmp.sharedpreferences.SharedRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi

class CmpWebViewFragment : DialogFragment() {

    private lateinit var webViewInterface: WebViewInterface
    /**
     * Timeout in milliseconds, read from the arguments in onViewCreated. A value of 0 or less
     * turns off both checks scheduled in onPageStarted.
     */
    private var timeout = 0L
    /**
     * Bound to the main looper so the timeout Runnables run on the UI thread, where view
     * visibility can be read and the dialog dismissed.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onAttach. destroy() and timeoutReachedError dereference it, so a call before
     * attachment makes lateinit throw.
     */
    private lateinit var onWebViewFragmentInteraction: OnWebViewFragmentInteraction

    companion object {
        const val TAG = "CmpWebViewFragment"
        private const val JAVASCRIPT_INTERFACE_NAME = "Android"
        private const val inAppParamKey = "open_in_app"
        private const val URL = "url"
        private const val TIMEOUT = "timeout"
        private const val AAID = "aaid"
        /**
         * HTTP status codes that leave the dialog open even when they hit the main page URL, so a
         * 404 page stays on screen.
         */
        private val noBlockingErrorList = listOf(404)

        /**
         * Packs the values into the arguments Bundle so they survive recreation of the fragment.
         * onViewCreated reads back url and timeout.
         */
        fun newInstance(
            url: String,
            timeout: Long,
            aaid: String
        ): CmpWebViewFragment {
            val args = Bundle().apply {
                putString(URL, url)
                putLong(TIMEOUT, timeout)
                putString(AAID, aaid)
            }
            return CmpWebViewFragment().apply {
                arguments = args
            }
        }
    }

    interface OnWebViewFragmentInteraction {
        fun onError(errorType: ErrorType)
        fun destroyFragment()
    }

    enum class ErrorType {
        TIMEOUT_REACHED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog)
    }

    /**
     * Stretches the dialog window to match its parent in both directions and anchors it to the
     * bottom.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT

            this@CmpWebViewFragment.dialog?.window?.let { it.attributes = this }
        }

        return dialog
    }

    private lateinit var binding: FragmentWebViewBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Turns off back-press and outside-touch dismissal, so the fragment's own code decides
        // when the dialog closes.
        isCancelable = false
        binding = FragmentWebViewBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    @OptIn(KoinInternalApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Koin root scope supplies SharedRepository. The show and hide callbacks route the
        // page's calls into visible() and destroy().
        webViewInterface = WebViewInterface(getKoin().scopeRegistry.rootScope.get<SharedRepository>(),
            showCallback = {
                visible()
            }, destroyCallback = {
                destroy()
            })
        // A missing url becomes an empty string. A missing timeout becomes 0, which disables the
        // timeouts.
        val url = requireArguments().getString(URL, "")
        timeout = requireArguments().getLong(TIMEOUT, 0)

        with(binding) {
            webview.settings.allowContentAccess = true
            webview.settings.javaScriptEnabled = true
            webview.settings.loadWithOverviewMode = true
            // The page reaches WebViewInterface as window.Android, so a script call such as
            // Android.showView() runs visible().
            webview.addJavascriptInterface(webViewInterface, JAVASCRIPT_INTERFACE_NAME)
            webview.webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    Log.d(TAG, "${error?.errorCode} - ${request?.url}")
                    // Only a failure of the top-level page closes the dialog. Errors on images or
                    // scripts, whose URL differs from view.url, are only logged.
                    if (request?.url.toString() == view?.url) {
                        destroy()
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, error: WebResourceResponse?) {
                    Log.d(TAG, "${error?.statusCode} - ${error?.responseHeaders} - ${request?.url}")
                    // For the main page URL, any status outside noBlockingErrorList closes the
                    // dialog. For example, a 500 closes it, while a 404 is only logged.
                    if ((!noBlockingErrorList.contains(error?.statusCode) && request?.url.toString() == view?.url) || (error?.statusCode == WebViewClient.ERROR_HOST_LOOKUP)) {
                        destroy()
                    }

                    super.onReceivedHttpError(view, request, error)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Log.d(TAG, "load with url $url")
                    // URLs that contain open_in_app open in a Custom Tab, and the WebView stays on
                    // its current page. Returning false lets the WebView load every other URL
                    // itself. This String overload serves older platform versions and applies the
                    // same rule as the request overload.
                    return if (url?.contains(inAppParamKey) == true) {
                        loadBrowserInApp(url)
                        true
                    } else {
                        false
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    Log.d(TAG, "load with url $url")
                    return if (url.contains(inAppParamKey)) {
                        loadBrowserInApp(url)
                        true
                    } else {
                        false
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Log.d(TAG, "start with url $url")
                    // Timers are scheduled again on each page start, redirects included. With a
                    // timeout of 5000, timeoutReachedError fires 5 s later unless onPageFinished
                    // removes it first.
                    if (timeout > 0) {
                        timeoutHandler.postDelayed(timeoutReachedError, timeout)
                        // This lambda has no reference that removeCallbacks can target, so
                        // onPageFinished leaves it pending. It still closes the dialog if the page
                        // never called showView. Only destroy() or the timeout error clears it.
                        timeoutHandler.postDelayed({
                            if (binding.webview.isVisible.not()) {
                                Log.d(TAG, "webview not visible yet, force close")
                                timeoutReachedError.run()
                            }
                        }, timeout)
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Log.d(TAG, "finish with url $url")
                    // Hides the progress indicator once loading ends, even if the page has not yet
                    // called showView.
                    progress.isVisible = false
                    timeoutHandler.removeCallbacks(timeoutReachedError)
                }
            }
            webview.loadUrl(url)
        }
    }

    /**
     * Opens the URL in a Custom Tab whose URL bar hides on scroll. requireContext throws if the
     * fragment is detached by then.
     */
    private fun loadBrowserInApp(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setUrlBarHidingEnabled(true)
            .build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    /**
     * Kept in a single field so onPageFinished can cancel it by reference. It clears every pending
     * callback, reports TIMEOUT_REACHED to the host, and then dismisses with state loss allowed,
     * because it can run after onSaveInstanceState.
     */
    private val timeoutReachedError = Runnable {
        timeoutHandler.removeCallbacksAndMessages(null)
        onWebViewFragmentInteraction.onError(ErrorType.TIMEOUT_REACHED)
        // Skips dismissal once the fragment is no longer added to its host.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    internal fun visible() {
        Log.d(TAG, "show called by webview and dialog is added = $isAdded")
        if (isAdded) {
            // JavaScript interface methods are called on a WebView background thread, so the
            // visibility changes are sent to the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                with(binding) {
                    webview.isInvisible = false
                    cardWebview.isInvisible = false
                    backgroundLayer.isInvisible = false
                }
            }
        }
    }

    /**
     * Reached from hideView, a main-page load error or a blocking HTTP error. It clears the timers
     * first so that no timeout error follows the close, then notifies the host before dismissing.
     */
    internal fun destroy() {
        Log.d(TAG, "destroy called and dialog is added = $isAdded")
        timeoutHandler.removeCallbacksAndMessages(null)
        onWebViewFragmentInteraction.destroyFragment()
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host Context does not implement the callback interface,
        // rather than later when a callback fires.
        onWebViewFragmentInteraction = if (context is OnWebViewFragmentInteraction) {
            context
        } else {
            throw RuntimeException("Activity must implement OnWebViewFragmentInteraction")
        }
    }
}
