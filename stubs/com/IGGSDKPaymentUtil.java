/*
 * Stand-in for the maker's billing SDK, which no registry serves: it logs each request under the
 * tag "IGGSDKPaymentUtil" and answers unpaid; no purchase or subscription ever completes. A
 * currency's price is only what a test's own call has set, else "".
 */
package com;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IGGSDKPaymentUtil {

	private static final String TAG = "IGGSDKPaymentUtil";

	private static final Map<Integer, String> sPrices = new HashMap<>();

	public static void buyItem(String productId, String orderId) {
		Log.d(TAG, "buyItem productId=" + productId + " orderId=" + orderId + ": unpaid");
	}

	public static void SubscribeItem(String productId, String orderId) {
		Log.d(TAG, "SubscribeItem productId=" + productId + " orderId=" + orderId + ": unpaid");
	}

	public static String getGPCurrencyPrice(int payCurrencyType) {
		String price = sPrices.containsKey(payCurrencyType) ? sPrices.get(payCurrencyType) : "";
		Log.d(TAG, "getGPCurrencyPrice payCurrencyType=" + payCurrencyType + ": \"" + price + "\"");
		return price;
	}

	/** For tests only: the price the store lists for a currency type. */
	public static void setGPCurrencyPriceForTest(int payCurrencyType, String price) {
		sPrices.put(payCurrencyType, price);
	}
}
