/*
 * Starts a purchase: it stores the message and title in static fields that the payment handlers
 * read later, then on the UI thread either shows the dialog or starts the order request of
 * FubaoPay.
 */
package com.solbelor.message.dealer;

import com.solbelor.message.ActivityMessage;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.unity3d.player.UnityPlayer;

public class PurchaseDealer
{
	public static ActivityMessage.Umessage tmpMessage;
	public static String payName;
	
	

	public static void Deal(String halfTitle, final ActivityMessage.Umessage msg)
	{
		tmpMessage = msg;
		payName=halfTitle;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (getAppInfo().equals("com.solbelor.zf4"))
				{
					UnityAndroidSystem.instance.dialog.SetAllClick(true);
					UnityAndroidSystem.instance.dialog.show();
				}
				else
					UnityAndroidSystem.instance.fubaoPay.payV0(payName);
			}
		});
	}
	
	/**
	 * Returns "" when reading the package name throws, which sends Deal to the payV0 branch.
	 */
	private static String getAppInfo(){
		String packageInfo = "";
		try
		{
		    packageInfo = UnityAndroidSystem.instance.getPackageName();
		}catch (Exception e){
		   
		}
		return packageInfo;
	}
}
