package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Umeng's analytics SDK (no served version has these calls): each call is written to
 * the log under the tag "Umeng", an event with its values in name order.
 */
public class MobclickAgent {
	protected static void record(String what) {
		Log.i("Umeng", what);
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		record("onEvent " + eventId + " " + new TreeMap<String, String>(values));
	}
}
