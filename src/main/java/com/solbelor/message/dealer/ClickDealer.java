/*
 * Handles click messages, accepting either a bare code or a code followed by a comma and an
 * argument. Sharing runs on the UI thread, and the message and argument are kept in static fields
 * so ShareSuccess can later report success to the caller.
 */
package com.solbelor.message.dealer;

import android.util.Log;

import com.solbelor.message.ActivityMessage;
import com.solbelor.message.MyProcessor;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

public class ClickDealer {
	private static String argument;

	public static void Deal(final String halfTitle, final ActivityMessage.Umessage obj) {
		Log.e("xxx", "ClickDealer");
		// Saved before parsing so the no-argument SHARE branch and ShareSuccess can reach the last
		// message.
		tmpMessage = obj;
		int index = halfTitle.indexOf(',');
		if (index >= 0) {
			String code = halfTitle.substring(0, index);
			// Overwritten only on this path; a bare-code message keeps the previous argument.
			argument = halfTitle.substring(index + 1);
			Log.e("xxx", halfTitle);
			if (code.equals("MOREGAME") == true) {
			}
			else if (code.equals("SHARE") == true) {
				Log.e("xxx", "Share");
				MyProcessor.act.runOnUiThread(new Runnable() {
					public void run() {
						UnityAndroidSystem.instance.sharePic(argument);
					}
				});
			}

			else if (code.equals("EXIT") == true) {
				obj.Action("");
			}

			else if (code.equals("PAUSE_IN_GAME") == true) {
				Log.e("xxx", "Pause in game");
			}
			else {
				Log.e("xxx", "unhandled Click:" + code);
				try {
					obj.FailedFunction(code);
				} catch (Exception e) {
					Log.e("xxx", e.getMessage());
				}
			}
		} else {
			if (halfTitle.equals("MOREGAME") == true) {
			} 
			else if (halfTitle.equals("SHARE") == true) {
				Log.e("xxx", "Share");
				MyProcessor.act.runOnUiThread(new Runnable() {
					public void run() {
						Log.e("xxx", tmpMessage.GetData());
					}
				});
			}
			else if (halfTitle.equals("EXIT") == true) {
				obj.Action("");
			}
			else if (halfTitle.equals("PAUSE_IN_GAME") == true) {
				Log.e("xxx", "Pause in game");
			} 
			else {
				Log.e("xxx", "unhandled Click:" + halfTitle);
				try {
					obj.FailedFunction(halfTitle);
				} catch (Exception e) {
					Log.e("xxx", e.getMessage());
				}
			}
		}
	}

	public static ActivityMessage.Umessage tmpMessage;

	/**
	 * Reports the argument of the last message that had one to the last message received; needs
	 * Deal to have run first.
	 */
	public static void ShareSuccess() {
		tmpMessage.SuccessFunction(argument);
	}
}
