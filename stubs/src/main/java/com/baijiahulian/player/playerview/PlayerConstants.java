/*
 * Stand-in for the player SDK's constants (com.baijiahulian.player.playerview, not served by any
 * registry): the hosts of the video service for the test, beta and online deployments
 * (PlayerInfoLoader picks one by index 0, 1, 2).
 */
package com.baijiahulian.player.playerview;

public final class PlayerConstants {
    public static final String BASE_TEST_URL = "https://test-api.videoplayer.example";
    public static final String BASE_BETA_URL = "https://beta-api.videoplayer.example";
    public static final String BASE_URL = "https://api.videoplayer.example";

    private PlayerConstants() {
    }
}
