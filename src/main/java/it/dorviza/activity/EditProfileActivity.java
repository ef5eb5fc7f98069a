/*
 * Hosts the edit-profile web page in a WebView and lets that page upload images from the camera or
 * a content picker. onCreate checks for an authorization token and a domain API key, packs both
 * into the WebView's user agent and installs both clients. It then asks for the configuration to
 * learn the page URL, and on failure ConfigCallback refetches a config response and loads again. A
 * file chooser request from the page stores its callback, passes through the camera and storage
 * permission requests, and opens a chooser. onActivityResult then hands the chosen URIs back
 * through that callback, or answers null.
 */
package it.dorviza.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.Configuration;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity serves as its own close-button listener and as the CustomTracker that supplies this
 * screen's tracking data.
 */
public class EditProfileActivity extends RaiBaseActivity implements WebTrekkFacade.CustomTracker, View.OnClickListener {
	
	private static final String TAG = EditProfileActivity.class.getSimpleName();
	/**
	 * INPUT_FILE_REQUEST_CODE and PERMISSION_REQUEST_CAMERA_PHOTO share the value 1 without
	 * clashing, because one is matched only in onActivityResult and the other only in
	 * onRequestPermissionsResult.
	 */
	private static final int INPUT_FILE_REQUEST_CODE = 1;
	private static final int PERMISSION_REQUEST_CAMERA_PHOTO = 1;
	private static final int PERMISSION_READ_EXTERNAL_STORAGE = 2;

	private WebView editProfileWebView;
	private ProgressBar progressBar;

	private WebViewClientEditProfile webViewClientEditProfile;
	private WebChromeClientEditAccount webChromeClientEditAccount;

	/**
	 * Pending file-chooser callbacks. The single-Uri form comes from openFileChooser and the array
	 * form from onShowFileChooser. After openFileInput at most one is non-null, and each is set to
	 * null once answered so the page gets one answer.
	 */
	private ValueCallback<Uri> mFirstUploadMessage;
	private ValueCallback<Uri[]> mSecondUploadMessage;
	/**
	 * Holds the "file:"-prefixed path of the latest camera temp file. It stays set after the
	 * chooser returns, so onActivityResult uses size to tell a camera shot from a picked item.
	 */
	private String mCameraPhotoPath = null;
	private AppCompatImageView buttonCloseTop;

	private File photoFile;
	/**
	 * Length in bytes of the camera temp file, read in onActivityResult. Zero means the camera
	 * wrote nothing, which sends the result down the picker branch.
	 */
	private long size = 0;

	/**
	 * Both values are compared on every navigation by setUserAgentFor, which sends
	 * credentialsUserAgent only while the host matches editProfileHost.
	 */
	private String credentialsUserAgent;
	private String editProfileHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile_layout);
		buttonCloseTop = (AppCompatImageView) findViewById(R.id.modify_profile_close_button_top);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		editProfileWebView = (WebView) findViewById(R.id.editProfileWebView);
		buttonCloseTop.setOnClickListener(this);

		editProfileWebView.getSettings().setJavaScriptEnabled(true);

		// If the user controller or its user information is missing, the generic error runs and no
		// client is installed and no page is loaded.
		if (RaiRadioApplication.getUserController() != null && RaiRadioApplication.getUserController().getUserInformation() != null) {
			final String authorization = RaiRadioApplication.getUserController().getUserInformation().getAuthorization();
			String domainApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();

			// TextUtils.isEmpty is also true for null, so a null or empty token or key ends in the
			// generic error and the page never loads.
			if (authorization == null || TextUtils.isEmpty(authorization) || domainApiKey == null || TextUtils.isEmpty(domainApiKey)) {
				UserInfoActivity.genericError(EditProfileActivity.this);
			}
			else {
				WebSettings s = editProfileWebView.getSettings();

				// The credentials travel inside the user agent, not as headers: key K and token T
				// give "domainapikey: K, x-auth-token: T". The string is kept so setUserAgentFor
				// can put it back when navigation returns to the profile host.
				credentialsUserAgent = "domainapikey: " + domainApiKey + ", x-auth-token: " + authorization;
				editProfileWebView.getSettings().setUserAgentString(credentialsUserAgent);

				webViewClientEditProfile = new WebViewClientEditProfile();
				editProfileWebView.setWebViewClient(webViewClientEditProfile);

				webChromeClientEditAccount = new WebChromeClientEditAccount();
				editProfileWebView.setWebChromeClient(webChromeClientEditAccount);

				s.setAllowFileAccess(true);

				// Loading waits for the configuration, which supplies the page URL.
				setElementsWebView(editProfileWebView);

			}
		}
		else {
			UserInfoActivity.genericError(EditProfileActivity.this);
		}
	}

	/**
	 * Shows the progress bar and requests the configuration. On success it records the page host
	 * and loads the page with the API level appended, so page URL U on API level 33 loads as
	 * U?aversion=33. The bar is hidden later by the WebViewClient's finish or error callbacks, or
	 * by the failure branches here and in ConfigCallback.
	 */
	private void setElementsWebView(final WebView editProfileWebView) {
		progressBar.setVisibility(View.VISIBLE);
		RaiRadioApplication.getConnectivityManager().getConfiguration(new ListenerAdapter<Configuration>(this.getClass()) {
			@Override
			public void onResponse(Configuration configuration) {
				if(configuration != null && configuration.getUserServices() != null) {
					// The host is recorded before the load, so later navigations in
					// shouldOverrideUrlLoading can be compared against it.
					editProfileHost = Uri.parse(configuration.getUserServices().getEditProfile()).getHost();
					editProfileWebView.loadUrl(configuration.getUserServices().getEditProfile() + "?aversion=" + Build.VERSION.SDK_INT);
				} else {
					UserInfoActivity.genericError(EditProfileActivity.this);
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a configuration error, a fresh config response is requested; ConfigCallback
				// calls this method again once a body arrives.
				RestClient.getInstance().performRaiRadioConfigPre(new ConfigCallback(editProfileWebView));
				super.onErrorResponse(error);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.modify_profile_close_button_top) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is reported on every exit, whether through the close button or the back key.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pan mode shifts the window so that a focused field in the page stays above the keyboard;
		// onDestroy switches it back to ADJUST_NOTHING.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * The credentials go in the user agent only to the profile page's own host; another site gets
	 * the WebView's default one.
	 */
	private void setUserAgentFor(WebView view, String url) {
		// TextUtils.equals treats two nulls as equal and one null as different.
		view.getSettings().setUserAgentString(TextUtils.equals(Uri.parse(url).getHost(), editProfileHost) ? credentialsUserAgent : null);
	}

	/**
	 * WebViewClient
	 */

	private class WebViewClientEditProfile extends WebViewClient {

		/**
		 * The user agent has to change before the next load starts, so the URL is loaded here in
		 * this WebView and true stops the default handling.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			setUserAgentFor(view, url);
			view.loadUrl(url);
			return true;
		}


		/**
		 * This request-based form gets the same treatment as the String form above.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			setUserAgentFor(view, request.getUrl().toString());
			view.loadUrl(request.getUrl().toString());
			return true;
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * The progress bar is hidden by whichever of finish, commit-visible or error comes first;
		 * later calls leave it hidden.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onPageCommitVisible(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			super.onPageCommitVisible(view, url);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, request, error);
		}


		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			progressBar.setVisibility(View.GONE);
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}


	/**
	 * Callback ON RESPONSE CONFIG RAI REQUEST
	 */
	private class ConfigCallback implements retrofit2.Callback<ResponseConfigRai> {

		private HashMap<String, String> extraHeaders;

		private WebView editProfileWebView;

		/**
		 * Allows one resend per callback instance; the same instance is passed again, so the flag
		 * carries over to the second failure.
		 */
		private boolean retried = false;

		public ConfigCallback(WebView editProfileWebView) {
			this.editProfileWebView = editProfileWebView;
		}

		@Override
		public void onResponse(Call<ResponseConfigRai> call, Response<ResponseConfigRai> response) {
			// Retrofit gives a null body for unsuccessful responses. Only a real body replaces the
			// cached config and reloads the page.
			ResponseConfigRai responseConfigRai = response.body();
			if (responseConfigRai != null) {
				// The response is stored before setElementsWebView runs, so later reads through
				// Singleton see the new response.
				Singleton.getInstance().setResponseConfigRai(responseConfigRai);

				setElementsWebView(editProfileWebView);
			}
		}

		@Override
		public void onFailure(Call<ResponseConfigRai> call, Throwable t) {
			t.printStackTrace();
			ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
			// A resend needs a cached config with a base URL. On the first failure, retried is
			// false and the request is sent again. On a second failure the error is logged and the
			// progress bar is hidden.
			if (!retried && responseConfigRai != null && responseConfigRai.getBaseUrl() != null) {
				retried = true;
				RestClient.getInstance().performRaiRadioConfigPre(this);
			}
			else{
				Log.e("RAI", "Network not available: config");
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * WebChromeClient
	 */

	public class WebChromeClientEditAccount extends WebChromeClient {
		/**
		 * This is not an override of the public WebChromeClient API, so it runs only if the
		 * WebView calls it by this signature. acceptType and capture are not used.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileInput(uploadMsg, null);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			openFileInput(null, filePathCallback);
			return true;
		}
	}

	/**
	 * Asks for CAMERA first, then READ_EXTERNAL_STORAGE, one per request.
	 * onRequestPermissionsResult continues the chain, so the chooser opens only after both checks
	 * pass.
	 */
	private void checkPermission() {
		if(ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					PERMISSION_REQUEST_CAMERA_PHOTO);
		}else if(ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					PERMISSION_READ_EXTERNAL_STORAGE);
		}
		else{
			cameraAndGalleryPhotoIntents();
		}
	}

	private File createImageFile() throws IOException {
		// The second-level timestamp plus the random suffix from createTempFile gives names of the
		// form JPEG_yyyyMMdd_HHmmss_<suffix>.jpg.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		// This is the app-specific external pictures directory. FileProvider.getUriForFile throws
		// IllegalArgumentException if the provider's paths do not cover it.
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	private void cameraAndGalleryPhotoIntents() {

		// Camera capture image intent
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The capture intent is offered only when a camera activity resolves and the temp file was
		// created; otherwise the chooser shows only the picker.
		if (captureIntent.resolveActivity(getPackageManager()) != null) {
			photoFile = null;
			try {
				photoFile = createImageFile();
				captureIntent.putExtra("PhotoPath", mCameraPhotoPath);
				captureIntent.putExtra("return-data", true);
			} catch (IOException ex) {
				// Error occurred while creating the File
				Log.e(TAG, "Unable to create Image File", ex);
			}

			// Continue only if the File was successfully created
			if (photoFile != null) {
				// The path keeps the file: prefix so that Uri.parse in onActivityResult gives a
				// file URI, while the camera writes through the FileProvider content URI below.
				mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();

				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
			} else {
				captureIntent = null;
			}
		}

		// Gallery select image intent
		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// Multiple selection lets the picker return ClipData, which onActivityResult expands into
		// several URIs.
		galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		galleryIntent.setType("image/*");

		Intent[] intentArray;
		if (captureIntent != null) {
			intentArray = new Intent[]{captureIntent};
		} else {
			intentArray = new Intent[0];
		}

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		// EXTRA_INTENT is the main picker; EXTRA_INITIAL_INTENTS puts the camera entry alongside
		// it, or nothing when the array is empty.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

		startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), INPUT_FILE_REQUEST_CODE);

	}

	/**
	 * A callback still pending from an earlier request is answered with null before it is
	 * replaced, because the WebView waits for every callback to be called. The chrome client
	 * always passes exactly one non-null argument, so the other field is cleared.
	 */
	void openFileInput(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback){

		if (uploadMsg != null) {
			if(mFirstUploadMessage !=null){
				mFirstUploadMessage.onReceiveValue(null);
			}
			mFirstUploadMessage = uploadMsg;
			Log.e("FileCooserParams => ", uploadMsg.toString());
		} else {
			mFirstUploadMessage = null;
		}

		if (filePathCallback != null) {
			if(mSecondUploadMessage !=null)
				mSecondUploadMessage.onReceiveValue(null);

			mSecondUploadMessage = filePathCallback;
			Log.e("FileCooserParams => ", filePathCallback.toString());
		} else {
			mSecondUploadMessage = null;
		}

		checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Each request asks for one permission, so only index 0 is checked. An empty grantResults,
		// as from an interrupted request, falls through to the reset branch.
		if((requestCode  == PERMISSION_REQUEST_CAMERA_PHOTO
				&& grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
				&& permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA))) {

			if(ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						PERMISSION_READ_EXTERNAL_STORAGE);
			}else{
				cameraAndGalleryPhotoIntents();
			}
		}else if(requestCode == PERMISSION_READ_EXTERNAL_STORAGE
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& permissions[0].equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {

			cameraAndGalleryPhotoIntents();

		}else{
			// Any denial answers the pending callback with null, so the page's chooser is not left
			// waiting.
			resetUploadMessageStatus();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Other request codes belong to the base activity.
		if (requestCode != INPUT_FILE_REQUEST_CODE) {
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		}

		int index = 0;
		Uri[] results = null;

		if(resultCode  == RESULT_OK && intent != null){
			//updating the image size
			try {
				// Exceptions, such as when no camera path was set, leave size at its previous
				// value.
				size = new File(mCameraPhotoPath.replace("file:", "")).length();
			} catch (Exception e) {
				Log.e("Error!", "Error while opening image file" + e.getLocalizedMessage());
			}

			if (mCameraPhotoPath != null || intent.getDataString() != null || intent.getClipData() != null) {
				ClipData clipData = null;
				try {
					clipData = intent.getClipData();
				} catch (Exception e) {
					Log.e("Error!", e.getLocalizedMessage());
				}
				// Worked cases: ClipData with 3 items gives 3, no ClipData with a data string
				// gives 1, and neither gives 1. The array is used only by the ClipData loop, since
				// the other branches replace it.
				Integer count = (clipData == null && intent.getDataString() != null) ? 1 : (clipData != null ? clipData.getItemCount() : 1);

				results = new Uri[count];

				// check if results is coming from camera or gallery
				if (size != 0 && mCameraPhotoPath != null){
					results = new Uri[]{Uri.parse(mCameraPhotoPath)};
				}
				else{
					if (intent.getClipData() == null) {
						results = new Uri[]{Uri.parse(intent.getDataString())};
					}
					else {
						for (index = 0 ; index < clipData.getItemCount() ; index++) {
							results[index] = clipData.getItemAt(index).getUri();
						}
					}
				}

				setUploadMessageStatus(results);
			}

		}else if(mCameraPhotoPath != null &&  resultCode == RESULT_OK ){
			results = new Uri[]{Uri.parse(mCameraPhotoPath)};
			setUploadMessageStatus(results);
		}else{
			resetUploadMessageStatus();
		}
	}

	/**
	 * Answers whichever callback is pending, preferring the array form; the single-Uri form gets
	 * only the first URI. Clearing the field afterwards prevents a second answer.
	 */
	private void setUploadMessageStatus(Uri[] results){
		if (mSecondUploadMessage != null) {
			mSecondUploadMessage.onReceiveValue(results);
			mSecondUploadMessage = null;
		}else if (mFirstUploadMessage != null){
			mFirstUploadMessage.onReceiveValue(results[0]);
			mFirstUploadMessage = null;
		}
	}

	/**
	 * A null value tells the WebView that the selection was cancelled.
	 */
	private void resetUploadMessageStatus(){
		if (mSecondUploadMessage != null) {
			mSecondUploadMessage.onReceiveValue(null);
			mSecondUploadMessage = null;
		}else if (mFirstUploadMessage != null){
			mFirstUploadMessage.onReceiveValue(null);
			mFirstUploadMessage = null;
		}
	}

	@Override
	public void onTrack(TrackingParameter trackingParameter) {
		WebTrekkHelper.generateStandardData(trackingParameter,
				ParseUtils.getWebTrackPage("user/editprofile", false, false), false);
	}
}
