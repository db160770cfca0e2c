/*
 * Gson-mapped description of one video section, with snake_case JSON keys mapped to camelCase
 * fields.
 */
package com.baijiahulian.player.bean;

import com.google.gson.annotations.SerializedName;

public class SectionItem {
    @SerializedName("video_id")
    public long videoId;
    public String title;
    @SerializedName("serial_number")
    public long serialNumber;
    @SerializedName("partner_id")
    public long partnerId;
}
