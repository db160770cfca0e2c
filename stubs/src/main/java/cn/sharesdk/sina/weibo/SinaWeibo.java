package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK SinaWeibo platform (not served by any registry); see {@link Platform}.
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
