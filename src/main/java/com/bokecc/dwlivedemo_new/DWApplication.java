/*
 * Application subclass that keeps a static context and, at process start, sets up crash reporting,
 * the push engine and the live SDK logger.
 */
package com.bokecc.dwlivedemo_new;

import android.app.Application;
import android.content.Context;

import com.bokecc.sdk.mobile.live.logging.LogHelper;
import com.bokecc.sdk.mobile.push.DWPushEngine;
import com.tencent.bugly.crashreport.CrashReport;

public class DWApplication extends Application {

	static Context appContext;

	public static Context getAppContext(){
		return appContext;
	}
	@Override
	public void onCreate() {

		super.onCreate();

		// Set once on the first onCreate; getAppContext returns null before that.
		if (appContext == null) {
			appContext = this;
		}

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

		DWPushEngine.init(this,false);
		LogHelper.getInstance().init(appContext,true, null);
	}
}
