/*
 * Shows a web page inside the app. The URL and title come from the fragment arguments, and the
 * page loads in a JavaScript-enabled WebView whose progress bar hides when loading finishes. A
 * close button pops the back stack. When both arguments are present, the fragment registers itself
 * with the WebTrekk facade, and onTrack turns the title into a page name plus a content value for
 * the known pages.
 */
package it.dorviza.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

public class MyProfileWebViewFragment extends RaiBaseFragment implements View.OnClickListener, WebTrekkFacade.CustomTracker {
    /**
     * Argument keys; both must be present or nothing is loaded.
     */
    public static String PARAM_URL = "url";
    public static String PARAM_TITLE = "title";

    private ProgressBar progressBar;
    private AppCompatImageView buttonCloseTop;
    /**
     * Set only when the arguments are valid; onTrack reads it.
     */
    private String title;

    public MyProfileWebViewFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        WebView mWebView = v.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        buttonCloseTop = v.findViewById(R.id.activity_webview_close_button_top);
        buttonCloseTop.setOnClickListener(this);
        progressBar = v.findViewById(R.id.progressBar);

        // With no arguments, or either key absent, a short error toast appears and the WebView
        // stays empty with no tracking.
        if (getArguments() == null || !getArguments().containsKey(PARAM_URL) || !getArguments().containsKey(PARAM_TITLE)) {
            Toast.makeText(getContext(), "Errore caricamento pagina", Toast.LENGTH_SHORT).show();
        } else {
            String url = getArguments().getString(PARAM_URL);
            title = getArguments().getString(PARAM_TITLE);
            // The client is installed before loadUrl so that the first load already hides the
            // progress bar when it finishes.
            mWebView.setWebViewClient(new MyWebViewClient());
            mWebView.loadUrl(url);
            // Called after title is assigned, because onTrack builds its values from it.
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_webview_close_button_top) {
            getFragmentManager().popBackStack();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner after the first page finishes; later navigations leave it hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // The page name is the title with spaces turned into hyphens, so 'Privacy Policy' becomes
        // 'Privacy-Policy'. For the switch, the title is lower-cased with spaces removed, so
        // 'Privacy Policy' matches 'privacypolicy' and sets the tenth setData value to 'privacy
        // policy'. Any other title passes only nulls.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage(title.replace(" ", "-"), false, false), false);
        switch (title.toLowerCase().replace(" ", "")) {
            case "faq":
                WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, "faq", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                break;
            case "privacypolicy":
                WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, "privacy policy", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                break;
            case "aiuto":
                WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, "aiuto", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                break;
            default:
                WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                break;
        }
    }
}
