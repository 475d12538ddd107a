/*
 * Runs LanguageActivity and ThemeActivity against the default SharedPreferences that AppPrefs and
 * Splash read: each test seeds or reads the stored language or night_mode value, taps a choice and
 * follows the Splash restart to check that the choice takes effect.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dalsatro.free.unblock.melon.vpn.Splash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dalsatro.free.unblock.melon.vpn.R;

/** The language and theme screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void resetNightMode() {
        // The default night mode is process-wide static state in AppCompatDelegate, so it is put
        // back after each test to leave the others in the system mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns the visibilities in the order de, en, fr, matching the arrays the test compares
     * against.
     */
    private static int[] languageMarks(LanguageActivity screen) {
        return new int[]{screen.findViewById(R.id.imgDe).getVisibility(),
                screen.findViewById(R.id.imgEn).getVisibility(), screen.findViewById(R.id.imgfr).getVisibility()};
    }

    @Test
    public void languageScreenMarksTheStoredLanguageAndRestartsInThePickedOne() {
        // A stored code outside the three choices leaves every mark hidden.
        prefs.edit().putString("language", "xx").commit();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.GONE}, languageMarks(screen));

        prefs.edit().putString("language", "fr").commit();
        screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.VISIBLE}, languageMarks(screen));

        // Tapping de stores it together with the language_selected flag, then finishes and
        // restarts at Splash.
        screen.findViewById(R.id.btnDe).performClick();
        assertEquals("de", prefs.getString("language", null));
        assertTrue(prefs.getBoolean("language_selected", false));
        assertTrue(screen.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With de stored, the main screen's state label comes out in German, so the choice reaches
        // layouts inflated after the restart; the try block closes the activity.
        try (ActivityController<MainActivity> main = MainActivityTest.start("file:/nonexistent")) {
            assertEquals("Getrennt", ((TextView) main.get().findViewById(R.id.connection_state)).getText().toString());
        }
    }

    @Test
    public void themeScreenMarksTheSavedThemeAndSplashAppliesThePickedOne() {
        // Nothing is stored yet, so the light mark shows, matching Splash's false default.
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgLight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgDark).getVisibility());

        screen.findViewById(R.id.btnDark).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.getBoolean("night_mode", false));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());

        // Forcing NO first proves that the YES afterwards comes from Splash reading night_mode,
        // not from the earlier tap.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Robolectric.buildActivity(Splash.class, next).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A fresh ThemeActivity reads the saved flag and moves the mark to dark.
        screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.imgLight).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgDark).getVisibility());
    }
}
