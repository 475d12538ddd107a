// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.api.response;

/** The signed-in user of a carrier. */
public class User {
    final String carrierId;

    public User(String carrierId) {
        this.carrierId = carrierId;
    }
}
