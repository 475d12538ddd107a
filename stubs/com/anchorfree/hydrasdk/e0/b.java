// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.e0;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/** Callback: b(result) on success, a(exception) on failure. */
public interface b<T> {
    void b(T result);

    void a(HydraException exception);
}
