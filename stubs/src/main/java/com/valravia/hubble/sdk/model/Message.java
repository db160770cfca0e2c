/*
 * Stand-in for the hubble statistics SDK (com.valravia.hubble.sdk, not served by any registry).
 * It is a plain stand-in: nothing is sent anywhere.
 * Message is one statistics event.
 */
package com.valravia.hubble.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class Message {
    private AppInfo appInfo;
    private Map<String, String> param = new HashMap<>();
    private String eventType;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "Message{eventType=" + eventType + ", param=" + param + "}";
    }
}
