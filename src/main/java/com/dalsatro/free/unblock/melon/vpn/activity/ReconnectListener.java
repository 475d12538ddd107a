/*
 * Created by MainActivity.onCountrySelected with the chosen Country, and passed as the listener to
 * ReconnectCallback. It holds the activity so that class can reach loginListener, selectedCountry
 * and connectVpn.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

/**
 * Acts only when the state is VPNState.CONNECTED: it disconnects "m_ui" and ReconnectCallback
 * reconnects. Other states and errors do nothing.
 */
class ReconnectListener implements Callback<VPNState> {

    final MainActivity activity;
    final Country country;

    ReconnectListener(MainActivity activity, Country country) {
        this.activity = activity;
        this.country  = country;
    }

    @Override
    public void success(VPNState vpnState) {
        if (vpnState == VPNState.CONNECTED) {
            // selectedCountry was already set to the new country before the state query, so the
            // toast names the target.
            activity.showToast("Reconnecting to VPN with " + activity.selectedCountry);
            HydraSdk.stopVPN("m_ui", new ReconnectCallback(this));
        }
    }

    @Override
    public void failure(HydraException e) {
    }
}
