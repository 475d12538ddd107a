// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.api.data;

/** What a started session connects to: here only its country. */
public class ServerCredentials {
    final String country;

    public ServerCredentials(String country) {
        this.country = country;
    }
}
