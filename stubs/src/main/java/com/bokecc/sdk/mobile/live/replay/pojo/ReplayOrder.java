/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): the order of
 * replay messages in their TreeSets.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages sort by their second in the class; ones of the same second keep the order they were
 * made in, so a TreeSet drops none of them.
 */
final class ReplayOrder {

    private static final AtomicLong NEXT = new AtomicLong();

    private ReplayOrder() {
    }

    static long next() {
        return NEXT.getAndIncrement();
    }

    static int compare(int time, long seq, int otherTime, long otherSeq) {
        if (time != otherTime) {
            return time < otherTime ? -1 : 1;
        }
        return seq < otherSeq ? -1 : (seq == otherSeq ? 0 : 1);
    }
}
