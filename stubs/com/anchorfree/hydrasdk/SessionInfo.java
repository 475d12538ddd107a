// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk;

/** Information on the running session. */
public class SessionInfo {
    private final SessionConfig config;

    SessionInfo(SessionConfig config) {
        this.config = config;
    }

    public SessionConfig getSessionConfig() {
        return config;
    }
}
