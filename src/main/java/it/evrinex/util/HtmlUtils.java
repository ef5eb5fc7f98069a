package it.evrinex.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlUtils {

    private HtmlUtils() {

    }

    /**
     * These Matcher instances are shared and reset on each call, so getHtmlResource is meant to
     * run on one thread at a time.
     */
    private static final Matcher ASSET_MATCHER = Pattern.compile("\\.\\./\\.\\./assets").matcher("");
    private static final Matcher DRAWABLE_MATCHER = Pattern.compile("\\.\\./\\.\\./res/drawable[^/]*").matcher("");

    /**
     * Reads an html page from raw resources, replacing the relative "../../" paths to assets and
     * drawables with their android file urls.
     */
    public static String getHtmlResource(Context context, int resource) {
        Reader stream = null;
        try {
            stream = new InputStreamReader(context.getResources()
                    .openRawResource(resource), "ISO-8859-1");
            StringBuilder htmlString = new StringBuilder();
            char buffer[] = new char[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                htmlString.append(buffer, 0, read);
            }
            // The two patterns cannot match the same text, so the order of the replacements has no
            // effect.
            String result = ASSET_MATCHER.reset(htmlString).replaceAll("file:///android_asset");
            result = DRAWABLE_MATCHER.reset(result).replaceAll("file:///android_res/drawable");
            return result;
        } catch (Exception e) {
            // Any failure, including a missing resource, is rethrown unchecked.
            throw new RuntimeException(e);
        } finally {
            // Runs on every path. The stream is still null here if opening failed.
            IOUtils.close(stream);
        }
    }

    /**
     * @param webView     web view instance where html text is set
     * @param html        html text
     * @param javaScript  true if javascript has to be enabled
     */
    public static void setupWebView(WebView webView, String html, boolean javaScript) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (javaScript) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
        }
        // The asset base URL makes relative links in the page resolve against the assets folder.
        webView.loadDataWithBaseURL("file:///android_asset", html, "text/html", null, null);
    }

    /**
     * Load from the {@code res/raw} directory an html page
     *
     * @param resource html page to load
     * @param javaScript  true if javascript has to be enabled
     */
    public static void setupWebView(WebView webView, int resource, boolean javaScript) {
        String result = HtmlUtils.getHtmlResource(webView.getContext(), resource);
        setupWebView(webView, result, javaScript);
    }

    public static void setHtmlText(TextView textView, int resId) {
        if (textView != null) {
            String text = textView.getResources().getString(resId);
            text = StringUtils.expandResources(text);
            textView.setText(Html.fromHtml(text));
        }
    }

    public static void setHtmlText(TextView textView, int resId, Object... args) {
        if (textView != null) {
            String text = textView.getResources().getString(resId, args);
            text = StringUtils.expandResources(text);
            textView.setText(Html.fromHtml(text));
        }
    }

    public static String getHtmlResource(Context context, String name) {
        Resources resources = context.getResources();
        // With a null defType the name must include its type, as in "raw/help". Unknown names give
        // "" instead of throwing.
        int resId = resources.getIdentifier(name, null, context.getPackageName());
        return resId == 0 ? "" : getHtmlResource(context, resId);
    }
}
