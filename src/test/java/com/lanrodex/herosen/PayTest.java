/*
 * Runs payment from the game's side through GameNative.jsSdkPay and checks the callbackPay script
 * the engine receives. Without a billing service the purchase answers code 3 at once. With a store
 * bound by the test, the activity is recreated so that the purchase reaches the store. A result
 * under another request code produces no pay script.
 */
package com.lanrodex.herosen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.lanrodex.comm.GameNative;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PayTest extends GameHost {
	/**
	 * The game's payment JSON carries only the product id, which is the field GameOrderInfo.parse
	 * reads.
	 */
	private static final String PAY = "{\"productId\":\"com.lanrodex.google.yxwd.6guaji\"}";

	@Test
	public void withNoStoreThePurchaseAnswersBillingUnavailable() throws Exception {
		GameNative.jsSdkPay(PAY);
		assertEquals("GameSdk.callbackPay(3,\"\",\"\");", awaitScript("GameSdk.callbackPay("));
	}

	@Test
	public void aPaidAnswerReachesTheGameEncodedWithItsSignature() throws Exception {
		// the test's own store, bound when the app starts again
		final String[] asked = new String[1];
		// Only getBuyIntent answers, and its bundle has no RESPONSE_CODE, so Bundle.getInt gives
		// 0, which purchase treats as OK.
		IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				asked[0] = sku;
				Bundle answer = new Bundle();
				answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent("buy"),
						PendingIntent.FLAG_IMMUTABLE));
				return answer;
			}
		};
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", "Billing"), store);
		// Recreating starts the activity again so its bind reaches the test's store, and
		// newScripts then drops the scripts from that start.
		controller.recreate();
		activity = controller.get();
		newScripts();

		GameNative.jsSdkPay(PAY);
		assertEquals("com.lanrodex.google.yxwd.6guaji", asked[0]);
		ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
		String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"com.lanrodex.google.yxwd.6guaji\"}";
		activity.onActivityResult(buy.requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "c2lnbg=="));
		// The purchase JSON reaches the game URL-encoded, for example { becomes %7B, and the
		// signature passes through unchanged.
		assertEquals("GameSdk.callbackPay(0,\"" + URLEncoder.encode(purchase, "UTF-8") + "\",\"c2lnbg==\");",
				awaitScript("GameSdk.callbackPay("));
	}

	@Test
	public void aResultUnderAnotherRequestCodeGoesToTheActivity() throws Exception {
		// Request code 7 is not RC_REQUEST, so PfuGooglePay returns false and sends nothing.
		activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
		for (String script : newScripts()) {
			assertTrue(script, !script.startsWith("GameSdk.callbackPay("));
		}
	}
}
