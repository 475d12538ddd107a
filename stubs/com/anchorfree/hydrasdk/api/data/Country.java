// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.api.data;

/** A server location, named by its country code. */
public class Country {
    private String country;

    public Country() {
    }

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
