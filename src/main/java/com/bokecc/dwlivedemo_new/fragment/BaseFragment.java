/*
 * Fragment base that holds the attached Context only between onAttach and onDetach and offers
 * shared parameter key names and a page size of 20. Subclasses must implement initParams to
 * receive a string map.
 */
package com.bokecc.dwlivedemo_new.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Map;

public abstract  class BaseFragment extends Fragment {

	Context context;

	String userIdKey = "userid";
	String roomIdKey = "roomid";
	String liveIdKey = "liveid";
	String recordIdKey = "recordid";
	int pageSize = 20;

	public abstract void initParams(Map<String, String> params);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		context = null;
	}

}
