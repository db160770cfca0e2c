/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel, IUserInModel {
    private final String userId;
    private final String name;
    private final String avatar;
    private final LPConstants.LPUserType type;
    private final LPConstants.LPEndType endType;

    public LPUserModel(String userId, String name, String avatar, LPConstants.LPUserType type,
                       LPConstants.LPEndType endType) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
        this.endType = endType;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }

    @Override
    public IUserModel getUser() {
        return this;
    }
}
