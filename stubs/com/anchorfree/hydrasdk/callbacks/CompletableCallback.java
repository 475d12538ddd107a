// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/** Completion callback: complete() when done, error(exception) on failure. */
public interface CompletableCallback {
    void complete();

    void error(HydraException exception);
}
