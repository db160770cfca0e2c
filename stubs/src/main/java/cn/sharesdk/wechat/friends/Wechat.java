package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK Wechat platform (not served by any registry); see {@link Platform}.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
