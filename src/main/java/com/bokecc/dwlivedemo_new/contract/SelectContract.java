/*
 * Declares a view that lists SpeedRtmpNode entries and shows or hides a progress indicator, plus
 * an empty presenter contract.
 */
package com.bokecc.dwlivedemo_new.contract;

import com.bokecc.dwlivedemo_new.base.contract.BaseContract;
import com.bokecc.sdk.mobile.push.entity.SpeedRtmpNode;

import java.util.ArrayList;

public interface SelectContract {

	interface View extends BaseContract.View {
		void showSpeedNodes(ArrayList<SpeedRtmpNode> nodes);
		void showProgress();
		void hideProgress();
	}

	interface presenter {

	}
}
