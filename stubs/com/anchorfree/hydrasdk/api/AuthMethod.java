// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.api;

/** A sign-in method. */
public class AuthMethod {
    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
