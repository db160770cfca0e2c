/*
 * Stand-in for the Baijiayun download constants (com.baijiayun.download.constant, not served by
 * any registry). The ordinal is the definition code the downloader uses: 0 low, 1 high, 2 superHD,
 * 3 720p, 4 1080p; keep the order.
 */
package com.baijiayun.download.constant;

public enum VideoDefinition {
    LOW,
    HIGH,
    SUPER_HD,
    P720,
    P1080
}
