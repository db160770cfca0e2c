/*
 * Declares the callbacks a push screen view receives: online count, incoming and outgoing chat
 * entries, live start, live stop and push errors; its presenter contract is empty.
 */
package com.bokecc.dwlivedemo_new.contract;

import com.bokecc.dwlivedemo_new.base.contract.BaseContract;
import com.bokecc.dwlivedemo_new.module.ChatEntity;

public interface PushContract {

	interface View extends BaseContract.View {

		void setOnlineCount(int count);
		void addChatMessage(ChatEntity entity);
		void sendChatMessage(ChatEntity entity);
		void onLiveStart();
		void onLiveStop();
		void onPushError();

	}

	interface Presenter {
	}
}
