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

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "Message{eventType=" + eventType + ", param=" + param + "}";
    }
}
