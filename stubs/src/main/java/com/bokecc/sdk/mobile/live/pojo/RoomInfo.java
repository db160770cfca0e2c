/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): the live
 * room a login entered.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Room name and description (the description may be empty).
 */
public class RoomInfo {

    private final String name;
    private final String desc;

    public RoomInfo(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
