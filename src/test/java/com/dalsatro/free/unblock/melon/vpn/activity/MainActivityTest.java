/*
 * Drives MainActivity under Robolectric from the real launch path: each test writes a countries
 * file into a temporary folder, stores its file: URL as the backend host, runs Splash and builds
 * MainActivity from the intent Splash started. HydraSdk answers every callback at once on the
 * calling thread, so a click followed by a short idle of the paused main looper is enough to see
 * its result. After each test the activity is destroyed and the m_ui session is stopped, because
 * HydraSdk holds the session and state in static fields.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.dalsatro.free.unblock.melon.vpn.MainApplication;
import com.dalsatro.free.unblock.melon.vpn.Splash;
import com.dalsatro.free.unblock.melon.vpn.dialog.LoginDialog;
import com.dalsatro.free.unblock.melon.vpn.dialog.RegionChooserDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import dalsatro.free.unblock.melon.vpn.R;

/** The main screen's jobs, from the app's start through Splash, with the backend in a temp folder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the same keys MainApplication.setServerConfig writes, so values stored here are
     * the ones the app reads.
     */
    static final String HOST_KEY = "com.northghost.afvclient.STORED_HOST_KEY";
    static final String CARRIER_KEY = "com.northghost.afvclient.CARRIER_ID_KEY";
    private static final NoOp NO_OP = new NoOp();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path countries;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startFromSplash() throws IOException {
        countries = folder.getRoot().toPath().resolve("countries");
        // HydraSdk.countries skips the blank middle line, so the list holds two codes, us and then
        // no.
        Files.write(countries, "us\n\nno\n".getBytes());
        controller = start(host());
        activity = controller.get();
    }

    /** Stores the backend host, starts Splash and follows it to the main screen. */
    public static ActivityController<MainActivity> start(String host) {
        ((MainApplication) RuntimeEnvironment.getApplication()).getPrefs().edit().putString(HOST_KEY, host).commit();
        // setup runs create, start and resume; Splash finishes inside onCreate, so the assertion
        // checks that it handed over instead of staying on screen.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.isFinishing());
        // Building MainActivity from the intent Splash queued starts it exactly as the launcher
        // path would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The main looper is paused under Robolectric, so work the activity posts during setup
        // only runs once time is advanced.
        idle(100);
        return controller;
    }

    @After
    public void endSession() {
        controller.close();
        // Stopping with the m_ui tag resets HydraSdk's static state to IDLE when a test left a
        // session running; with no session running it only completes.
        HydraSdk.stopVPN("m_ui", NO_OP);
    }

    private String host() {
        return "file:" + folder.getRoot().getAbsolutePath();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /** Lets the drawer's slide run to its end, as a draw pass would. */
    private static void settle(DrawerLayout drawer) {
        idle(1000);
        drawer.computeScroll();
        idle(100);
    }

    private String pref(String key) {
        return ((MainApplication) activity.getApplication()).getPrefs().getString(key, null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String rowTitle(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // these helpers only work for rows on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.region_title)).getText().toString();
    }

    private RecyclerView openList() {
        click(R.id.lin_select_server);
        return activity.findViewById(R.id.RecyclerServers);
    }

    private void choose(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    @Test
    public void startLogsInAndShowsDisconnected() {
        // HydraSdk.login signs in without checking the carrier, so reaching the main screen is
        // enough for this to hold.
        assertTrue(HydraSdk.isLoggedIn());
        assertEquals("Disconnected", text(R.id.connection_state));
        assertEquals(R.drawable.start_btn_new, imageOf(R.id.connect_btnImg));
        assertEquals("Current server", text(R.id.optimal_server_btn));
    }

    @Test
    public void serverListToastsAFailedLoadAndShowsSortedRowsOnTheNextOpen() throws IOException {
        // Without the file the URL read throws, and HydraSdk turns that into a
        // NetworkRelatedException failure; the panel still opens.
        Files.delete(countries);
        openList();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NetworkRelatedException"));
        assertEquals(View.VISIBLE, activity.Countries.getVisibility());

        // The second open reads the rewritten file, and the rows come back as no then us although
        // the file lists us first.
        Files.write(countries, "us\nno\n".getBytes());
        click(R.id.optimal_server_btn);
        RecyclerView list = activity.findViewById(R.id.RecyclerServers);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Norway(no)", rowTitle(list, 0));
        assertEquals("America(us)", rowTitle(list, 1));
        // The successful load leaves no progress dialog on screen.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void choosingARowShowsItAndHidesThePanel() {
        choose(openList(), 0);
        // Row 0 is Norway after the ordering shown above, so choosing it sets the code no and
        // hides the panel.
        assertEquals("no", activity.selectedCountry);
        assertEquals("Norway - no", text(R.id.txt_country));
        assertEquals(View.GONE, activity.Countries.getVisibility());
    }

    @Test
    public void connectButtonConnectsAndTheTimerTicks() {
        // startVPN passes through CONNECTING_CREDENTIALS to CONNECTED before it returns, so the
        // label is already final after one click.
        click(R.id.connect_btnImg);
        assertEquals("Connected", text(R.id.connection_state));
        assertEquals(R.drawable.end_btn_new, imageOf(R.id.connect_btnImg));
        // Five seconds of looper time give 00:05, so the timer counts whole seconds shown as
        // minutes and seconds.
        idle(5000);
        assertEquals("00:05", text(R.id.time));
    }

    @Test
    public void connectButtonDisconnectsWhenConnectedAndTheTimerStops() {
        click(R.id.connect_btnImg);
        click(R.id.connect_btnImg);
        assertEquals("Disconnected", text(R.id.connection_state));
        assertEquals(R.drawable.start_btn_new, imageOf(R.id.connect_btnImg));
        // Reading the text right after stopping and again three seconds later shows that no tick
        // ran in between.
        String stoppedAt = text(R.id.time);
        idle(3000);
        assertEquals(stoppedAt, text(R.id.time));
    }

    @Test
    public void choosingACountryWhileConnectedReconnectsWithIt() {
        RecyclerView list = openList();
        choose(list, 0);
        click(R.id.connect_btnImg);
        assertEquals("Norway - no", text(R.id.txt_country));

        // Choosing a country while connected makes the activity reconnect with the new code and
        // say so in a toast, ending connected again.
        choose(openList(), 1);
        assertEquals("Reconnecting to VPN with us", ShadowToast.getTextOfLatestToast());
        assertEquals("Connected", text(R.id.connection_state));
        assertEquals("America - us", text(R.id.txt_country));
    }

    @Test
    public void labelWhileConnectedComesFromTheSession() {
        choose(openList(), 0);
        click(R.id.connect_btnImg);
        // Only the field changes: while connected, setupVpnState takes the country from
        // HydraSdk.getSessionInfo, so the label and flag still show no.
        activity.selectedCountry = "us";
        activity.setupVpnState();
        assertEquals("Norway - no", text(R.id.txt_country));
        assertEquals(R.drawable.no, imageOf(R.id.selected_server));
    }

    @Test
    public void sdkStateReachesTheScreenOnlyBetweenStartAndStop() {
        // The session is started directly on HydraSdk, not through the screen, so only the
        // activity's state listener can update the label.
        HydraSdk.startVPN(new SessionConfig.Builder().withReason("m_ui").withVirtualLocation("no").build(), NO_OP);
        assertEquals("Connected", text(R.id.connection_state));
        HydraSdk.stopVPN("m_ui", NO_OP);
        assertEquals("Disconnected", text(R.id.connection_state));

        // After onStop the screen no longer follows the SDK, so the next CONNECTED state leaves
        // the label as it was; endSession then stops this session.
        controller.pause().stop();
        HydraSdk.startVPN(new SessionConfig.Builder().withReason("m_ui").withVirtualLocation("no").build(), NO_OP);
        assertEquals("Disconnected", text(R.id.connection_state));
    }

    @Test
    public void showErrorGivesEachErrorItsFeedback() {
        activity.showError(new NetworkRelatedException("offline"));
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.CheckInternet.getVisibility());
        assertEquals("Disconnected", text(R.id.connection_state));

        // Each code is paired by index with the toast it must produce; 0 expects the general
        // service message.
        int[] codes = {181, 191, -7, -5, 0};
        String[] messages = {"Connection with vpn service was lost", "Client traffic exceeded",
                "User canceled to grant vpn permissions", "User revoked vpn permissions", "Error in VPN Service"};
        for (int i = 0; i < codes.length; i++) {
            activity.showError(new VPNException(codes[i]));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        activity.showError(new ApiHydraException("TRAFFIC_EXCEED"));
        assertEquals("Server unavailable", ShadowToast.getTextOfLatestToast());
        activity.showError(new ApiHydraException("SOMETHING_ELSE"));
        assertEquals("Other error. Check RequestException constants", ShadowToast.getTextOfLatestToast());

        // Resetting the toast count makes the final check cover both NOT_AUTHORIZED and the null
        // message: neither one shows a toast.
        ShadowToast.reset();
        // init clears HydraSdk's sign-in, so isLoggedIn turning true shows that the NOT_AUTHORIZED
        // handler signed in again after storing the YOUR_CARRIER_ID carrier.
        HydraSdk.init(activity, host(), "other-carrier");
        activity.showError(new ApiHydraException("NOT_AUTHORIZED"));
        assertTrue(HydraSdk.isLoggedIn());
        assertEquals("YOUR_CARRIER_ID", pref(CARRIER_KEY));
        activity.showError(new ApiHydraException(null));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerOpensAndEachItemDoesItsJob() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // click only idles 100 ms, so settle is needed before the drawer reports itself open.
        click(R.id.Navigation);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_View_new);
        nav.getMenu().performIdentifierAction(R.id.language_new, 0);
        // getNextStartedActivity removes the intent it returns, so each check reads the one
        // started by the menu action just before it.
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.Theme, 0);
        assertEquals(ThemeActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals("Privacy policy called", ShadowToast.getTextOfLatestToast());
        assertEquals("https://policy.example/privacy-policy.html", nextStarted().getDataString());
        String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        nav.getMenu().performIdentifierAction(R.id.img_share, 0);
        // Share goes through a chooser, so the share intent itself is the chooser's EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Melon VPN", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        nav.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals(storeLink, nextStarted().getDataString());
    }

    @Test
    public void backClosesThePanelThenTheDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so it counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.Countries.setVisibility(View.VISIBLE);
        // The first back only hides the server panel and leaves the drawer open; the second closes
        // the drawer, and the activity keeps running.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.Countries.getVisibility());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginDialogStoresTheEnteredConfigAndLogsIn() {
        LoginDialog dialog = new LoginDialog();
        show(dialog);
        ((EditText) dialog.getView().findViewById(R.id.carrierIdEditText)).setText("carrier-2");
        ((EditText) dialog.getView().findViewById(R.id.hostUrlEditText)).setText("file:/elsewhere");
        // The stored values are read back through the same keys MainApplication.setServerConfig
        // writes; getDialog turning null shows that the dialog dismissed itself.
        dialog.getView().findViewById(R.id.login_btn).performClick();
        idle(100);
        assertEquals("file:/elsewhere", pref(HOST_KEY));
        assertEquals("carrier-2", pref(CARRIER_KEY));
        assertTrue(HydraSdk.isLoggedIn());
        assertNull(dialog.getDialog());
    }

    @Test
    public void regionChooserDialogListsCountriesAndHandsOnTheTappedOne() {
        RegionChooserDialog dialog = new RegionChooserDialog();
        show(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.regions_recycler_view);
        // The progress view is gone once the countries from the temporary folder have loaded into
        // the list.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.regions_progress).getVisibility());
        assertEquals("Norway(no)", rowTitle(list, 0));
        // Row 1 is us; the tapped country reaches the activity's label and selection, and the
        // dialog closes.
        choose(list, 1);
        assertEquals("us", activity.selectedCountry);
        assertEquals("America - us", text(R.id.txt_country));
        assertNull(dialog.getDialog());
    }

    @Test
    public void resumeAndPauseRedrawTheConnectedStateAndPauseDismissesTheProgress() {
        click(R.id.connect_btnImg);
        // A progress dialog is put in place by hand so the test can see pause dismiss it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.show();
        // Blanking the label before each lifecycle step shows that pause and resume both write it
        // again from the connected state.
        activity.connectionStateTextView.setText("");
        controller.pause();
        assertEquals("Connected", text(R.id.connection_state));
        assertFalse(activity.progressDialog.isShowing());
        activity.connectionStateTextView.setText("");
        controller.resume();
        assertEquals("Connected", text(R.id.connection_state));
    }

    private void show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // executePendingTransactions makes the dialog's view exist before the lookups that follow.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle(100);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the SDK's callbacks with nothing. */
    private static class NoOp implements Callback<ServerCredentials>, CompletableCallback {
        @Override
        public void success(ServerCredentials result) {
        }

        @Override
        public void failure(HydraException exception) {
        }

        @Override
        public void complete() {
        }

        @Override
        public void error(HydraException exception) {
        }
    }
}
