// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.api;

/** A sign-in method; a() is the anonymous one. */
public class f_2 {
    public static f_2 a() {
        return new f_2();
    }
}
