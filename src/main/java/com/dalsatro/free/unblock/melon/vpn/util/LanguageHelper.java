package com.dalsatro.free.unblock.melon.vpn.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the stored language to a screen's resources.
 */
public class LanguageHelper {

    /**
     * Called before setContentView, so the layout inflates with the stored language's strings.
     */
    public static void applyLanguage(Activity activity) {
        updateResources(activity, AppPrefs.getInstance(activity).getLanguage());
    }

    public static void setLanguage(Context context, String language) {
        AppPrefs.getInstance(context).setLanguage(language);
        updateResources(context, language);
    }

    private static void updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
