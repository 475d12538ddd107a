// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.e0;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.f2;

/** Listener for VPN state changes and errors. */
public interface f_2 {
    void vpnStateChanged(f2 state);

    void vpnError(HydraException exception);
}
