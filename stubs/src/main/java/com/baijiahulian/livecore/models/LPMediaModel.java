/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;

public class LPMediaModel implements IMediaModel {
    private final IUserModel user;
    private final boolean videoOn;
    private final boolean audioOn;

    public LPMediaModel(IUserModel user, boolean videoOn, boolean audioOn) {
        this.user = user;
        this.videoOn = videoOn;
        this.audioOn = audioOn;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }
}
