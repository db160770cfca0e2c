/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * LivePlayerInfo describes one playing stream.
 */
package com.baijiahulian.avsdk.liveplayer;

public class LivePlayerInfo {
    public int streamId;
    public String url;
    public int mediaType;
    public long bufferTime;

    public LivePlayerInfo() {
    }
}
