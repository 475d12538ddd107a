// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.f0;

import com.anchorfree.hydrasdk.SessionConfig;

/** Session helpers; b(config) is the session's country code. */
public class a {
    public static String b(SessionConfig config) {
        return config.getCountry();
    }
}
