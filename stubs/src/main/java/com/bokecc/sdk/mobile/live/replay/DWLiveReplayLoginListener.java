/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): the outcome
 * of DWLiveReplay.startLogin. Exactly one of the two is called, on the main thread.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public interface DWLiveReplayLoginListener {

    void onException(DWLiveException e);

    void onLogin(TemplateInfo templateInfo);
}
