// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
// Its sign-in service and the VPN tunnel are not rebuilt: a configured carrier signs in, and a
// session only goes through its states. The country list is read from the backend host.
// Every callback is delivered at once on the calling thread.
package com.anchorfree.hydrasdk;

import android.content.Context;

import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.e0.b;
import com.anchorfree.hydrasdk.e0.c_2;
import com.anchorfree.hydrasdk.e0.i_2;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.vpnservice.f2;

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
    private static f2 state = f2.IDLE;
    private static SessionConfig session;
    private static final List<com.anchorfree.hydrasdk.e0.f_2> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<i_2> trafficListeners = new CopyOnWriteArrayList<>();

    /** Sets the backend host and carrier id; a new configuration must sign in again. */
    public static void init(Context context, String backendHost, String carrier) {
        host = backendHost;
        carrierId = carrier;
        loggedIn = false;
    }

    /** Whether a sign-in succeeded. */
    public static boolean D() {
        return loggedIn;
    }

    /** Signs in with the configured carrier; the stand-in's sign-in service takes any carrier. */
    public static void F(com.anchorfree.hydrasdk.api.f_2 method, b<User> callback) {
        loggedIn = true;
        callback.b(new User(carrierId));
    }

    /** The backend's countries: "<host>/countries", one country code a line. */
    public static void t(b<List<Country>> callback) {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(host + "/countries").openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) countries.add(new Country(line.trim()));
            }
        } catch (IOException | RuntimeException e) {
            callback.a(new NetworkRelatedException("Can't read countries from " + host + ": " + e));
            return;
        }
        callback.b(countries);
    }

    /** Starts a session. */
    public static void L(SessionConfig config, b<ServerCredentials> callback) {
        if (!loggedIn) {
            callback.a(new ApiHydraException("NOT_AUTHORIZED"));
            return;
        }
        session = config;
        setState(f2.CONNECTING_CREDENTIALS);
        setState(f2.CONNECTED);
        for (i_2 listener : trafficListeners) listener.i0(0, 0);
        callback.b(new ServerCredentials(config.country));
    }

    /** Ends the running session of that tag. */
    public static void N(String tag, c_2 callback) {
        if (session != null && session.tag.equals(tag)) {
            session = null;
            setState(f2.IDLE);
        }
        callback.R();
    }

    /** The current state. */
    public static void y(b<f2> callback) {
        callback.b(state);
    }

    /** The running session's information. */
    public static void x(b<z> callback) {
        if (session == null) {
            callback.a(new HydraException("No session is running"));
        } else {
            callback.b(new z(session));
        }
    }

    public static void m(com.anchorfree.hydrasdk.e0.f_2 listener) {
        stateListeners.add(listener);
    }

    public static void J(com.anchorfree.hydrasdk.e0.f_2 listener) {
        stateListeners.remove(listener);
    }

    public static void n(i_2 listener) {
        trafficListeners.add(listener);
    }

    public static void I(i_2 listener) {
        trafficListeners.remove(listener);
    }

    private static void setState(f2 newState) {
        state = newState;
        for (com.anchorfree.hydrasdk.e0.f_2 listener : stateListeners) listener.vpnStateChanged(newState);
    }
}
