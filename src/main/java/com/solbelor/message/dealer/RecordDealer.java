/*
 * Turns a tagged text record into an analytics event. The title is split at its first comma into
 * an event name and a payload. The name picks a branch that puts the payload into a parameter map
 * and sends it with MobclickAgent.onEvent under the same name, using MyProcessor.act as context.
 * Two-field payloads are split on semicolons by Split; START, FINISH and FAIL_MISSION go to
 * UMGameAgent level tracking instead, and DOLLAR_BUY also records a payment. Any exception during
 * parsing or sending is caught and logged, so a bad record is dropped rather than thrown to the
 * caller.
 */
package com.solbelor.message.dealer;

import android.util.Log;

import com.solbelor.message.ActivityMessage;
import com.solbelor.message.MyProcessor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class RecordDealer {

	/**
	 * Unknown event names, and titles without a comma, fall through every branch and send nothing.
	 */
	public static void Deal(String title, ActivityMessage.Umessage msg) {
		try {
			// Only the first comma splits: "USE_ITEM,3;bomb" gives name "USE_ITEM" and payload
			// "3;bomb", and any later commas stay in the payload.
			int index = title.indexOf(',');
			if (index >= 0) {
				String eventTitle = title.substring(0, index);
				String eventNexthalf = "";
				// A title ending in its comma, such as "TUTORIAL,", keeps the payload as the empty
				// string and still sends the event.
				if ((index + 1) < title.length()) {
					eventNexthalf = title.substring(index + 1);
				}

				Log.e("xxx", "eventNexthalf  " + eventNexthalf);

				if (eventTitle.equals("MISSION_COMPLETE")) {

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_COMPLETE", map);

				} else if (eventTitle.equals("MISSION_FAILED")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_FAILED", map);
				} else if (eventTitle.equals("MISSION_BOSS_COMPLETE")) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Two-field payloads need a semicolon: "5;200" gives level "5" and money
					// "200". A payload of "5" alone yields a one-element array, so strs[1] throws,
					// the catch logs it and no event is sent.
					String strs[] = Split(eventNexthalf);
					map.put("level", strs[0]);
					map.put("money", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_BOSS_COMPLETE", map);
				} else if (eventTitle.equals("MISSION_BOSS_FAILED")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_BOSS_FAILED", map);
				} else if (eventTitle.equals("MISSION_SNIPER_FAILED")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_SNIPER_FAILED", map);
				} else if (eventTitle.equals("USE_ITEM")) {
					HashMap<String, String> map = new HashMap<String, String>();
					String strs[] = Split(eventNexthalf);
					map.put("level", strs[0]);
					map.put("item", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "USE_ITEM", map);

				} else if (eventTitle.equals("BUY_WEAPON_IN_AREA")) {
					HashMap<String, String> map = new HashMap<String, String>();
					String strs[] = Split(eventNexthalf);
					map.put("level", strs[0]);
					map.put("name", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_WEAPON_IN_AREA", map);
				} else if (eventTitle.equals("DAILY_REWARD")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("day", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "DAILY_REWARD", map);
				} else if (eventTitle.equals("MISSION_SNIPER_COMPLETE")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_SNIPER_COMPLETE", map);
				} else if (eventTitle.equals("BUY_WEAPON")) {
					HashMap<String, String> map = new HashMap<String, String>();
					String strs[] = Split(eventNexthalf);
					map.put("weapon", strs[0]);
					map.put("money", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_WEAPON", map);
				} else if (eventTitle.equals("BUY_FEATURE_WEAPON")) {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("weapon", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_FEATURE_WEAPON", map);
				} else if (eventTitle.equals("BUY_DAILYOFFER_WEAPON")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("weapon", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_DAILYOFFER_WEAPON", map);
				} else if (eventTitle.equals("ACTIVITY_REFRESH")) {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("price", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "ACTIVITY_REFRESH", map);
				} else if (eventTitle.equals("MISSION_POWER_INSUFF")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "MISSION_POWER_INSUFF", map);
				} else if (eventTitle.equals("UPGRADE_FINISH_BY_GOLD")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("price", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "UPGRADE_FINISH_BY_GOLD", map);
				} else if (eventTitle.equals("BUY_IN_MISSION")) {
					HashMap<String, String> map = new HashMap<String, String>();
					String strs[] = Split(eventNexthalf);
					map.put("level", strs[0]);
					map.put("price", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_IN_MISSION", map);
				} else if (eventTitle.equals("DOLLAR_BUY")) {
					HashMap<String, String> map = new HashMap<String, String>();
					String strs[] = Split(eventNexthalf);
					map.put("item", strs[0]);
					map.put("price", strs[1]);
					MobclickAgent.onEvent(MyProcessor.act, "DOLLAR_BUY", map);
					// The second field must parse as a float: "gems;6" reports pay(6.0, 0.0, 1). A
					// non-numeric price throws after onEvent has already run, so the event is
					// logged without the payment.
					UMGameAgent.pay(Float.parseFloat(strs[1]), 0.0, 1);
				} else if (eventTitle.equals("TUTORIAL")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("step", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "TUTORIAL", map);
				} else if (eventTitle.equals("BUY_ITEM")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("item", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "BUY_ITEM", map);
				}

				else if (eventTitle.equals("START_MISSION")) {

					// Level tracking takes the payload as the level name itself, with no parameter
					// map.
					UMGameAgent.startLevel(eventNexthalf);

				} else if (eventTitle.equals("FINISH_MISSION")) {
					UMGameAgent.finishLevel(eventNexthalf);
				} else if (eventTitle.equals("FAIL_MISSION")) {

					UMGameAgent.failLevel(eventNexthalf);
				} else if (eventTitle.equals("FIRST_START_MISSION")) {
					Log.e("xxx", "FIRST_START_MISSION " + eventNexthalf);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "FIRST_START_MISSION", map);
				} else if (eventTitle.equals("FIRST_FINISH_MISSION")) {
					Log.e("xxx", "FIRST_FINISH_MISSION " + eventNexthalf);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("level", eventNexthalf);
					MobclickAgent.onEvent(MyProcessor.act, "FIRST_FINISH_MISSION", map);
				}
			}

		} catch (Exception e) {
			// Exceptions from Split indexing, parseFloat or the analytics calls all end here.
			Log.e("xxx", e.getMessage());
		}
	}

	/**
	 * Splits on the regex ";" with String.split, which drops trailing empty fields: "3;" returns
	 * just ["3"], so callers reading index 1 fail just as they do with no semicolon.
	 */
	static String[] Split(String name) {
		return name.split(";");
	}
}
