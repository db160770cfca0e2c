/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;

public class LPMessageModel implements IMessageModel {
    private final IUserModel from;
    private final String content;
    private final LPConstants.MessageType messageType;

    public LPMessageModel(IUserModel from, String content, LPConstants.MessageType messageType) {
        this.from = from;
        this.content = content;
        this.messageType = messageType;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return messageType;
    }
}
