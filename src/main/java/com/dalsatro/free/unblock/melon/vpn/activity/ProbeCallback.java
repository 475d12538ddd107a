package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.e0.b;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.f0.a;
import com.anchorfree.hydrasdk.z;

/**
 * Passes the session value through a.b. On error it falls back to selectedCountry, so the callback
 * never sees the exception.
 */
class ProbeCallback implements b<z> {

    final VpnStateListener listener;

    ProbeCallback(VpnStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void b(z sessionInfo) {
        listener.callback.b(
                a.b(sessionInfo.b())
        );
    }

    @Override
    public void a(HydraException e) {
        listener.callback.b(listener.activity.selectedCountry);
    }
}
