/*
 * Stand-in for the push SDK of com.bokecc.sdk.mobile (not served by any registry): an upload
 * node the push screens list. The code only names the type, so it carries nothing.
 */
package com.bokecc.sdk.mobile.push.entity;

public class SpeedRtmpNode {
}
