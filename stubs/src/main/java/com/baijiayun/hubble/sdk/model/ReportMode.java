/*
 * Stand-in for the Baijiayun statistics SDK (com.baijiayun.hubble.sdk, not served by any
 * registry). It is a plain stand-in: nothing is sent anywhere.
 * ReportMode says when events would be sent.
 */
package com.baijiayun.hubble.sdk.model;

public enum ReportMode {
    realTime,
    wifiRealTime
}
