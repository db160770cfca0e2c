/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.context;

import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.viewmodels.ChatVM;
import com.baijiahulian.livecore.viewmodels.OnlineUserVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/** An entered room. Made by LiveSDK.enterRoom. */
public class LiveRoom {
    private final IUserModel currentUser;
    private final LPPlayer player = new LPPlayer();
    private final LPRecorder recorder = new LPRecorder();
    private final ChatVM chatVM;
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final OnlineUserVM onlineUserVM;
    private final BehaviorSubject<Integer> userNumber;
    private final PublishSubject<IUserInModel> userIn = PublishSubject.create();
    private final PublishSubject<String> userOut = PublishSubject.create();
    private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();
    private boolean quit;

    public LiveRoom(IUserModel currentUser) {
        this.currentUser = currentUser;
        this.chatVM = new ChatVM(currentUser);
        this.onlineUserVM = new OnlineUserVM(currentUser);
        this.userNumber = BehaviorSubject.create(onlineUserVM.getUserCount());
    }

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    /** The number of users in the room; the current number comes at once on subscribing. */
    public Observable<Integer> getObservableOfUserNumberChange() {
        return userNumber;
    }

    public Observable<IUserInModel> getObservableOfUserIn() {
        return userIn;
    }

    /** The id of a user who left. */
    public Observable<String> getObservableOfUserOut() {
        return userOut;
    }

    /** The same account entered from another client; the room should be left. */
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return loginConflict;
    }

    /** Ends the class for everyone (teacher only). The stand-in room has no class running to end. */
    public void requestClassEnd() {
    }

    /** Leaves the room: stops playing and publishing and ends every observable. */
    public void quitRoom() {
        if (quit) {
            return;
        }
        quit = true;
        recorder.stopPublishing();
        chatVM.destroy();
        speakQueueVM.destroy();
        userNumber.onCompleted();
        userIn.onCompleted();
        userOut.onCompleted();
        loginConflict.onCompleted();
    }
}
