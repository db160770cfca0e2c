/*
 * Stand-in for the Baijiayun statistics SDK (com.baijiayun.hubble.sdk, not served by any
 * registry). It is a plain stand-in: nothing is sent anywhere.
 * AppInfo describes the reporting app.
 */
package com.baijiayun.hubble.sdk.model;

public class AppInfo {
    public String channel;
    public String version;
    public DevicePlatform devicePlatform;
    public String type;

    public AppInfo() {
    }
}
