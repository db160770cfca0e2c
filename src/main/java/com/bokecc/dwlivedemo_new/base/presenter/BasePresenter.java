/*
 * Keeps the activity and the view given to the constructor, typed to any BaseContract.View, so
 * subclasses can call back into that view.
 */
package com.bokecc.dwlivedemo_new.base.presenter;

import android.app.Activity;

import com.bokecc.dwlivedemo_new.base.contract.BaseContract;

public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {

	protected Activity activity;
	protected T view;

	public BasePresenter(Activity activity, T view) {
		this.activity = activity;
		this.view = view;
	}
}
