/*
 * Lets the user choose between a light and a dark theme. The choice is stored as the boolean
 * "night_mode" in the default SharedPreferences, with false meaning light. A click applies the
 * mode through AppCompatDelegate.setDefaultNightMode, saves it, and starts Splash. This activity
 * is not finished, so it stays on the back stack beneath Splash.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dalsatro.free.unblock.melon.vpn.Splash;

import dalsatro.free.unblock.melon.vpn.R;

public class ThemeActivity extends AppCompatActivity
        implements View.OnClickListener {

    // ─── UI ───────────────────────────────────────────────────────────────────

    private RelativeLayout lightButton, darkButton;
    /**
     * Each check image marks whether its button's theme is the saved one, and updateThemeSelection
     * keeps exactly one of them visible.
     */
    private ImageView lightCheck, darkCheck;

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("SELECT THEME");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar registered on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The views must be bound before the click setup and the selection update, because both
        // use these fields.
        bindThemeViews();
        bindThemeClicks();
        updateThemeSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, and the default handling still runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    // ─── Init ─────────────────────────────────────────────────────────────────

    private void bindThemeViews() {
        lightButton = findViewById(R.id.btnLight);
        darkButton  = findViewById(R.id.btnDark);
        lightCheck  = findViewById(R.id.imgLight);
        darkCheck   = findViewById(R.id.imgDark);
    }

    private void bindThemeClicks() {
        lightButton.setOnClickListener(this);
        darkButton.setOnClickListener(this);
    }

    // ─── Theme selection ──────────────────────────────────────────────────────

    private void updateThemeSelection() {
        // Both checks are hidden first, then exactly one is shown by the stored flag.
        lightCheck.setVisibility(View.GONE);
        darkCheck.setVisibility(View.GONE);

        // A missing key reads as false, so the light option is marked until dark has been saved
        // once.
        boolean isNightMode = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean("night_mode", false);

        if (isNightMode) {
            darkCheck.setVisibility(View.VISIBLE);
        } else {
            lightCheck.setVisibility(View.VISIBLE);
        }
    }

    private void saveNightMode(boolean nightMode) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this)
                .edit();
        editor.putBoolean("night_mode", nightMode);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read sees the new value.
        editor.apply();
    }

    // ─── Click handling ───────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLight:
                // The mode is applied before it is saved and before Splash starts, so the new
                // screen is created under the new setting.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                saveNightMode(false);
                startActivity(new Intent(this, Splash.class));
                break;

            case R.id.btnDark:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                saveNightMode(true);
                startActivity(new Intent(this, Splash.class));
                break;
        }
    }
}
