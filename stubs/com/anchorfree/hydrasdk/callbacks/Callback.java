// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/** Callback: success(result) or failure(exception). */
public interface Callback<T> {
    void success(T result);

    void failure(HydraException exception);
}
