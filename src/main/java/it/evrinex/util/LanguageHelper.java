/*
 * Switches the process default locale and the application's base resources to the given locale. It
 * builds a fresh Configuration that carries only the locale and applies it to the base context's
 * resources.
 */
package it.evrinex.util;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageHelper {

    public static void updateLocale(Application app, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        Resources resources = app.getBaseContext().getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
