// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.e0;

/** Listener for traffic counters. */
public interface i_2 {
    void i0(long txBytes, long rxBytes);
}
