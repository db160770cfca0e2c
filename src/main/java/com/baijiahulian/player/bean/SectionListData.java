/*
 * Gson-mapped response envelope for a section list, holding a status code, a message and the
 * nested array of sections.
 */
package com.baijiahulian.player.bean;

import com.google.gson.annotations.SerializedName;

// 多段视频列表
public class SectionListData {
    public int code;
    public String msg;
    public SectionList data;

    public static class SectionList {
        @SerializedName("section_list")
        public SectionItem[] sectionList;
    }

}
