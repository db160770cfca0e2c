/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Who is speaking (publishing media) and the students' requests to speak. In the stand-in room
 * nobody else publishes and no teacher answers a request, so the list of active users is empty,
 * a raised hand goes nowhere and no media or speak response arrives.
 */
public class SpeakQueueVM {
    private final PublishSubject<List<IMediaModel>> activeUsersSubject = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaChange = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaNew = PublishSubject.create();
    private final PublishSubject<IMediaModel> speakResponse = PublishSubject.create();

    /** Asks for the list of users who are publishing; it arrives on getObservableOfActiveUsers. */
    public void requestActiveUsers() {
        activeUsersSubject.onNext(new ArrayList<IMediaModel>());
    }

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        return activeUsersSubject;
    }

    /** A publishing user turned audio or video on or off. */
    public Observable<IMediaModel> getObservableOfMediaChange() {
        return mediaChange;
    }

    /** A user started publishing. */
    public Observable<IMediaModel> getObservableOfMediaNew() {
        return mediaNew;
    }

    /** The teacher's answer to this user's request to speak (video/audio on = allowed). */
    public Observable<IMediaModel> getObservableOfSpeakResponse() {
        return speakResponse;
    }

    /** Raises the hand. */
    public void requestSpeakApply() {
    }

    /** Lowers the hand. */
    public void cancelSpeakApply() {
    }

    /** Ends the observables (the room was left). */
    public void destroy() {
        activeUsersSubject.onCompleted();
        mediaChange.onCompleted();
        mediaNew.onCompleted();
        speakResponse.onCompleted();
    }
}
