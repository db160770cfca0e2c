/*
 * Stand-in for the hubble statistics SDK (com.valravia.hubble.sdk, not served by any registry).
 * It is a plain stand-in: nothing is sent anywhere.
 * AppInfo describes the reporting app.
 */
package com.valravia.hubble.sdk.model;

public class AppInfo {
    public String appId;
    public String version;
    public String channel;

    public AppInfo() {
    }
}
