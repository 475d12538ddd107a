/*
 * Reads the stored night_mode flag, makes it the app-wide AppCompat night mode, then starts
 * MainActivity and finishes, so Back from the main screen never returns here.
 */
package com.dalsatro.free.unblock.melon.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dalsatro.free.unblock.melon.vpn.activity.MainActivity;

/**
 * Launcher: applies the saved theme ("night_mode", as ThemeActivity saves it), opens the main
 * screen and closes.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isNightMode = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean("night_mode", false);
        // This is set before super.onCreate so this activity is created in the chosen mode; a
        // false or missing key both give MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(isNightMode
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
