/*
 * Stand-in for the network-tools ping library (com.stealthcopter.networktools, not served by any
 * registry), keeping the method names its caller uses.
 * PingStats sums up a run of echoes.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {
    public final InetAddress address;
    public final long noPings;
    public final long packetsLost;
    public final float averageTimeTaken;

    public PingStats(InetAddress address, long noPings, long packetsLost, float averageTimeTaken) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.averageTimeTaken = averageTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{address=" + address + ", pings=" + noPings + ", lost=" + packetsLost
                + ", avg=" + averageTimeTaken + "ms}";
    }
}
