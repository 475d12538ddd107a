/*
 * Wraps the default SharedPreferences for the language code and the language_selected flag; each
 * getInstance call builds a new wrapper over that same store, so all instances share every value.
 */
package com.dalsatro.free.unblock.melon.vpn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored language choice.
 */
public class AppPrefs {

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    /**
     * The stored language code, "en" when none is stored.
     */
    public String getLanguage() {
        return prefs.getString("language", "en");
    }

    public void setLanguage(String language) {
        // apply writes to disk in the background, but a later read through any instance already
        // sees the new value.
        prefs.edit().putString("language", language).apply();
    }

    public void setLanguageSelected(boolean selected) {
        prefs.edit().putBoolean("language_selected", selected).apply();
    }
}
