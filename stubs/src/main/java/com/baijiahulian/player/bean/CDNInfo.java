/*
 * Stand-in for the player SDK's CDN bean (com.baijiahulian.player.bean, not served by any
 * registry). Field names are the JSON keys.
 */
package com.baijiahulian.player.bean;

public class CDNInfo {
    /** Playable address; PlayerInfoLoader fills it from the decoded enc_url. */
    public String url;
    /** Encoded address as sent by the server. */
    public String enc_url;
    /** Name of the CDN line. */
    public String cdn;

    public CDNInfo() {
    }
}
