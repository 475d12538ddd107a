// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.dns;

import java.util.List;

/** A DNS rule: the domains a session lets bypass the tunnel. */
public class DnsRule {
    final List<String> domains;

    DnsRule(List<String> domains) {
        this.domains = domains;
    }

    public static class Builder {
        public static Builder bypass() {
            return new Builder();
        }

        public DnsRule fromDomains(List<String> domains) {
            return new DnsRule(domains);
        }
    }
}
