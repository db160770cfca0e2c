/*
 * Stand-in for the network-tools ping library (com.stealthcopter.networktools, not served by any
 * registry), keeping the method names its caller uses.
 * PingResult is the outcome of one echo.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    private final InetAddress address;
    private final boolean reachable;
    private final String error;
    private final float timeTaken;

    public PingResult(InetAddress address, boolean reachable, String error, float timeTaken) {
        this.address = address;
        this.reachable = reachable;
        this.error = error;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() {
        return reachable;
    }

    public boolean hasError() {
        return error != null;
    }

    /** the address pinged */
    public InetAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "PingResult{address=" + address + ", reachable=" + reachable + ", error=" + error
                + ", timeTaken=" + timeTaken + "}";
    }
}
