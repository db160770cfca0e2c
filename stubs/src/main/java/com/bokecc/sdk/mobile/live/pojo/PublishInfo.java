/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): the publish
 * state a live login reports. The code only receives it, so it carries nothing.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
