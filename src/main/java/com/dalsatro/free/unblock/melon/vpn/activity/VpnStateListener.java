package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.e0.b;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.f2;

/**
 * Yields selectedCountry unless the state is f2.CONNECTED, in which case ProbeCallback supplies
 * the value. Errors are forwarded unchanged.
 */
class VpnStateListener implements b<f2> {

    final MainActivity activity;
    final b<String> callback;

    VpnStateListener(MainActivity activity, b<String> callback) {
        this.activity = activity;
        this.callback  = callback;
    }

    @Override
    public void b(f2 vpnState) {
        if (vpnState == f2.CONNECTED) {
            HydraSdk.x(new ProbeCallback(this));
        } else {
            callback.b(activity.selectedCountry);
        }
    }

    @Override
    public void a(HydraException e) {
        callback.a(e);
    }
}
