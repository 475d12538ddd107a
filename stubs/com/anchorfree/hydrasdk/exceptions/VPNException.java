// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry here serves.
package com.anchorfree.hydrasdk.exceptions;

/** An error of the VPN service, with its code. */
public class VPNException extends HydraException {
    private final int code;

    public VPNException(int code) {
        super("VPN error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
