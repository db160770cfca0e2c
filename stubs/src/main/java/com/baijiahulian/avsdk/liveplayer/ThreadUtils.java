/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * ThreadUtils holds thread helpers of the camera capturer.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Checks that calls come from one thread; the first checked call picks the thread. */
    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }

    /** Runs the task at the front of the handler's queue and waits for it, ignoring interrupts. */
    public static void invokeAtFrontUninterruptibly(Handler handler, final Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException[] failure = new RuntimeException[1];
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public static void joinUninterruptibly(Thread thread) {
        boolean interrupted = false;
        while (true) {
            try {
                thread.join();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
