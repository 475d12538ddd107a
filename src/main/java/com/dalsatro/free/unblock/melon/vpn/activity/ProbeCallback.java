package com.dalsatro.free.unblock.melon.vpn.activity;

import com.anchorfree.hydrasdk.SessionInfo;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.utils.SessionUtils;

/**
 * Passes the session value through SessionUtils.getCountry. On error it falls back to
 * selectedCountry, so the callback never sees the exception.
 */
class ProbeCallback implements Callback<SessionInfo> {

    final VpnStateListener listener;

    ProbeCallback(VpnStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(SessionInfo sessionInfo) {
        listener.callback.success(
                SessionUtils.getCountry(sessionInfo.getSessionConfig())
        );
    }

    @Override
    public void failure(HydraException e) {
        listener.callback.success(listener.activity.selectedCountry);
    }
}
