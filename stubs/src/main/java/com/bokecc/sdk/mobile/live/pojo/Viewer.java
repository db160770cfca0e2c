/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): the viewer
 * that a live login admitted.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Id and name the viewer logged in with.
 */
public class Viewer {

    private final String id;
    private final String name;

    public Viewer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
