/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;

import rx.Observable;
import rx.subjects.PublishSubject;

/** The room's chat. A message sent comes back on the receive observable, as the room echoes it. */
public class ChatVM {
    private final IUserModel currentUser;
    private final PublishSubject<IMessageModel> receiveMessage = PublishSubject.create();

    public ChatVM(IUserModel currentUser) {
        this.currentUser = currentUser;
    }

    /** Sends a text message; an empty one is not sent. */
    public void sendMessage(String content) {
        if (content == null || content.length() == 0) {
            return;
        }
        receiveMessage.onNext(new LPMessageModel(currentUser, content, LPConstants.MessageType.Text));
    }

    /** Every chat message of the room, on the thread that sent it. */
    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return receiveMessage;
    }

    /** Ends the observables (the room was left). */
    public void destroy() {
        receiveMessage.onCompleted();
    }
}
