// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.e0;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/** Completion callback: R() when done, a(exception) on failure. */
public interface c_2 {
    void R();

    void a(HydraException exception);
}
