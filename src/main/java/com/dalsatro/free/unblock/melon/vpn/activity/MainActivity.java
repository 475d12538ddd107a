/*
 * Fills in UIActivity's hooks with Hydra SDK calls: it loads the country list, starts and stops
 * the VPN session, answers state queries, and reacts to VPN state, traffic, login and
 * country-selection events. selectedCountry is shared state. Country selection writes it, and
 * connectVpn reads it as the virtual location. VpnStateListener, ProbeCallback, ReconnectListener
 * and ReconnectCallback also reach it as a fallback or target. When HydraSdk reports no login, the
 * code reapplies the host and carrier id stored in the app preferences and calls onLoginDone,
 * which starts an anonymous login. The VPN and traffic listeners are attached only between onStart
 * and onStop.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.dns.DnsRule;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.dalsatro.free.unblock.melon.vpn.MainApplication;
import com.dalsatro.free.unblock.melon.vpn.adapter.RegionListAdapter;
import com.dalsatro.free.unblock.melon.vpn.dialog.LoginDialog;

import java.util.LinkedList;
import java.util.List;

import dalsatro.free.unblock.melon.vpn.R;

public class MainActivity extends UIActivity
        implements com.anchorfree.hydrasdk.callbacks.VpnStateListener,
                   TrafficListener,
                   LoginDialog.LoginListener,
                   UIActivity.CountrySelectListener,
                   RegionListAdapter.RegionSelectListener {

    /**
     * Stays 0 until the first country load succeeds, then becomes 1. initRegionList returns early
     * while it is nonzero, so the adapter is built and the list fetched only once.
     */
    private int countriesLoaded;
    /**
     * Created in initRegionList and filled by loadCountries' success callback. It is null until
     * initRegionList has run.
     */
    private RegionListAdapter regionAdapter;
    /**
     * Shown while countries load. It is dismissed by both callbacks, by onPause and by onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * Empty until a country is selected. An empty string is what withVirtualLocation receives if
     * the user connects without choosing one.
     */
    String selectedCountry = "";

    // ─── Country list ─────────────────────────────────────────────────────────

    private void loadCountries() {
        // Only exceptions thrown while the dialog is set up or the request is issued are caught
        // here. Failures reported later arrive through failure().
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.server_msg));
            // The dialog cannot be dismissed by tapping outside it, so it stays up until a
            // callback or pause dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HydraSdk.countries(new Callback<List<Country>>() {

                @Override
                public void failure(HydraException exception) {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "" + exception, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(List<Country> result) {
                    progressDialog.dismiss();
                    // Results are appended to the inherited countries list without clearing it
                    // first. Once countriesLoaded is set, initRegionList no longer reaches this
                    // load.
                    for (int i = 0; i < result.size(); i++) {
                        countries.add(result.get(i));
                    }
                    regionAdapter.setRegions(countries, "NOVIP", true);
                    // The regions are sorted after setRegions, so the sort applies to the list
                    // just handed over.
                    regionAdapter.sortRegions();
                    // Set only on success, so a failed load leaves 0 and the next initRegionList
                    // call tries again.
                    countriesLoaded = 1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initRegionList() {
        // Every path that does not return early builds the same RecyclerView setup and then loads
        // the countries. The paths differ only in how many times the stored server config is
        // reapplied first.
        if (HydraSdk.isLoggedIn()) {
            if (countriesLoaded != 0) return;
            regionsRecyclerView.setHasFixedSize(true);
            regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            regionAdapter = new RegionListAdapter(this);
        } else {
            // Host and carrier id come from the app preferences, with literal defaults used when
            // the keys were never stored.
            SharedPreferences prefs = ((MainApplication) getApplication()).getPrefs();

            loginListener.applyServerConfig(
                    prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                    prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
            );
            loginListener.onLoginDone();

            // A second reapply and login happen if the first did not leave the SDK logged in.
            // Unlike connectVpn, the list setup goes on whether or not this second attempt
            // succeeds.
            if (!HydraSdk.isLoggedIn()) {
                loginListener.applyServerConfig(
                        prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                        prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
                );
                loginListener.onLoginDone();
                if (countriesLoaded != 0) return;
                regionsRecyclerView.setHasFixedSize(true);
                regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                regionAdapter = new RegionListAdapter(this);
            } else {
                if (countriesLoaded != 0) return;
                regionsRecyclerView.setHasFixedSize(true);
                regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                regionAdapter = new RegionListAdapter(this);
            }
        }

        // Reached only when countriesLoaded was 0, because each branch returns before this point
        // otherwise.
        regionsRecyclerView.setAdapter(regionAdapter);
        loadCountries();
    }

    // ─── Connect / Disconnect ─────────────────────────────────────────────────

    @Override
    protected void connectVpn() {
        // The same session setup appears three times: directly, after one reapply of the stored
        // config, and after a second. If HydraSdk.isLoggedIn() is still false after the second,
        // nothing starts and onConnecting is never called.
        try {
            if (HydraSdk.isLoggedIn()) {
                // The UI switches to its in-progress state before the asynchronous start. Each
                // callback then calls onConnectionStateChanged to leave it.
                onConnecting();

                // These wildcard domain patterns feed a bypass DNS rule in the session config.
                List<String> exceptions = new LinkedList<>();
                exceptions.add("*facebook.com");
                exceptions.add("*wtfismyip.com");

                SessionConfig.Builder builder = new SessionConfig.Builder();
                // "m_ui" is the same reason tag that disconnectVpn and ReconnectListener pass to
                // stopVPN.
                builder.withReason("m_ui");
                builder.withVirtualLocation(selectedCountry);
                builder.addDnsRule(DnsRule.Builder.bypass().fromDomains(exceptions));

                SessionConfig config = builder.build();

                HydraSdk.startVPN(config, new Callback<ServerCredentials>() {

                    @Override
                    public void failure(HydraException exception) {
                        onConnectionStateChanged();
                        setupVpnState();
                        // On failure the state is reset before showError picks a message by
                        // exception type.
                        showError(exception);
                    }

                    @Override
                    public void success(ServerCredentials result) {
                        onConnectionStateChanged();
                        onForeground();
                        // countdown starts only on a successful start. disconnectVpn's complete
                        // callback stops it.
                        countdown.start();
                    }
                });
            } else {
                SharedPreferences prefs = ((MainApplication) getApplication()).getPrefs();

                loginListener.applyServerConfig(
                        prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                        prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
                );
                loginListener.onLoginDone();

                if (HydraSdk.isLoggedIn()) {
                    onConnecting();

                    List<String> exceptions = new LinkedList<>();
                    exceptions.add("*facebook.com");
                    exceptions.add("*wtfismyip.com");

                    SessionConfig.Builder builder = new SessionConfig.Builder();
                    builder.withReason("m_ui");
                    builder.withVirtualLocation(selectedCountry);
                    builder.addDnsRule(DnsRule.Builder.bypass().fromDomains(exceptions));

                    SessionConfig config = builder.build();

                    HydraSdk.startVPN(config, new Callback<ServerCredentials>() {

                        @Override
                        public void failure(HydraException exception) {
                            onConnectionStateChanged();
                            setupVpnState();
                            showError(exception);
                        }

                        @Override
                        public void success(ServerCredentials result) {
                            onConnectionStateChanged();
                            onForeground();
                            countdown.start();
                        }
                    });
                } else {
                    loginListener.applyServerConfig(
                            prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                            prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
                    );
                    loginListener.onLoginDone();

                    // After two reapplies without a login, the method returns silently and the UI
                    // never enters the connecting state.
                    if (!HydraSdk.isLoggedIn()) return;

                    onConnecting();

                    List<String> exceptions = new LinkedList<>();
                    exceptions.add("*facebook.com");
                    exceptions.add("*wtfismyip.com");

                    SessionConfig.Builder builder = new SessionConfig.Builder();
                    builder.withReason("m_ui");
                    builder.withVirtualLocation(selectedCountry);
                    builder.addDnsRule(DnsRule.Builder.bypass().fromDomains(exceptions));

                    SessionConfig config = builder.build();

                    HydraSdk.startVPN(config, new Callback<ServerCredentials>() {

                        @Override
                        public void failure(HydraException exception) {
                            onConnectionStateChanged();
                            setupVpnState();
                            showError(exception);
                        }

                        @Override
                        public void success(ServerCredentials result) {
                            onConnectionStateChanged();
                            onForeground();
                            countdown.start();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous exception while building or starting the session still resets the
            // connection UI.
            onConnectionStateChanged();
        }
    }

    @Override
    protected void disconnectVpn() {
        try {
            // The same in-progress state is shown while disconnecting. Both stopVPN callbacks end
            // it with onConnectionStateChanged.
            onConnecting();
            HydraSdk.stopVPN("m_ui", new CompletableCallback() {

                @Override
                public void complete() {
                    onConnectionStateChanged();
                    refreshState();
                    // This pairs with countdown.start in connectVpn's success callback.
                    countdown.stop();
                }

                @Override
                public void error(HydraException exception) {
                    onConnectionStateChanged();
                    setupVpnState();
                    showError(exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─── State queries ────────────────────────────────────────────────────────

    @Override
    protected void fetchCurrentServer(final Callback<String> callback) {
        // VpnStateListener answers with the live session's country when connected, and with
        // selectedCountry otherwise.
        HydraSdk.getVpnState(new VpnStateListener(this, callback));
    }

    @Override
    protected void isVpnConnected(final Callback<Boolean> callback) {
        HydraSdk.getVpnState(new Callback<VPNState>() {

            @Override
            public void failure(HydraException e) {
                // Errors are reported as false rather than passed on; only VPNState.CONNECTED counts
                // as true.
                callback.success(false);
            }

            @Override
            public void success(VPNState vpnState) {
                callback.success(vpnState == VPNState.CONNECTED);
            }
        });
    }

    // ─── Listeners ────────────────────────────────────────────────────────────

    @Override
    public void onRegionSelected(Country country) {
        // The choice is forwarded to the inherited countrySelectListener, then the country panel
        // is hidden.
        countrySelectListener.onCountrySelected(country);
        Countries.setVisibility(View.GONE);
    }

    @Override
    public void onCountrySelected(Country country) {
        // selectedCountry is updated before the state query, so ReconnectListener's toast and the
        // following connectVpn both use the new country. If no session is connected, the choice
        // only takes effect on the next connect.
        selectedCountry = country.getCountry();
        setupVpnState();
        HydraSdk.getVpnState(new ReconnectListener(this, country));
    }

    @Override
    public void onLoginDone() {
        // Each login-done event triggers an anonymous HydraSdk login.
        fetchUserInfo();
    }

    /**
     * The host and carrier id go to MainApplication, which holds the server configuration.
     */
    @Override
    public void applyServerConfig(String host, String carrierId) {
        ((MainApplication) getApplication()).setServerConfig(host, carrierId);
    }

    @Override
    public void vpnStateChanged(VPNState state) {
        setupVpnState();
    }

    @Override
    public void vpnError(HydraException exception) {
        setupVpnState();
        // showError's own failures are caught here, so an error event cannot throw out of the
        // listener.
        try {
            showError(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrafficUpdate(long txBytes, long rxBytes) {
        // The UI state is refreshed on every traffic tick, and then the byte counts are passed to
        // setIntervals.
        setupVpnState();
        setIntervals(txBytes, rxBytes);
    }

    // ─── Error handling ───────────────────────────────────────────────────────

    public void showError(Throwable t) {
        // Only three exception types get a toast. Any other Throwable is just logged.
        try {
            Log.w(TAG, t);

            // A network failure forces the UI back to disconnected: it shows the connect button,
            // stops the loading animation and reveals the CheckInternet view.
            if (t instanceof NetworkRelatedException) {
                showToast("Check internet connection");
                onConnectionStateChanged();
                connectionStateTextView.setText(R.string.disconnected);
                connectBtnImageView.setVisibility(View.VISIBLE);
                newtonCradleLoading.setVisibility(View.GONE);
                newtonCradleLoading.stop();
                CheckInternet.setVisibility(View.VISIBLE);

            } else if (t instanceof VPNException) {
                // Codes not listed in the switch keep the generic "Error in VPN Service" message.
                int errorType = ((VPNException) t).getCode();
                String message = "Error in VPN Service";

                // Error codes reported by the VPN service
                switch (errorType) {
                    case 181:
                        message = "Connection with vpn service was lost";
                        break;
                    case 191:
                        message = "Client traffic exceeded";
                        break;
                    case -7:
                        message = "User canceled to grant vpn permissions";
                        break;
                    case -5:
                        message = "User revoked vpn permissions";
                        break;
                }

                showToast(message);

            } else if (t instanceof ApiHydraException) {
                ApiHydraException rex = (ApiHydraException) t;
                String error = rex.getContent();
                String message = "Other error. Check RequestException constants";

                // Switching on a null string throws NullPointerException. If getContent returns
                // null, the outer catch takes it and no toast is shown.
                switch (error) {
                    case "TRAFFIC_EXCEED":
                        message = "Server unavailable";
                        break;
                    case "NOT_AUTHORIZED": {
                        SharedPreferences prefs = ((MainApplication) getApplication()).getPrefs();
                        // NOT_AUTHORIZED triggers the stored-config reapply and a fresh login
                        // instead of a toast. The return skips the message below.
                        loginListener.applyServerConfig(
                                prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                                prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID")
                        );
                        loginListener.onLoginDone();
                        return;
                    }
                }

                showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─── User info ────────────────────────────────────────────────────────────

    protected void fetchUserInfo() {
        // The loading indicator is stopped in both callbacks. On failure, showError runs, and for
        // NOT_AUTHORIZED it calls onLoginDone, which starts this method again.
        startUserInfoLoading();

        HydraSdk.login(AuthMethod.anonymous(), new Callback<User>() {

            @Override
            public void failure(HydraException exception) {
                stopUserInfoLoading();
                setupVpnState();
                showError(exception);
            }

            @Override
            public void success(User result) {
                stopUserInfoLoading();
                setupVpnState();
            }
        });
    }

    // ─── Navigation ───────────────────────────────────────────────────────────
    @Override
    public void onBackPressed() {
        // Back first closes an open country panel, and leaves the screen only when the panel is
        // hidden.
        if (Countries.getVisibility() == View.VISIBLE) {
            Countries.setVisibility(View.GONE);
        } else
            super.onBackPressed();

    }
    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onStart() {
        super.onStart();
        // State and traffic events reach this activity only while it is started, and onStop
        // detaches both listeners again.
        HydraSdk.addVpnListener(this);
        HydraSdk.addTrafficListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HydraSdk.removeVpnListener(this);
        HydraSdk.removeTrafficListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isShowing is checked first so that a dialog already closed is not dismissed again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is also dismissed on pause. A load callback that arrives later calls dismiss
        // again on the same dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
