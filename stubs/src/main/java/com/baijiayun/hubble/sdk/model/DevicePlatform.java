/*
 * Stand-in for the Baijiayun statistics SDK (com.baijiayun.hubble.sdk, not served by any
 * registry). It is a plain stand-in: nothing is sent anywhere.
 */
package com.baijiayun.hubble.sdk.model;

public enum DevicePlatform {
    AndroidPhone,
    AndroidPad
}
