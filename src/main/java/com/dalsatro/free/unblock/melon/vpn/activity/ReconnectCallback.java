/*
 * Completion handler for the stopVPN call that ReconnectListener issues when the country changes
 * during a connected session. Both outcomes end in connectVpn, which starts a session with
 * activity.selectedCountry. The error path first sets that field again from the stored Country and
 * refreshes the UI state. Before reconnecting, a missing login triggers one reapply of the stored
 * server config followed by a login. If the SDK still reports no login, the reconnect is dropped.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import android.content.SharedPreferences;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.dalsatro.free.unblock.melon.vpn.MainApplication;

class ReconnectCallback implements CompletableCallback {

    final ReconnectListener listener;

    ReconnectCallback(ReconnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete() {
        // One reapply is tried, and if the SDK still reports no login, the stopped session is not
        // restarted.
        if (!HydraSdk.isLoggedIn()) {
            SharedPreferences prefs = ((MainApplication) listener.activity.getApplication()).getPrefs();
            listener.activity.loginListener.applyServerConfig(
                    prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                    prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY",  "YOUR_CARRIER_ID")
            );
            listener.activity.loginListener.onLoginDone();
            if (!HydraSdk.isLoggedIn()) return;
        }

        listener.activity.connectVpn();
    }

    @Override
    public void error(HydraException e) {
        // If stopping fails, the target country is written again from the Country held by the
        // listener, so connectVpn still uses it.
        listener.activity.selectedCountry = listener.country.getCountry();
        listener.activity.setupVpnState();

        if (!HydraSdk.isLoggedIn()) {
            SharedPreferences prefs = ((MainApplication) listener.activity.getApplication()).getPrefs();
            listener.activity.loginListener.applyServerConfig(
                    prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com"),
                    prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY",  "YOUR_CARRIER_ID")
            );
            listener.activity.loginListener.onLoginDone();
            if (!HydraSdk.isLoggedIn()) return;
        }

        listener.activity.connectVpn();
    }
}
