package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay call (billing is not rebuilt here). It answers unpaid (resultStatus
 * 6001), unless a test has called setPaid(true): then 9000, with a result that carries the
 * order's sign.
 */
public class PayTask {
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (!paid) {
			result.put("resultStatus", "6001");
			result.put("result", "");
			result.put("memo", "unpaid");
			return result;
		}
		String sign = "";
		for (String pair : orderInfo.split("&"))
			if (pair.startsWith("sign="))
				sign = pair.substring(5);
		result.put("resultStatus", "9000");
		result.put("result", "{\"order\":" + JSONObject.quote(orderInfo) + ",\"sign\":" + JSONObject.quote(sign) + "}");
		result.put("memo", "");
		return result;
	}
}
