/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): what a live
 * room sends while it is watched. Called on the main thread.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

public interface DWLiveListener {

    /** A public chat message of the room, the viewer's own ones included. */
    void onPublicChatMessage(ChatMessage msg);

    /** A question asked in the room, the viewer's own ones included. */
    void onQuestion(Question question);

    void onException(DWLiveException e);
}
