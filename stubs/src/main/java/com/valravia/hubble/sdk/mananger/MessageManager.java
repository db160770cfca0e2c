/*
 * Stand-in for the hubble statistics SDK (com.valravia.hubble.sdk, not served by any registry).
 * It is a plain stand-in: nothing is sent anywhere.
 * MessageManager writes each message to logcat.
 */
package com.valravia.hubble.sdk.mananger;

import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.Logger;

public class MessageManager {
    private static volatile MessageManager instance;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public void addMessage(Message message) {
        if (message != null) {
            Logger.d("MessageManager", "message " + message);
        }
    }
}
