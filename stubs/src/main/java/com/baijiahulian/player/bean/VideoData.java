/*
 * Stand-in for the player SDK's play-info envelope (com.baijiahulian.player.bean, not served by
 * any registry): the JSON answer of getPlayUrl.
 */
package com.baijiahulian.player.bean;

public class VideoData {
    public int code;
    public String msg;
    public VideoItem data;
}
