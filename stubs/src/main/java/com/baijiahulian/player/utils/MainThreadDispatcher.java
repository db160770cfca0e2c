/*
 * Stand-in for the player SDK's main-thread dispatcher (com.baijiahulian.player.utils, not served
 * by any registry). post() queues a task on the main looper, where run() and then onMainThread()
 * are called; runOnMainThread() calls execute() on the main thread, at once when already there.
 */
package com.baijiahulian.player.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    private static volatile Handler mainHandler;

    private MainThreadDispatcher() {
    }

    private static Handler handler() {
        if (mainHandler == null) {
            synchronized (MainThreadDispatcher.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void post(final MainThreadTask task) {
        if (task == null) {
            return;
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                task.run();
                task.onMainThread();
            }
        });
    }

    public static void runOnMainThread(final MainThreadTask task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.execute();
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
        }
    }

    /** A unit of work for the main thread; subclasses override the part they need. */
    public static class MainThreadTask implements Runnable {
        @Override
        public void run() {
        }

        /** Called on the main thread after run() by post(). */
        public void onMainThread() {
        }

        /** Called on the main thread by runOnMainThread(). */
        public void execute() {
        }
    }
}
