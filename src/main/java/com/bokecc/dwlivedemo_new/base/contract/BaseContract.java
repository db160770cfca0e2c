/*
 * Declares base view callbacks for showing a message and dismissing a dialog, plus an empty
 * presenter contract.
 */
package com.bokecc.dwlivedemo_new.base.contract;

public interface BaseContract {

	interface View{

		void showMessage(String msg);
		void dismissDialog();

	}

	interface Presenter{

	}
}
