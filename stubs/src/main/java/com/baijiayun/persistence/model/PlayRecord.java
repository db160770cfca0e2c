/*
 * Stand-in for the Baijiayun persistence bean (com.baijiayun.persistence.model, not served by any
 * registry): the last position of one video for memory play, stored as JSON. Records are equal
 * when their video ids are.
 */
package com.baijiayun.persistence.model;

public class PlayRecord {
    public long videoId;
    /** position in seconds */
    public int pos;
    /** duration in seconds */
    public int duration;

    public PlayRecord() {
    }

    public PlayRecord(long videoId, int pos, int duration) {
        this.videoId = videoId;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayRecord && ((PlayRecord) o).videoId == videoId;
    }

    @Override
    public int hashCode() {
        return (int) (videoId ^ (videoId >>> 32));
    }

    @Override
    public String toString() {
        return "PlayRecord{videoId=" + videoId + ", pos=" + pos + ", duration=" + duration + "}";
    }
}
