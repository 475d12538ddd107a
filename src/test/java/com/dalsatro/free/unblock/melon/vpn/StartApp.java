package com.dalsatro.free.unblock.melon.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalsatro.free.unblock.melon.vpn.activity.MainActivity;
import com.dalsatro.free.unblock.melon.vpn.activity.MainActivityTest;

import dalsatro.free.unblock.melon.vpn.R;

/**
 * Starts the app with Robolectric as its host (the README's start command; not part of the test
 * run): stores -Dbackend.host as the app's host setting, starts the launcher Splash, follows it to
 * MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String host = System.getProperty("backend.host");
        if (host == null) throw new IllegalArgumentException("Give the backend host: -Dbackend.host=file:/path/to/folder");
        MainActivity main = MainActivityTest.start(host).get();

        ImageView connect = main.findViewById(R.id.connect_btnImg);
        boolean stop = shadowOf(connect.getDrawable()).getCreatedFromResId() == R.drawable.end_btn_new;
        System.out.println("State: " + text(main, R.id.connection_state));
        System.out.println("Server: " + text(main, R.id.optimal_server_btn) + " / " + text(main, R.id.txt_country));
        System.out.println("Connect button: " + (stop ? "STOP" : "CONNECT"));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
