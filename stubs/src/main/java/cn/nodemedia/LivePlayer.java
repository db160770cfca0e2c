/*
 * Stand-in for the NodeMedia live stream player (cn.nodemedia, not served by any registry).
 * It decodes and draws nothing: it reports to the delegate the events a player sends while it
 * opens a stream.
 */
package cn.nodemedia;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static player API: one stream at a time. Events reach the delegate on the player's thread.
 */
public final class LivePlayer {

    public static final int EVENT_CONNECTING = 1000;
    public static final int EVENT_CONNECTED = 1001;
    public static final int EVENT_CONNECT_FAILED = 1002;

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor();
    private static LivePlayerDelegate delegate;

    private LivePlayer() {
    }

    /** Nothing to set up: the stand-in opens no stream. */
    public static void init(Context ctx) {
    }

    public static void setDelegate(LivePlayerDelegate d) {
        delegate = d;
    }

    /** The surface the picture would be drawn on (the name is the player's own spelling). */
    public static void setUIVIew(SurfaceView view) {
    }

    /**
     * Opens url: reports 1000 and then 1001, or 1002 when url is empty. Returns 0, or -1 for an
     * empty url.
     */
    public static int startPlay(final String url) {
        if (url == null || url.trim().length() == 0) {
            post(EVENT_CONNECT_FAILED, "empty url");
            return -1;
        }
        post(EVENT_CONNECTING, url);
        post(EVENT_CONNECTED, url);
        return 0;
    }

    /** Stops playback. Sends no event. */
    public static int stopPlay() {
        return 0;
    }

    private static void post(final int event, final String msg) {
        final LivePlayerDelegate d = delegate;
        if (d == null) {
            return;
        }
        EVENTS.execute(new Runnable() {
            @Override
            public void run() {
                d.onEventCallback(event, msg);
            }
        });
    }
}
