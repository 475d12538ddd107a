// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.utils;

import com.anchorfree.hydrasdk.SessionConfig;

/** Session helpers. */
public class SessionUtils {
    /** The session's country code. */
    public static String getCountry(SessionConfig config) {
        return config.getCountry();
    }
}
