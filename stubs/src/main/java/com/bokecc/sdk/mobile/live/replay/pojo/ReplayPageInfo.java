/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): one document
 * page change of a recorded class. The code only passes lists of it on, so it carries nothing.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
}
