/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

/** The users in the room. In the stand-in room that is only the current user. */
public class OnlineUserVM {
    private final List<IUserModel> users = new ArrayList<>();

    public OnlineUserVM(IUserModel currentUser) {
        users.add(currentUser);
    }

    public int getUserCount() {
        return users.size();
    }

    /** A copy of the list of users in the room. */
    public List<IUserModel> getOnlineUsers() {
        return new ArrayList<>(users);
    }
}
