/*
 * Handles activity lifecycle messages by forwarding them to the Umeng analytics agents with the
 * shared activity.
 */
package com.solbelor.message.dealer;

import android.util.Log;

import com.solbelor.message.ActivityMessage;
import com.solbelor.message.MyProcessor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class ActivityDealer {
	public static void Deal(String halfTitle, ActivityMessage.Umessage obj) {
		// Only the segment before any comma is the code; without a comma the whole text is.
		int index = halfTitle.indexOf(',');
		String code = halfTitle;
		if (index >= 0) {
			code = halfTitle.substring(0, index);
		}
		if (code.equals("START") == true) {
			UMGameAgent.init(MyProcessor.act);
			MobclickAgent.updateOnlineConfig(MyProcessor.act);
			MobclickAgent.onResume(MyProcessor.act);
		} else if (code.equals("PAUSE") == true) {
			UMGameAgent.onPause(MyProcessor.act);
		} else if (code.equals("RESUME") == true) {
			UMGameAgent.onResume(MyProcessor.act);
		} else if (code.equals("ACTIVITYRESULT") == true) {

		} else if (code.equals("CONFIGURATIONCHANGED") == true) {

		} else if (code.equals("NEWINTENT") == true) {

		} else {
			// Any other code reports failure with the full text; an exception thrown by the
			// callback is logged, not propagated.
			Log.e("xxx", "unhandled Click:" + halfTitle);
			try {
				obj.FailedFunction(halfTitle);
			} catch (Exception e) {
				Log.e("xxx", e.getMessage());
			}
		}

	}
}
