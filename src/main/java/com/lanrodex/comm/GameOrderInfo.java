package com.lanrodex.comm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's payment request, as GameNative.jsSdkPay receives it in JSON.
 */
public class GameOrderInfo {
	private String productId;

	/**
	 * Never returns null: bad JSON is logged and leaves productId null; a missing key gives an
	 * empty string.
	 */
	public static GameOrderInfo parse(String payJson) {
		GameOrderInfo info = new GameOrderInfo();
		try {
			JSONObject obj = new JSONObject(payJson);
			//google play 的商品id
			info.productId = obj.optString("productId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public String getProductId() {
		return productId;
	}
}
