package com.solbelor.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side, for the tests and the example: Android's start of the launcher activity, and
 * the C# scripts' messages with their answers.
 */
public class Game implements ActivityMessage.Umessage {
	public static final List<String> answers = new ArrayList<String>();
	private final String data;

	Game(String data) {
		this.data = data;
	}

	public String GetData() {
		return data;
	}

	public Object GetRawData() {
		return data;
	}

	public void FailedFunction(String failedString) {
		answer("FailedFunction(" + failedString + ")");
	}

	public void SuccessFunction(String successString) {
		answer("SuccessFunction(" + successString + ")");
	}

	public void Action(String parameter) {
		answer("Action(" + parameter + ")");
	}

	static void answer(String text) {
		System.out.println("answer " + text);
		answers.add(text);
	}

	/** Starts the manifest's launcher activity and hands it to the processor. */
	public static ActivityController<UnityAndroidSystem> start() {
		UnityAndroidSystem.instance = null;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solbelor.zf4");
		ActivityController<UnityAndroidSystem> controller = Robolectric.buildActivity(UnityAndroidSystem.class, launch)
				.setup();
		((MyProcessor) ActivityMessage.INSTANCE("com.solbelor.message.MyProcessor").processor)
				.SetActivity(controller.get());
		return controller;
	}

	/** Sends one message and runs the main looper; answers holds what came back. */
	public static List<String> send(String data) {
		answers.clear();
		ActivityMessage.INSTANCE("com.solbelor.message.MyProcessor").RecieveCode(new Game(data));
		idle();
		return answers;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays WeChat's part: its reply reaches the app's entry activity as WeChat sends it. */
	static void wechatReplies(BaseResp resp, Class<? extends Activity> entry) {
		Application app = RuntimeEnvironment.getApplication();
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.send(app, args);
		Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup();
		idle();
	}

	/** The messages logged under a tag, in order. */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
