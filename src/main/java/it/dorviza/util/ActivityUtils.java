/*
 * Builds and fires Android intents for sharing a link, dialing, texting, emailing and messaging,
 * and opens screens on top of a blurred snapshot of the current activity. The blur helpers hand
 * the launch to BlurBehind's completion callback, so the new screen starts only after the blur of
 * the caller is ready, and without a transition animation. Launch failures are caught and printed
 * in the blur, dial and SMS helpers; the share, email and messaging helpers let them propagate.
 */
package it.dorviza.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.UserInfoActivity;

public class ActivityUtils {

    /**
     * Shares site plus url as plain text through a system chooser; an empty url shows an error
     * toast instead of sharing.
     */
    public static void shareIntent(Context context, String site, String url) {

        if (!TextUtils.isEmpty(url)) {

            String siteRequest;
            String urlRequest = "";

            // An empty or null site falls back to the fixed default prefix, so a bare path can
            // still be shared.
            siteRequest = TextUtils.isEmpty(site) ? "https://www.site.example" : site;

            // Drops one leading slash when the site already ends with one, so site "…/" plus url
            // "/news" joins as "…/news" instead of "…//news". Nothing is added when neither side
            // has a slash.
            if (url.startsWith("/") && siteRequest.endsWith("/")) {
                url = url.substring(1);
            }

            urlRequest = siteRequest + url;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, urlRequest);
            context.startActivity(Intent.createChooser(sendIntent, "Share"));

        } else {

            Toast.makeText(context, "Errore nel contenuto da condividere", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Blurs the caller first and launches the intent only in the completion callback, so the
     * caller must still be alive when the blur finishes.
     */
    public static void startBlurredActivity(final Activity activity, final Intent intent) {
        BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The offline flag is set right after the blurred launch is scheduled, before the blur
     * completes, so it stays set even if the launch later fails.
     */
    public static void startUserInfoActivityOffline(Activity activity, boolean justVisualized) {
        //show popup
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_CONNECTION_OFFLINE_SECTION);
        startBlurredActivityForResult(activity, intent, Constant.OFFLINE_ACTIVITY);
        if (justVisualized) {
            RaiRadioApplication.offlineSectionPopupOfflineJustVisualized = true;
        }
    }

    /**
     * Same as startBlurredActivity but with a result, so the result comes back to the caller's
     * onActivityResult with requestCode.
     */
    public static void startBlurredActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        BlurBehind.getInstance().execute(activity, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivityForResult(intent, requestCode);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
     */
    public static void openPhoneIntent(Context context, String phone) {
        Uri number = Uri.parse("tel:" + phone);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        try {
            context.startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openSMSIntent(Context context, String phone, String text) {
        // Without a phone, no smsto data is set and the intent carries only the optional body.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        if (!TextUtils.isEmpty(phone)) {
            sendIntent.setData(Uri.parse("smsto:" + phone));
        }
        if (!TextUtils.isEmpty(text)) {
            sendIntent.putExtra("sms_body", text);
        }
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openEmailIntent(Context context, String email, String subject, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (!TextUtils.isEmpty(subject)) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(text)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Unlike the dial and SMS helpers, a missing handler is not caught here.
        context.startActivity(Intent.createChooser(sendIntent, ""));
    }


    public static void openWhatsappIntent(Context context, String text, String phone) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The package restriction limits the chooser to that single app.
        sendIntent.setPackage("com.whatsapp");
        if (!TextUtils.isEmpty(text)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!TextUtils.isEmpty(phone)) {
            sendIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, phone);
        }
        context.startActivity(Intent.createChooser(sendIntent, ""));
    }
    public static void openWhatsappIntentWithUrl(Context context, String text, String phone) {
        // Phone and text are concatenated into the query as given, with no URL encoding.
        String url = "https://api.whatsapp.com/send?phone=" + '"' + phone + '"' + "&text=" + '"' + text;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(i, ""));
    }
}
