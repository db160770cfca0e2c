/*
 * Stand-in for the player SDK's center-view state (com.baijiahulian.player.playerview, not served
 * by any registry): what the center view shows.
 */
package com.baijiahulian.player.playerview;

public enum CenterViewStatus {
    NONE,
    LOADING,
    ERROR,
    WARNING
}
