// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
// Its sign-in service and the VPN tunnel are not rebuilt: a configured carrier signs in, and a
// session only goes through its states. The country list is read from the backend host.
// Every callback is delivered at once on the calling thread.
package com.anchorfree.hydrasdk;

import android.content.Context;

import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HydraSdk {
    private static String host;
    private static String carrierId;
    private static boolean loggedIn;
    private static VPNState state = VPNState.IDLE;
    private static SessionConfig session;
    private static final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();

    /** Sets the backend host and carrier id; a new configuration must sign in again. */
    public static void init(Context context, String backendHost, String carrier) {
        host = backendHost;
        carrierId = carrier;
        loggedIn = false;
    }

    /** Whether a sign-in succeeded. */
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /** Signs in with the configured carrier; the stand-in's sign-in service takes any carrier. */
    public static void login(AuthMethod method, Callback<User> callback) {
        loggedIn = true;
        callback.success(new User(carrierId));
    }

    /** The backend's countries: "<host>/countries", one country code a line. */
    public static void countries(Callback<List<Country>> callback) {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(host + "/countries").openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) countries.add(new Country(line.trim()));
            }
        } catch (IOException | RuntimeException e) {
            callback.failure(new NetworkRelatedException("Can't read countries from " + host + ": " + e));
            return;
        }
        callback.success(countries);
    }

    /** Starts a session. */
    public static void startVPN(SessionConfig config, Callback<ServerCredentials> callback) {
        if (!loggedIn) {
            callback.failure(new ApiHydraException("NOT_AUTHORIZED"));
            return;
        }
        session = config;
        setState(VPNState.CONNECTING_CREDENTIALS);
        setState(VPNState.CONNECTED);
        for (TrafficListener listener : trafficListeners) listener.onTrafficUpdate(0, 0);
        callback.success(new ServerCredentials(config.country));
    }

    /** Ends the running session of that tag. */
    public static void stopVPN(String tag, CompletableCallback callback) {
        if (session != null && session.tag.equals(tag)) {
            session = null;
            setState(VPNState.IDLE);
        }
        callback.complete();
    }

    /** The current state. */
    public static void getVpnState(Callback<VPNState> callback) {
        callback.success(state);
    }

    /** The running session's information. */
    public static void getSessionInfo(Callback<SessionInfo> callback) {
        if (session == null) {
            callback.failure(new HydraException("No session is running"));
        } else {
            callback.success(new SessionInfo(session));
        }
    }

    public static void addVpnListener(VpnStateListener listener) {
        stateListeners.add(listener);
    }

    public static void removeVpnListener(VpnStateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    private static void setState(VPNState newState) {
        state = newState;
        for (VpnStateListener listener : stateListeners) listener.vpnStateChanged(newState);
    }
}
