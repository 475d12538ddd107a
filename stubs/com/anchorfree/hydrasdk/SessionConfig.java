// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk;

import com.anchorfree.hydrasdk.dns.DnsRule;

/** What a session is started with: its tag, country and DNS rule. Built by SessionConfig.Builder. */
public class SessionConfig {
    final String tag;
    final String country;
    final DnsRule dnsRule;

    SessionConfig(String tag, String country, DnsRule dnsRule) {
        this.tag = tag;
        this.country = country;
        this.dnsRule = dnsRule;
    }

    public String getCountry() {
        return country;
    }

    public static class Builder {
        private String tag;
        private String country;
        private DnsRule dnsRule;

        public Builder withReason(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withVirtualLocation(String country) {
            this.country = country;
            return this;
        }

        public Builder addDnsRule(DnsRule dnsRule) {
            this.dnsRule = dnsRule;
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(tag, country, dnsRule);
        }
    }
}
