/*
 * Stores the latest reward request, then shows a video ad on the UI thread if one is playable.
 * SuccessWatch later reports success to the stored message for that stored reward name.
 */
package com.solbelor.message.dealer;

import android.util.Log;

import com.solbelor.message.ActivityMessage;
import com.solbelor.message.MyProcessor;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import mobi.oneway.sdk.OnewaySdk;

public class WatchVideoDealer {

	private static ActivityMessage.Umessage tmpMessage;
	private static String rewardName;

	public static void Deal(String title, ActivityMessage.Umessage msg) {
		tmpMessage = msg;
		rewardName = title;

		Log.e("xxx", "Watch Video " + title);

		MyProcessor.act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// If no ad is playable, nothing is shown and the message gets no callback.
				if (OnewaySdk.isPlacementAdPlayable()) {
					OnewaySdk.showAdVideo(UnityAndroidSystem.instance);
				}
			}
		});
		

	}

	public static void SuccessWatch() {
		tmpMessage.SuccessFunction(rewardName);
	}
}
