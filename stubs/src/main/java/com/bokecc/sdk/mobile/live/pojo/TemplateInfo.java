/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): the room
 * template a login returns, telling which views the room shows.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * "1" turns the doc, chat or Q&A view on, anything else leaves it off.
 */
public class TemplateInfo {

    private final String pdfView;
    private final String chatView;
    private final String qaView;

    public TemplateInfo(String pdfView, String chatView, String qaView) {
        this.pdfView = pdfView;
        this.chatView = chatView;
        this.qaView = qaView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getQaView() {
        return qaView;
    }
}
