package com.dalsatro.free.unblock.melon.vpn;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.anchorfree.hydrasdk.HydraSdk;

/**
 * Holds the app's settings and hands the backend config to the VPN SDK.
 */
public class MainApplication extends Application {

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Stores the backend host and carrier id under the keys the screens read, and sets up the
     * VPN SDK with them.
     */
    public void setServerConfig(String host, String carrierId) {
        getPrefs().edit()
                .putString("com.northghost.afvclient.STORED_HOST_KEY", host)
                .putString("com.northghost.afvclient.CARRIER_ID_KEY", carrierId)
                .apply();
        HydraSdk.init(this, host, carrierId);
    }
}
