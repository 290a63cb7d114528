/*
 * Only logs each call; Umeng's SDK would report it remotely.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game analytics (see MobclickAgent): level tracking and pays, logged.
 */
public class UMGameAgent extends MobclickAgent {
	public static void init(Context context) {
		record("init");
	}

	public static void pay(double money, double coin, int source) {
		record("pay " + money + " " + coin + " " + source);
	}

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void failLevel(String level) {
		record("failLevel " + level);
	}
}
