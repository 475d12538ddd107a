// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk;

/** Information on the running session; b() is its config. */
public class z {
    private final SessionConfig config;

    z(SessionConfig config) {
        this.config = config;
    }

    public SessionConfig b() {
        return config;
    }
}
