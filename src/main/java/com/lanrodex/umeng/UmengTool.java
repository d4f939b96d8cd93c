package com.lanrodex.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics: the app key and channel come from the manifest's UMENG_APPKEY and
 * UMENG_CHANNEL meta-data; the session follows the activity's onResume and onPause.
 */
public class UmengTool {
	/**
	 * init must run before onResume or onPause, which hand this activity to MobclickAgent.
	 */
	private static Activity mActivity;

	public static void init(Activity activity, boolean debug) {
		mActivity = activity;
		MobclickAgent.setDebugMode(debug);
	}

	public static void onResume() {
		MobclickAgent.onResume(mActivity);
	}

	public static void onPause() {
		MobclickAgent.onPause(mActivity);
	}
}
