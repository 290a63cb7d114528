/*
 * Logs the title of each Get request it receives.
 */
package com.solbelor.message.dealer;

import android.util.Log;

import com.solbelor.message.ActivityMessage;

public class GetDealer
{
	public static void Deal(String halfTitle,ActivityMessage.Umessage msg)
	{
		Log.e("xxx", "Get " + halfTitle);
		if (halfTitle.equals("MUSIC"))
		{
		}
	}
}
