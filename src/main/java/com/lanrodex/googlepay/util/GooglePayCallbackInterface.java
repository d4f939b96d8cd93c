package com.lanrodex.googlepay.util;

/**
 * PfuGooglePay always passes skuDetails empty, and all three strings empty when no purchase came
 * back.
 */
public interface GooglePayCallbackInterface {
	//支付结果回调, responseCode 为 google play 的返回码 (0 成功)
	public void googlepay_callback(int responseCode, String payJSONdata, String sign, String skuDetails);
}
