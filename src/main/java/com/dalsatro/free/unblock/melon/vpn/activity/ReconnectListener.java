package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.e0.b;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.f2;

/**
 * Acts only when the state is f2.CONNECTED: it disconnects "m_ui" and ReconnectCallback
 * reconnects. Other states and errors do nothing.
 */
class ReconnectListener implements b<f2> {

    final MainActivity activity;
    final Country country;

    ReconnectListener(MainActivity activity, Country country) {
        this.activity = activity;
        this.country  = country;
    }

    @Override
    public void b(f2 vpnState) {
        if (vpnState == f2.CONNECTED) {
            activity.showToast("Reconnecting to VPN with " + activity.selectedCountry);
            HydraSdk.N("m_ui", new ReconnectCallback(this));
        }
    }

    @Override
    public void a(HydraException e) {
    }
}
