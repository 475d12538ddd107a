/*
 * Created by MainActivity.fetchCurrentServer around the caller's callback. It passes itself to
 * ProbeCallback, so that class can reach both the callback and activity.selectedCountry.
 */
package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

/**
 * Yields selectedCountry unless the state is VPNState.CONNECTED, in which case ProbeCallback
 * supplies the value. Errors are forwarded unchanged.
 */
class VpnStateListener implements Callback<VPNState> {

    final MainActivity activity;
    final Callback<String> callback;

    VpnStateListener(MainActivity activity, Callback<String> callback) {
        this.activity = activity;
        this.callback  = callback;
    }

    @Override
    public void success(VPNState vpnState) {
        if (vpnState == VPNState.CONNECTED) {
            // The answer comes later through ProbeCallback, which reports the session's country or
            // falls back to selectedCountry.
            HydraSdk.getSessionInfo(new ProbeCallback(this));
        } else {
            callback.success(activity.selectedCountry);
        }
    }

    @Override
    public void failure(HydraException e) {
        callback.failure(e);
    }
}
