/*
 * Stand-in for the network-tools ping library (com.stealthcopter.networktools, not served by any
 * registry), keeping the method names its caller uses.
 * Ping resolves a host and sends echoes with InetAddress.isReachable on its own thread, reporting
 * each result and then the totals to the listener.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private final InetAddress address;
    private int timeOutMillis = 1000;
    private int delayMillis = 1000;
    private int times = 1;
    private volatile boolean cancelled;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public interface PingListener {
        void onResult(PingResult result);

        void onFinished(PingStats stats);
    }

    /** Resolves the host. */
    public static Ping onAddress(String host) throws UnknownHostException {
        return new Ping(InetAddress.getByName(host));
    }

    /** The pause between echoes. */
    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = Math.max(0, delayMillis);
        return this;
    }

    /** How long one echo may take. */
    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = Math.max(0, timeOutMillis);
        return this;
    }

    /** How many echoes; 0 means until cancelled. */
    public Ping setTimes(int times) {
        this.times = Math.max(0, times);
        return this;
    }

    /** No more echoes after the current one. */
    public void cancel() {
        cancelled = true;
    }

    /** Runs the echoes on a new thread. */
    public Ping doPing(final PingListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long sent = 0;
                long lost = 0;
                float totalTime = 0;
                while (!cancelled && (times == 0 || sent < times)) {
                    long start = System.nanoTime();
                    boolean reachable = false;
                    String error = null;
                    try {
                        reachable = address.isReachable(timeOutMillis);
                    } catch (IOException e) {
                        error = e.getMessage() == null ? e.toString() : e.getMessage();
                    }
                    float taken = (System.nanoTime() - start) / 1e6f;
                    sent++;
                    if (reachable) {
                        totalTime += taken;
                    } else {
                        lost++;
                    }
                    if (listener != null) {
                        listener.onResult(new PingResult(address, reachable, error, taken));
                    }
                    if (cancelled || (times != 0 && sent >= times)) {
                        break;
                    }
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (listener != null) {
                    long received = sent - lost;
                    listener.onFinished(new PingStats(address, sent, lost, received > 0 ? totalTime / received : 0));
                }
            }
        }, "ping");
        thread.setDaemon(true);
        thread.start();
        return this;
    }
}
