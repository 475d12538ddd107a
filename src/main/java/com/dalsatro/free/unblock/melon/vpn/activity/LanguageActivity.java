/*
 * Lets the user pick one of three languages, "de", "en" or "fr", and marks the current choice by
 * showing only the matching indicator image. The choice is stored through
 * LanguageHelper.setLanguage, and AppPrefs records that a language has been chosen. The app then
 * restarts at Splash while this screen finishes. LanguageHelper.applyLanguage runs before the
 * layout is inflated, so anything it changes is already in place when the views are built.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsatro.free.unblock.melon.vpn.Splash;
import com.dalsatro.free.unblock.melon.vpn.util.AppPrefs;
import com.dalsatro.free.unblock.melon.vpn.util.LanguageHelper;

import dalsatro.free.unblock.melon.vpn.R;

public class LanguageActivity extends AppCompatActivity
        implements View.OnClickListener {

    // ─── UI ───────────────────────────────────────────────────────────────────

    ImageView enFlagView, deFlagView, frFlagView;

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay before setContentView, or the layout would be inflated before the stored
        // language is applied.
        LanguageHelper.applyLanguage(this);
        setContentView(R.layout.activity_language);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("LANGUAGE");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar set just above, so setSupportActionBar has to
        // come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bindViews must run before updateSelection, which reads the three flag fields and would
        // hit nulls without it.
        bindViews();
        bindClickListeners();
        updateSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key. The call still falls through to super,
        // which returns the default result.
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

    private void bindViews() {
        deFlagView  = findViewById(R.id.imgDe);
        enFlagView  = findViewById(R.id.imgEn);
        frFlagView  = findViewById(R.id.imgfr);
    }

    private void bindClickListeners() {
        findViewById(R.id.btnDe).setOnClickListener(this);
        findViewById(R.id.btnEn).setOnClickListener(this);
        findViewById(R.id.btnFr).setOnClickListener(this);
    }

    // ─── Flag selection ───────────────────────────────────────────────────────

    private void updateSelection() {
        // All three indicators are hidden first so that at most one ends up visible. A stored
        // language other than the three listed leaves all of them hidden, because the switch has
        // no default.
        deFlagView.setVisibility(View.GONE);
        enFlagView.setVisibility(View.GONE);
        frFlagView.setVisibility(View.GONE);

        String currentLang = AppPrefs.getInstance(this).getLanguage();
        switch (currentLang) {
            case "de":
                deFlagView.setVisibility(View.VISIBLE);
                break;
            case "en":
                enFlagView.setVisibility(View.VISIBLE);
                break;
            case "fr":
                frFlagView.setVisibility(View.VISIBLE);
                break;
        }
    }

    // ─── Click handling ───────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        // Only the three buttons are registered, so each click maps to one language code. An id
        // not listed changes no language but still runs the steps below.
        switch (v.getId()) {
            case R.id.btnDe:
                LanguageHelper.setLanguage(this, "de");
                break;
            case R.id.btnEn:
                LanguageHelper.setLanguage(this, "en");
                break;
            case R.id.btnFr:
                LanguageHelper.setLanguage(this, "fr");
                break;
        }

        // The indicators are refreshed from AppPrefs before leaving, so they show the language
        // that setLanguage just stored.
        updateSelection();
        // Marks that a choice has been made, separately from which language it was.
        AppPrefs.getInstance(this).setLanguageSelected(true);

        // Splash is started and this screen is finished, so back does not return to the language
        // list.
        startActivity(new Intent(this, Splash.class));
        finish();
    }
}
