package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK WechatMoments platform (not served by any registry); see {@link Platform}.
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
