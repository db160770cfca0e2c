/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.models.imodels;

import com.baijiahulian.livecore.context.LPConstants;

/** A chat message. An image message's content holds the image url. */
public interface IMessageModel {
    IUserModel getFrom();

    String getContent();

    LPConstants.MessageType getMessageType();
}
