/*
 * Shows a full-screen, non-cancelable dialog whose WebView loads a URL taken from the fragment
 * arguments, and reports the outcome to the hosting activity. newInstance packs the arguments;
 * onViewCreated reads them, configures the WebView, registers the bridge as "Android" and loads
 * the page. The page can close the dialog or read the user data and token through the fragment
 * methods handed to the bridge. A main-page load error, a main-page HTTP error other than 404, or
 * a timeout closes the dialog with an error. Link navigations open in a Custom Tab instead of the
 * WebView.
 */
package it.evrinex.custom_dialog_mobile.ui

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
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment

import it.evrinex.custom_dialog_mobile.R
import it.evrinex.custom_dialog_mobile.databinding.FragmentRaiCustomDialogBinding
import it.evrinex.custom_dialog_mobile.utils.CustomDialogWebViewInterface

class RaiCustomDialogFragment : DialogFragment() {

    /**
     * CUSTOMDIALOG
     */
    private lateinit var binding: FragmentRaiCustomDialogBinding
    /**
     * Set in onAttach, which throws unless the host context implements the interface.
     */
    private var listener: OnCustomDialogFragmentInteraction? = null

    /**
     * LOGIC -> WEB
     */
    private var userUpdateData: String = ""
    private var userToken: String = ""
    private var webViewUrl: String = ""
    /**
     * The bridge gets references to the two close methods and the two getters below; the page
     * reaches them only through the object registered in onViewCreated.
     */
    private val webViewInterface =
        CustomDialogWebViewInterface(
            ::destroySuccess,
            ::destroyError,
            ::retrieveUserUpdateData,
            ::retrieveUserToken
        )
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, where dismissing
     * and reading resources are allowed.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept because removeCallbacks in onPageFinished and
     * onDestroyView removes only posts of this same object.
     */
    private val timeoutReachedError = Runnable {
        Log.e(TAG, "ERROR: ${ErrorType.TIMEOUT_REACHED}")
        destroyError(resources.getString(R.string.web_view_error))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppTheme_Dialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val outerMostWindow = super.onCreateDialog(savedInstanceState)
        outerMostWindow.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = this
        }

        return outerMostWindow
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside taps do not close the dialog, so it closes only through
        // destroySuccess or destroyError.
        isCancelable = false
        binding = FragmentRaiCustomDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logic -> Web
        val webViewTimeout = arguments?.getLong(TIMEOUT, DEFAULT_TIMEOUT)
        webViewUrl = arguments?.getString(WEB_URL, "").orEmpty()
        userUpdateData = arguments?.getString(USER_DATA, "").orEmpty()
        userToken = arguments?.getString(USER_TOKEN, "").orEmpty()

        // Web
        val webview = binding.webview
        webview.settings.apply {
            allowContentAccess = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            userAgentString = "android"
        }
        webview.addJavascriptInterface(webViewInterface, "Android")
        webview.webViewClient = object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Log.d(
                    "WEBVIEW",
                    "${request?.url} - ${error?.description}"
                )
                // Only a failure of the page the WebView is currently showing closes the dialog; a
                // failing image or script on another URL is just logged.
                if (request?.url.toString() == view?.url) {
                    Log.e(TAG, "ERROR: ${ErrorType.WEB_VIEW_ERROR}")
                    destroyError(webview.resources.getString(R.string.web_view_error))
                }
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Log.d(
                    "WEBVIEW",
                    "${errorResponse?.statusCode} - ${errorResponse?.responseHeaders} - ${request?.url}"
                )
                // A 404 never closes the dialog, even on the main page; any other status on the
                // main URL, such as 500, does.
                if (!noBlockingErrorList.contains(errorResponse?.statusCode)
                    && request?.url.toString() == view?.url
                ) {
                    Log.e(TAG, "ERROR: ${ErrorType.WEB_VIEW_HTTP_ERROR}")
                    destroyError(webview.resources.getString(R.string.web_view_error))
                }
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A timeout of zero or less disables the watchdog. Each page start posts one more
                // delayed runnable, and onPageFinished removes all pending posts of it.
                if ((webViewTimeout ?: DEFAULT_TIMEOUT) > 0) {
                    timeoutHandler.postDelayed(timeoutReachedError, webViewTimeout ?: DEFAULT_TIMEOUT)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                timeoutHandler.removeCallbacks(timeoutReachedError)
            }

            // Older-API overload: any non-null URL opens in a Custom Tab and returns true so the
            // WebView does not navigate; a null URL is left to the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(TAG, "load with url ${url}")
                url?.let {
                    loadBrowserInApp(it)
                    return true
                }
                return false
            }

            // Newer overload: every navigation the WebView asks about opens in a Custom Tab. The
            // initial loadUrl call does not pass through here.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                Log.d(TAG, "load with url ${url}")
                loadBrowserInApp(url)
                return true;
            }
        }
        webview.loadUrl(webViewUrl)
    }

    override fun onDestroyView() {
        // Cancels a pending timeout so it cannot call destroyError after the view is torn down.
        timeoutHandler.removeCallbacks(timeoutReachedError)
        super.onDestroyView()
    }


    /**
     * WEB
     */
    internal fun destroySuccess(message: String) {
        // Dismisses only while attached; the state-loss variant still works after
        // onSaveInstanceState. The listener is notified either way.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
        listener?.onCloseRaiCustomDialogFragment(message)
    }

    private fun loadBrowserInApp(url: String) {
        // The Custom Tab toolbar hides when the page scrolls.
        val builder = CustomTabsIntent.Builder().setUrlBarHidingEnabled(true)
        val customTabsIntent = builder.build()
        // requireContext throws if the fragment is no longer attached.
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    internal fun destroyError(message: String) {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
        listener?.onErrorRaiCustomDialogFragment(message)
    }

    /**
     * LOGIC -> WEB
     */
    internal fun retrieveUserUpdateData(): String {
        return userUpdateData
    }

    internal fun retrieveUserToken(): String {
        return userToken
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing early here means destroySuccess and destroyError can rely on a listener being
        // set.
        if (context is OnCustomDialogFragmentInteraction) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnCustomDialogFragmentInteraction")
        }
    }

    interface OnCustomDialogFragmentInteraction {
        fun onCloseRaiCustomDialogFragment(message: String)
        fun onErrorRaiCustomDialogFragment(message: String)
    }

    companion object {
        private const val TIMEOUT = "TIMEOUT"
        private const val USER_DATA = "USER_DATA"
        private const val USER_TOKEN = "USER_TOKEN"
        private const val WEB_URL = "WEB_URL"
        /**
         * Used when no timeout is given to newInstance or stored in the arguments.
         */
        const val DEFAULT_TIMEOUT = 15000L //15 second
        const val TAG = "CustomDialogFragment"

        // special error type
        private val noBlockingErrorList = listOf(
            404
        )

        /**
         * A null timeout becomes DEFAULT_TIMEOUT, so callers turn the watchdog off by passing 0 or
         * a negative value.
         */
        fun newInstance(
            userUpdateData: String,
            userToken: String,
            webViewUrl: String,
            timeout: Long?
        ) =
            RaiCustomDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(USER_DATA, userUpdateData)
                    putString(USER_TOKEN, userToken)
                    putString(WEB_URL, webViewUrl)
                    putLong(TIMEOUT, timeout ?: DEFAULT_TIMEOUT)
                }
            }

        /**
         * These values only label the error log lines; the listener receives the web_view_error
         * string instead.
         */
        enum class ErrorType {
            TIMEOUT_REACHED, WEB_VIEW_ERROR, WEB_VIEW_HTTP_ERROR
        }
    }
}
