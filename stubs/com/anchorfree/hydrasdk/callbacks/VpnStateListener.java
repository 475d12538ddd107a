// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

/** Listener for VPN state changes and errors. */
public interface VpnStateListener {
    void vpnStateChanged(VPNState state);

    void vpnError(HydraException exception);
}
