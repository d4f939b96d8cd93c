/*
 * Buys Google Play in-app products through the store's billing service and reports every outcome
 * to one GooglePayCallbackInterface. PfuGooglePayInit must come first: it stores the callback and
 * binds the service, and the connection callback later fills mService. purchase asks the service
 * for a buy intent and launches it under RC_REQUEST. The store's reply comes back only if the host
 * activity forwards its onActivityResult here. Failures before launch answer at once with a code
 * and empty strings.
 */
package com.lanrodex.googlepay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/**
 * Google Play in-app billing (version 3): binds the store's billing service, starts its buy
 * intent and hands the store's answer to the GooglePayCallbackInterface. Codes are Google Play's.
 */
public class PfuGooglePay {
	private static final String TAG = "PfuGooglePay";
	// PfuGooglePay 自己的 startIntentSenderForResult 请求码
	public static final int RC_REQUEST = 10001;
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	/**
	 * This stays null until the binding connects and becomes null again after a disconnect, which
	 * is why purchase checks it.
	 */
	private IInAppBillingService mService;
	private GooglePayCallbackInterface mCallback;

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public void PfuGooglePayInit(Activity activity, GooglePayCallbackInterface callback) {
		mCallback = callback;
		// The explicit package limits the bind to the Play Store app's billing service.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void purchase(Activity activity, String sku) {
		// Binding is asynchronous, so a purchase made before onServiceConnected answers 3 at once
		// rather than waiting.
		if (mService == null) {
			Log.w(TAG, "purchase: billing service not connected");
			mCallback.googlepay_callback(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "", "", "");
			return;
		}
		try {
			// This asks with API version 3, product type inapp and an empty developer payload, and
			// the bundle's RESPONSE_CODE decides whether a buy intent is inside.
			Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(), sku, "inapp", "");
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				mCallback.googlepay_callback(response, "", "", "");
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The result comes back to the activity's onActivityResult with RC_REQUEST as its
			// request code.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Log.e(TAG, "purchase failed", e);
			mCallback.googlepay_callback(BILLING_RESPONSE_RESULT_ERROR, "", "", "");
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_REQUEST) {
			return false;
		}
		// The response starts as user-cancelled, so a result that is not RESULT_OK, or has no
		// data, reports 1 with empty purchase data and signature.
		int response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		String purchaseData = "";
		String signature = "";
		if (resultCode == Activity.RESULT_OK && data != null) {
			// A result with no RESPONSE_CODE extra counts as error 6.
			response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ERROR);
			if (data.getStringExtra("INAPP_PURCHASE_DATA") != null) {
				purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			}
			if (data.getStringExtra("INAPP_DATA_SIGNATURE") != null) {
				signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			}
		}
		mCallback.googlepay_callback(response, purchaseData, signature, "");
		// Returning true tells the caller the result was handled here, while other request codes
		// return false and stay with the caller.
		return true;
	}
}
