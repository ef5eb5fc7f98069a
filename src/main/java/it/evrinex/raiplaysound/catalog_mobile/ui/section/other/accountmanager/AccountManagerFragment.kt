/*
 * Hosts a WebView that loads the account-manager page, sending the domain API key and the user's
 * auth and refresh tokens inside the user agent string. The WebView client toggles a progress bar,
 * shows the error screen for main-frame failures and 404s, and sets the user agent before each
 * navigation. When the page asks for a file, the fragment keeps its callback, makes sure camera
 * and storage permissions are granted, creates a temporary JPEG file and passes it to the host
 * activity. The result then comes back through FileChooserObserver, and the callback gets either
 * the chosen URIs or null.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.accountmanager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentWebviewBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.android.ext.android.getKoin
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AccountManagerFragment : BaseCatalogFragment() {

    companion object {
        private const val NO_INTERNET_ERROR = -2
        private const val PAGE_NOT_FOUND_ERROR = 404
        const val AUTH_TOKEN = "AUTH_TOKEN"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"

        // WebView error codes that don't show the error screen
        private val noBlockingErrors = listOf(-1, -6, -11)
    }

    /**
     * Set only between onAttach and onDetach, so calls made through it are skipped while the
     * fragment is detached.
     */
    private var listener: AccountManagerFragmentListener? = null
    private val apiHelper: ApiHelperInterface = getKoin().scopeRegistry.rootScope.get()
    private lateinit var binding: FragmentWebviewBinding

    private var authToken = ""
    private var refreshToken = ""
    private var userAgentString = ""
    /**
     * The WebView's pending file-chooser callback. It must get exactly one value, so every path
     * that answers it also clears it.
     */
    private var mSecondUploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the "file:"-prefixed path of the last temp photo file; it is empty until retrieveImage
     * runs the first time.
     */
    private var mCameraPhotoPath: String = ""
    private lateinit var fileChooserObserver: FileChooserObserver

    /**
     * Answers the pending callback with null before the toast, so the page's file input is not
     * left waiting.
     */
    private fun showErrorMessage() {
        resetUploadMessage()
        Toast.makeText(
            requireContext(),
            "Hai negato il consenso per i permessi necessari. "
                    + "Controlla i tuoi permessi.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. If
     * any permission is denied, the error is shown; only when every permission is granted is an
     * image retrieved.
     */
    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.values.any { granted -> !granted }) {
            showErrorMessage()
        } else {
            retrieveImage()
        }
    }

    override fun onStart() {
        super.onStart()
        // A new observer is created and added on each onStart. Its callback gets a (resultCode,
        // Intent) pair from the activity-result registry.
        fileChooserObserver = FileChooserObserver(
            requireActivity().activityResultRegistry,
            ActivityResultCallback<Pair<Int, Intent?>> { pair -> onFileChooseResult(pair.first, pair.second) }
        )
        lifecycle.addObserver(fileChooserObserver)
    }

    /**
     * Both null and an empty array count as "no selection" and cancel the upload.
     */
    private fun onFileChooseResult(resultCode: Int, data: Intent?) {
        val result = buildImages(data, resultCode)
        if (result != null && result.isNotEmpty()) {
            setUploadMessage(result)
        } else {
            resetUploadMessage()
        }
    }

    /**
     * Picks the source of the result. A non-empty camera file means a photo was taken, so its URI
     * wins. Otherwise a single pick comes from dataString, and several picks come from clipData
     * items.
     */
    private fun buildImages(resultValue: Intent?, resultCode: Int): Array<Uri>? {
        val fileSizeValue: Long = setFileSize()
        val result = resultValue?.clipData

        return if (resultCode != Activity.RESULT_OK) {
            null
        } else {
            if (fileSizeValue != 0L) {
                arrayOf(Uri.parse(mCameraPhotoPath))
            } else if (resultValue?.clipData == null) {
                arrayOf(Uri.parse(resultValue?.dataString))
            } else {
                val number = result?.let {
                    result.itemCount
                } ?: kotlin.run {
                    -1
                }
                val uris: ArrayList<Uri?> = ArrayList()
                for (i in 0 until number) {
                    uris.add(result?.getItemAt(i)?.uri)
                }
                @Suppress("UNCHECKED_CAST")
                uris.toTypedArray() as Array<Uri>
            }
        }
    }

    /**
     * File.length() returns 0 for a missing or empty file. So with no photo path, or a photo not
     * yet written, the result is 0, and buildImages falls back to the intent's data. Example:
     * "file:/dir/a.jpg" becomes "/dir/a.jpg".
     */
    private fun setFileSize(): Long {
        return try {
            File(mCameraPhotoPath.replace("file:", "")).length()
        } catch (throwable: Throwable) {
            0L
        }
    }

    /**
     * The "file:" prefix makes the path parseable as a URI in buildImages; setFileSize strips it
     * again.
     */
    private fun retrieveImage() {
        val photoFile = createPhotoFile()
        if (photoFile != null) {
            mCameraPhotoPath = "file:" + photoFile.absolutePath
            listener?.goToCameraOrGallery(fileChooserObserver, photoFile)
        } else {
            requireContext().buildMessage(getString(R.string.error_generic))
        }
    }

    private fun createPhotoFile(): File? {
        return try {
            createImageFile()
        } catch (e: IOException) {
            null
        }
    }

    private fun createImageFile(): File? {
        return try {
            // The name prefix is "JPEG_<yyyyMMdd_HHmmss>_". createTempFile adds unique digits and
            // ".jpg". With no context the directory is null, so Java puts the file in the default
            // temp directory.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val file = getContext()?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            File.createTempFile(imageFileName, ".jpg", file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun retry() {
        binding.mainWebview.reload()
    }

    /**
     * A host that does not implement AccountManagerFragmentListener fails right away, because
     * goToCameraOrGallery is the only way to open the camera or gallery.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountManagerFragmentListener)
            listener = context
        else
            throw RuntimeException("$context must implement OtherFragmentListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments leave both tokens empty; the keys are this class's AUTH_TOKEN and
        // REFRESH_TOKEN constants.
        arguments?.let {
            authToken = it.getString(AUTH_TOKEN, "")
            refreshToken = it.getString(REFRESH_TOKEN, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val key = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.domainApiKey
        // The user agent must be built before loadUrl, since the first request already carries the
        // tokens.
        userAgentString = "domainapikey:$key, x-auth-token:$authToken, refreshtoken:$refreshToken"

        // Hides the progress bar before leaving, so it does not stay visible while the fragment is
        // popped.
        binding.alBtnClose.setOnClickListener {
            binding.webviewProgressbar.visibility = View.GONE
            activity?.onBackPressed()
        }

        binding.mainWebview.settings.javaScriptEnabled = true
        binding.mainWebview.settings.allowFileAccess = true
        binding.mainWebview.settings.userAgentString = userAgentString
        binding.mainWebview.webViewClient = webClient
        binding.mainWebview.webChromeClient = chromeClient
        binding.mainWebview.loadUrl(apiHelper.getAccountManagerUrl())
    }

    private val webClient = object : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

            // Only main-frame errors count, so failed sub-resources never replace the page. The
            // no-internet code and the codes in noBlockingErrors are also ignored.
            if (request?.isForMainFrame == true && !(error?.errorCode == NO_INTERNET_ERROR || error?.errorCode in noBlockingErrors)) {
                showErrorFragment()
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // A 404 blocks the screen only when the failing request is the page currently shown,
            // not one of its resources.
            if (errorResponse?.statusCode == PAGE_NOT_FOUND_ERROR && request?.url.toString() == view?.url) {
                showErrorFragment()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            binding.webviewProgressbar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.webviewProgressbar.visibility = View.GONE
        }

        // Returning true stops the WebView from loading the request itself, so every navigation
        // goes through the loadUrl below after the user agent has been chosen.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The tokens ride in the user agent, so it carries them only to the account page's own
            // host; any other site gets the default user agent.
            view?.settings?.userAgentString =
                if (request?.url?.host == Uri.parse(apiHelper.getAccountManagerUrl()).host) userAgentString else null
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            mainWebview: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            openFileInputNewApis(filePathCallback)
            return true
        }
    }

    /**
     * Any callback still pending is answered with null first, because the WebView expects each
     * chooser callback to get a value before a new one replaces it. Once permissions are granted,
     * the flow goes to retrieveImage, either right away or through the permission launcher.
     */
    internal fun openFileInputNewApis(fileUploadCallbackSecond: ValueCallback<Array<Uri>>) {
        mSecondUploadMessage?.onReceiveValue(null)
        mSecondUploadMessage = fileUploadCallbackSecond
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            retrieveImage()
        } else {
            permissions.launch(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * Cancels the upload: the page gets null, which the WebView treats as "no file chosen".
     */
    private fun resetUploadMessage() {
        mSecondUploadMessage?.onReceiveValue(null)
        mSecondUploadMessage = null
    }

    private fun setUploadMessage(results: Array<Uri>) {
        mSecondUploadMessage?.onReceiveValue(results)
        mSecondUploadMessage = null
    }

    /**
     * Implemented by the host activity (enforced in onAttach); it opens the picker with the given
     * observer as the route for results and the given file as the camera target.
     */
    interface AccountManagerFragmentListener {
        fun goToCameraOrGallery(
            fileChooserObserver: FileChooserObserver, photoFile: File
        )
    }
}
