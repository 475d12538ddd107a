/*
 * Drives the main VPN screen: it binds views, wires the navigation drawer and the connect and
 * server controls, and mirrors the SDK's connection state into the UI. A connect click asks the
 * subclass whether the VPN is connected, then calls its disconnect or connect. onPause always
 * reruns setupVpnState, and onResume does so only when connected. That method redraws the button
 * and spinner, logs in again through the login listener if the SDK has no session, and shows the
 * current server's flag and name. onCreate must run first, since it assigns the drawer, countdown
 * and listener fields the other methods use.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.google.android.material.navigation.NavigationView;
import com.victor.loading.newton.NewtonCradleLoading;
import com.dalsatro.free.unblock.melon.vpn.MainApplication;
import com.dalsatro.free.unblock.melon.vpn.util.LanguageHelper;
import com.dalsatro.free.unblock.melon.vpn.util.ValueFormatter;
import com.dalsatro.free.unblock.melon.vpn.dialog.LoginDialog;

import timer.Countdown;
import timer.CountdownBuilder;

import java.util.ArrayList;

import dalsatro.free.unblock.melon.vpn.R;

/**
 * Base screen for the VPN UI. Subclasses supply the server list, connect, disconnect,
 * current-server lookup and connection check. onCreate casts this to CountrySelectListener, so
 * every concrete subclass must implement it or creation fails with ClassCastException.
 */
public abstract class UIActivity
        extends AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both server-selector clicks make this panel visible before initRegionList loads the regions
     * into it.
     */
    @BindView(R.id.Countries)
    RelativeLayout Countries;

    @BindView(R.id.lin_select_server)
    LinearLayout lin_select_server;

    /**
     * Every VPN state that setupVpnState handles hides this view; no method here shows it.
     */
    @BindView(R.id.CheckInternet)
    TextView CheckInternet;

    /**
     * Opens and closes the drawer through the click listener set in onCreate; the binding class
     * finds this view but wires no click to it.
     */
    @BindView(R.id.Navigation)
    ImageView Navigation;

    /**
     * Each concrete subclass must implement this, since onCreate casts the activity to it; the
     * callback receives the Country picked from the list.
     */
    public static interface CountrySelectListener {
        public void onCountrySelected(Country country);
    }

    /**
     * Always the activity itself once onCreate has run.
     */
    public CountrySelectListener countrySelectListener;
    /**
     * Assigned in onCreate only when the activity implements LoginDialog.LoginListener, and
     * otherwise stays null; setupVpnState calls it whenever the SDK reports no login.
     */
    LoginDialog.LoginListener loginListener;
    /**
     * Built in onCreate with an MM:SS format, and each value it produces is written into
     * connectionTime; no method here starts or stops it.
     */
    public Countdown countdown;
    /**
     * Starts empty; no method in this class adds to it.
     */
    ArrayList<Country> countries = new ArrayList<Country>();
    /**
     * Takes MainActivity's simple name rather than this class's, so every use of TAG, in any
     * subclass, logs under that name.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.RecyclerServers)
    RecyclerView regionsRecyclerView;
    @BindView(R.id.connect_btnImg)
    ImageView connectBtnImageView;
    @BindView(R.id.optimal_server_btn)
    TextView currentServerBtn;
    @BindView(R.id.selected_server)
    ImageView selectedServerFlagView;
    @BindView(R.id.connection_state)
    TextView connectionStateTextView;
    @BindView(R.id.time)
    TextView connectionTime;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_country)
    TextView txt_country;
    @BindView(R.id.newton_cradle_loading)
    NewtonCradleLoading newtonCradleLoading;
    /**
     * Found by id in onCreate rather than bound by ButterKnife; onBackPressed looks the same
     * drawer up again by id.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Added as a drawer listener and synced in onCreate so its indicator matches the drawer's
     * current state.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Target of the countdown listener; receives text already formatted as MM:SS.
     */
    private void updateConnectionTime(CharSequence time) {

        this.connectionTime.setText(time);
    }

    /**
     * Runs last in onCreate, so the lambda it installs is the drawer menu's active handler.
     */
    private void setupNavigationDrawer() {
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    // Language, theme, privacy and rate each start an activity and break to the
                    // shared closeDrawer call below; an unknown id returns true without closing
                    // the drawer.
                    switch (menuItem.getItemId()) {
                        case R.id.language_new:
                            UIActivity.this.startActivity(new Intent(UIActivity.this, LanguageActivity.class));
                            break;
                        case R.id.Theme:
                            UIActivity.this.startActivity(new Intent(UIActivity.this, ThemeActivity.class));
                            break;
                        case R.id.privacy_policy:
                            Toast.makeText(UIActivity.this, "Privacy policy called", Toast.LENGTH_SHORT).show();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
                            startActivity(browserIntent);
                            break;
                        // Share calls closeDrawer itself before showing the chooser and returns
                        // directly, so the common call after the switch is skipped. Any exception
                        // while building or starting the chooser is printed, and the item is still
                        // reported as handled.
                        case R.id.img_share:
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // Marks the chooser activity so that a reset of this app's task
                                // clears it.
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                // The shared text is the store listing built from this package's
                                // own name.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                drawerLayout.closeDrawer(GravityCompat.START);
                                startActivity(Intent.createChooser(shareIntent, "Share this app via"));
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                            return true;
                        case R.id.rate:
                            // Rate opens the same store listing that share sends, but directly
                            // through ACTION_VIEW instead of through a chooser.
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(rateIntent);
                            break;
                        default:
                            return true;
                    }
                    // Reached only by the four cases that break; the drawer closes after the new
                    // screen has been started.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                });
    }

    /**
     * Called right after the Countries panel is made visible, from either server-selector click.
     */
    protected abstract void initRegionList();

    /**
     * Called from onConnectBtnClick when the connection check reports not connected.
     */
    protected abstract void connectVpn();

    /**
     * Called from onConnectBtnClick when the connection check reports connected.
     */
    protected abstract void disconnectVpn();

    /**
     * Success receives a country code, null or empty. setupVpnState maps known codes to a flag and
     * a name, and shows the optimal server for null or empty.
     */
    protected abstract void fetchCurrentServer(final Callback<String> callback);

    /**
     * Called from setupVpnState on CONNECTED and IDLE after the views are set; by default it only
     * forwards to updateUi.
     */
    protected void onConnectionStateChanged() {
        updateUi();
    }

    protected void startUserInfoLoading() {
    }

    /**
     * Answers through the callback; onConnectBtnClick and onResume both ignore failure.
     */
    protected abstract void isVpnConnected(Callback<Boolean> callback);

    /**
     * Called for each of the three CONNECTING states after the spinner is shown; by default it
     * only forwards to updateUi.
     */
    protected void onConnecting() {
        updateUi();
    }

    protected void stopUserInfoLoading() {
    }

    /**
     * Empty by default, so a state change updates only the views set in setupVpnState unless a
     * subclass overrides this.
     */
    protected void updateUi() {
    }

    protected void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * onResume calls this only after isVpnConnected reports true.
     */
    protected void onForeground() {
        refreshState();
    }

    /**
     * Runs from onPause every time, and from onResume only through onForeground when the VPN is
     * connected.
     */
    protected void refreshState() {
        setupVpnState();
    }

    /**
     * Registered as the drawer listener in onCreate, but setupNavigationDrawer replaces it with
     * its own handler because the view keeps a single listener, so drawer taps don't reach this
     * method.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    protected void setIntervals(long txBytes, long rxBytes) {
        ValueFormatter.format(txBytes, false);
        ValueFormatter.format(rxBytes, false);
    }


    /**
     * Redraws the connect controls from the SDK state, logs in when needed, then asks for the
     * current server.
     */
    protected void setupVpnState() {
        // A failure leaves every view as it was. A state outside the four groups below matches no
        // case and also changes nothing.
        HydraSdk.getVpnState(

                new Callback<VPNState>() {


                    @Override
                    public void failure(HydraException ex) {
                    }

                    @Override
                    public void success(VPNState state) {
                        switch (state) {
                            // Paused keeps the end-button image but disables it, and leaves the
                            // spinner as it was.
                            case PAUSED:
                                connectBtnImageView.setEnabled(false);
                                CheckInternet.setVisibility(View.GONE);
                                connectBtnImageView.setImageResource(R.drawable.end_btn_new);
                                connectionStateTextView.setText(R.string.paused);
                                break;

                            // Swaps the spinner back for an enabled end button; the spinner is
                            // both hidden and stopped so that its animation ends too.
                            case CONNECTED:
                                connectBtnImageView.setEnabled(true);
                                connectBtnImageView.setImageResource(R.drawable.end_btn_new);
                                connectBtnImageView.setVisibility(View.VISIBLE);
                                newtonCradleLoading.setVisibility(View.GONE);
                                newtonCradleLoading.stop();
                                CheckInternet.setVisibility(View.GONE);
                                connectionStateTextView.setText(R.string.connected);
                                onConnectionStateChanged();
                                break;

                            // All three connecting phases look the same: the button is hidden and
                            // disabled, and the spinner runs until CONNECTED or IDLE replaces it.
                            case CONNECTING_CREDENTIALS:
                            case CONNECTING_PERMISSIONS:
                            case CONNECTING_VPN:
                                connectBtnImageView.setVisibility(View.GONE);
                                newtonCradleLoading.setVisibility(View.VISIBLE);
                                newtonCradleLoading.start();
                                CheckInternet.setVisibility(View.GONE);
                                connectionStateTextView.setText(R.string.connecting);
                                connectionStateTextView.setVisibility(View.VISIBLE);
                                connectBtnImageView.setEnabled(false);
                                onConnecting();
                                break;

                            // Shows the enabled start button, so the next click connects.
                            case IDLE:
                                connectBtnImageView.setEnabled(true);
                                CheckInternet.setVisibility(View.GONE);
                                connectBtnImageView.setImageResource(R.drawable.start_btn_new);
                                connectionStateTextView.setText(R.string.disconnected);
                                connectBtnImageView.setVisibility(View.VISIBLE);
                                newtonCradleLoading.setVisibility(View.GONE);
                                newtonCradleLoading.stop();
                                onConnectionStateChanged();
                                break;
                        }
                    }
                });


        // Not logged in: hand the stored host and carrier to the login listener
        if (!HydraSdk.isLoggedIn()) {
            // Requires the application object to be MainApplication, or the cast throws; missing
            // keys fall back to the default host and carrier given here.
            SharedPreferences prefs = ((MainApplication) getApplication()).getPrefs();
            loginListener.applyServerConfig(
                    prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                    prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
            );
            // Login runs right after the config is applied, the same pair of calls as in onCreate.
            loginListener.onLoginDone();

        }
        // Called right after getVpnState returns rather than from its callback, and whether or not
        // a login ran above.
        fetchCurrentServer(
                new Callback<String>() {

                    @Override
                    public void failure(HydraException ex) {
                        // Failure shows the optimal server on both labels and leaves the flag
                        // image unchanged.
                        currentServerBtn.setText(R.string.optimal_server);
                        txt_country.setText(R.string.optimal_server);
                    }

                    @Override
                    public void success(final String country) {
                        // View updates are posted to the UI thread, because nothing here fixes
                        // which thread the callback runs on.
                        UIActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Button text depends only on null. For an empty string the button
                                // still reads current server, while the else branch below sets the
                                // country label to the optimal server.
                                currentServerBtn
                                        .setText(country != null ? R.string.current_server : R.string.optimal_server);
                                // Each known two-letter code sets its flag drawable and shows the
                                // name followed by the code, so "fr" gives "France - fr". An
                                // unlisted code such as "de" clears the flag and shows just "de".
                                if (TextUtils.equals(country, "no")) {
                                    selectedServerFlagView.setImageResource(R.drawable.no);
                                    txt_country.setText("Norway - " + country);
                                } else if (TextUtils.equals(country, "ru")) {
                                    selectedServerFlagView.setImageResource(R.drawable.ru);
                                    txt_country.setText("Russia - " + country);
                                } else if (TextUtils.equals(country, "in")) {
                                    selectedServerFlagView.setImageResource(R.drawable.in);
                                    txt_country.setText("India - " + country);
                                } else if (TextUtils.equals(country, "jp")) {
                                    selectedServerFlagView.setImageResource(R.drawable.jp);
                                    txt_country.setText("Japan - " + country);
                                } else if (TextUtils.equals(country, "dk")) {
                                    selectedServerFlagView.setImageResource(R.drawable.dk);
                                    txt_country.setText("Denmark - " + country);
                                } else if (TextUtils.equals(country, "mx")) {
                                    selectedServerFlagView.setImageResource(R.drawable.mx);
                                    txt_country.setText("Mexico - " + country);
                                } else if (TextUtils.equals(country, "it")) {
                                    selectedServerFlagView.setImageResource(R.drawable.it);
                                    txt_country.setText("Italy - " + country);
                                } else if (TextUtils.equals(country, "fr")) {
                                    selectedServerFlagView.setImageResource(R.drawable.fr);
                                    txt_country.setText("France - " + country);
                                } else if (TextUtils.equals(country, "ua")) {
                                    selectedServerFlagView.setImageResource(R.drawable.ua);
                                    txt_country.setText("Ukraine - " + country);
                                } else if (TextUtils.equals(country, "es")) {
                                    selectedServerFlagView.setImageResource(R.drawable.es);
                                    txt_country.setText("Spain - " + country);
                                } else if (TextUtils.equals(country, "br")) {
                                    selectedServerFlagView.setImageResource(R.drawable.br);
                                    txt_country.setText("Brazil - " + country);
                                } else if (TextUtils.equals(country, "se")) {
                                    selectedServerFlagView.setImageResource(R.drawable.se);
                                    txt_country.setText("Sweden - " + country);
                                } else if (TextUtils.equals(country, "au")) {
                                    selectedServerFlagView.setImageResource(R.drawable.au);
                                    txt_country.setText("Australia - " + country);
                                } else if (TextUtils.equals(country, "sg")) {
                                    selectedServerFlagView.setImageResource(R.drawable.sg);
                                    txt_country.setText("Singapore - " + country);
                                } else if (TextUtils.equals(country, "cz")) {
                                    selectedServerFlagView.setImageResource(R.drawable.cz);
                                    txt_country.setText("Czechia - " + country);
                                } else if (TextUtils.equals(country, "gb")) {
                                    selectedServerFlagView.setImageResource(R.drawable.gb);
                                    txt_country.setText("Great Britain - " + country);
                                } else if (TextUtils.equals(country, "ie")) {
                                    selectedServerFlagView.setImageResource(R.drawable.ie);
                                    txt_country.setText("Ireland - " + country);
                                } else if (TextUtils.equals(country, "ca")) {
                                    selectedServerFlagView.setImageResource(R.drawable.ca);
                                    txt_country.setText("Canada - " + country);
                                } else if (TextUtils.equals(country, "nl")) {
                                    selectedServerFlagView.setImageResource(R.drawable.nl);
                                    txt_country.setText("Netherlands - " + country);
                                } else if (TextUtils.equals(country, "us")) {
                                    selectedServerFlagView.setImageResource(R.drawable.us);
                                    txt_country.setText("America - " + country);
                                } else if (TextUtils.equals(country, "tr")) {
                                    selectedServerFlagView.setImageResource(R.drawable.tr);
                                    txt_country.setText("Turkey - " + country);
                                } else {
                                    // Any other code shows the code alone with no flag; an empty
                                    // or null code (no country chosen) shows the optimal server.
                                    selectedServerFlagView.setImageDrawable(null);
                                    txt_country.setText(TextUtils.isEmpty(country)
                                            ? getString(R.string.optimal_server) : country);
                                    return;
                                }

                            }
                        });


                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again; it is the same view stored in drawerLayout.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If the connection check fails, the click is dropped. Connected disconnects; otherwise it
     * connects.
     */
    @OnClick
    public void onConnectBtnClick(View v) {
        // UIActivity_ViewBinding wires this to the connect button through a debouncing listener,
        // so quick repeated taps run one check.
        isVpnConnected(
                new Callback<Boolean>() {

                    @Override
                    public void failure(HydraException ex) {
                    }

                    @Override
                    public void success(Boolean isConnected) {
                        if (isConnected) {
                            disconnectVpn();
                        } else {
                            connectVpn();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language is applied before the layout is inflated. ButterKnife.bind must follow
        // setContentView because it finds views in the inflated layout.
        super.onCreate(savedInstanceState);
        LanguageHelper.applyLanguage(this);
        setContentView(R.layout.activity_main_1);
        ButterKnife.bind(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_View_new);
        navigationView.setNavigationItemSelectedListener(this);
        // The two strings are the accessibility descriptions for the open and closed drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Each value the countdown produces goes to updateConnectionTime; it is built here but not
        // started.
        CountdownBuilder builder = new CountdownBuilder();
        builder.setFormat("MM:SS");
        builder.setListener((CharSequence item) -> updateConnectionTime(item));
        countdown = builder.build();


        Navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);

                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });
        this.countrySelectListener = (CountrySelectListener) this;
        // Logs in at startup only if the activity is also a login listener, using the same stored
        // host and carrier as setupVpnState.
        if (this instanceof LoginDialog.LoginListener) {
            this.loginListener = (LoginDialog.LoginListener) this;
            SharedPreferences prefs = ((MainApplication) getApplication()).getPrefs();
            this.loginListener.applyServerConfig(
                    prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                    prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
            );
            this.loginListener.onLoginDone();
        }

        // Has the same effect as onServerChooserClick: show the panel, then load the regions.
        lin_select_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Countries.setVisibility(View.VISIBLE);
                initRegionList();
            }
        });

        // Must run after drawerLayout and navigationView are assigned above, since the handler it
        // installs uses both.
        setupNavigationDrawer();
    }

    @Override
    protected void onPause() {
        // refreshState runs after super.onPause, so the state fetch and any login happen as the
        // screen leaves the foreground.
        super.onPause();
        refreshState();
    }

    /**
     * If the check errors, nothing is refreshed. Only a connected result refreshes the state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVpnConnected(
                new Callback<Boolean>() {

                    @Override
                    public void failure(HydraException ex) {
                    }

                    @Override
                    public void success(Boolean isConnected) {
                        if (isConnected) {
                            onForeground();
                        }
                    }
                });
    }

    /**
     * UIActivity_ViewBinding wires this to the current-server button; the region list loads only
     * after the Countries panel is visible.
     */
    @OnClick
    public void onServerChooserClick(View v) {
        Countries.setVisibility(View.VISIBLE);
        initRegionList();
    }

}
