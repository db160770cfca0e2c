/*
 * Gson-mapped playback entry for one definition, holding its CDN list and size.
 */
package com.baijiahulian.player.bean;

import com.google.gson.annotations.SerializedName;

public class PlayItem {

    public String definition;
    @SerializedName("cdn_list")
    public CDNInfo[] cdnList;
    public long size;
}
