// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.callbacks;

/** Listener for traffic counters. */
public interface TrafficListener {
    void onTrafficUpdate(long txBytes, long rxBytes);
}
