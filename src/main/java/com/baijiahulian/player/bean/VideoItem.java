/*
 * Gson-mapped video metadata covering play entries per definition, watermark, sections, ad
 * configuration and related settings, with SerializedName tying snake_case JSON keys to fields.
 */
package com.baijiahulian.player.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoItem {

    @SerializedName("video_id")
    public long videoId;
    public long duration;
    @SerializedName("play_info")
    public PlayInfo playInfo;
    @SerializedName("report_interval")
    public int reportInterval;
    @SerializedName("logo_url")
    public String logoUrl;
    @SerializedName("video_watermark")
    public WaterMark waterMark;
    @SerializedName("playback_default_definition")
    public String playbackDefDefinition;
    @SerializedName("vod_default_definition")
    public String vodDefaultDefinition;
    @SerializedName("video_info")
    public SectionItem videoInfo;
    @SerializedName("section_list")
    public SectionItem[] sectionList;
    /**
     * Read by the ad presenter, which uses only the first entry of start or end.
     */
    public AdInfo ad;

    @SerializedName("start_video")
    public String startVideo;
    @SerializedName("end_video")
    public String endVideo;
    @SerializedName("init_pic")
    public String initPicture;

    public List<DefinitionItem> definition;

    public String guid;

    public static class WaterMark {

        public String pos;
        public String url;
    }

    public static class PlayInfo {

        public PlayItem low;
        public PlayItem high;
        public PlayItem superHD;
        /**
         * The annotations map JSON keys that begin with a digit, which cannot be Java identifiers,
         * onto underscore-prefixed fields.
         */
        @SerializedName("720p")
        public PlayItem _720p;
        @SerializedName("1080p")
        public PlayItem _1080p;
    }

    public static class DefinitionItem {

        public String name;
        public String type;
    }

    public static class AdItemInfo {

        @SerializedName("ad_type")
        public int adType;
        public int width;
        public int height;
        public String description;
        @SerializedName("img_url")
        public String imageUrl;
        @SerializedName("ad_id")
        public long adId;
        @SerializedName("click_jump_url")
        public String jumpUrl;
        /**
         * Seconds of countdown; the ad presenter caps it at 100.
         */
        public int duration;
        /**
         * The presenter treats 1 as skippable and any other value as not.
         */
        @SerializedName("skip_ad")
        public int skipAd; //跳过
        /**
         * Together with duration it sets the skip moment: the skip button shows when duration
         * minus this many seconds remain.
         */
        @SerializedName("skip_ad_seconds")
        public int skipAdSeconds; //可跳过时间
        /**
         * Only a value of 1 makes the presenter run the per-second countdown.
         */
        @SerializedName("show_timer")
        public int showTimer; //计时器
    }

    public static class AdInfo {

        /**
         * In the presenter, position 1 reads start and position 2 reads end.
         */
        public AdItemInfo[] start;
        public AdItemInfo[] end;
    }

}
