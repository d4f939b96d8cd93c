/*
 * Initializes the Facebook SDK with the activity's application context.
 */
package com.lanrodex.facebook;

import android.app.Activity;

import com.facebook.FacebookSdk;

public class FacebookTool {

	public static void init(Activity activity) {
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
	}
}
