// Stand-in for the Facebook SDK (it comes only as an AAR whose dependencies are not on Maven
// Central): starting it only records that it was started.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static boolean initialized;

	public static synchronized void sdkInitialize(Context applicationContext) {
		// Null clears the flag here; the real SDK throws.
		initialized = applicationContext != null;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}
}
