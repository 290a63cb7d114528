/*
 * Dispatches each message by the text before its first comma to a dealer class, passing the
 * remainder and the message itself. The activity stored by SetActivity is shared statically and
 * used by the dealers and billing lookups, so it must be set before messages arrive.
 */
package com.solbelor.message;

import android.app.Activity;
import android.util.Log;

import com.solbelor.message.dealer.ActivityDealer;
import com.solbelor.message.dealer.ClickDealer;
import com.solbelor.message.dealer.GetDealer;
import com.solbelor.message.dealer.PurchaseDealer;
import com.solbelor.message.dealer.RecordDealer;
import com.solbelor.message.dealer.WatchVideoDealer;

public class MyProcessor implements IMessageProcessor{
	public static Activity act;

	public void RecieveCode(ActivityMessage.Umessage obj) { 
		String title = obj.GetData();
		// For example, "CLICK,SHARE,pic" gives code "CLICK" and halfTitle "SHARE,pic".
		int index = title.indexOf(',');
		if (index >= 0)
		{
			Log.e("xxx", "Recieve " +  title);
			String code = title.substring(0,index);
			String halfTitle = title.substring(index + 1);
			// Prefixes that match no branch are ignored without a callback.
			if (code.equals("PURCHASE")==true)
			{
				PurchaseDealer.Deal(halfTitle, obj);
			}
			else if (code.equals("RECORD")==true)
			{
				RecordDealer.Deal(halfTitle, obj);
			}
			else if (code.equals("CLICK")==true)
			{
				ClickDealer.Deal(halfTitle, obj);
			}
			else if (code.equals("ACTIVITY")==true)
			{
				ActivityDealer.Deal(halfTitle, obj);
			}
			else if (code.equals("GET")==true)
			{
				GetDealer.Deal(halfTitle, obj);
			}
			else if (code.equals("WATCHVIDEO")==true)
			{
				WatchVideoDealer.Deal(halfTitle, obj);
			}

		}
		else
		{
			// Data with no comma at all is only logged; no callback is made.
			Log.e("xxx", "index error "   +  title);
		}
        
	}

	public void SetActivity(Activity activity)
	{
		act = activity;
	}
	
	void HandlePurchase(ActivityMessage.Umessage obj)
	{
		Log.e("xxx", "purchase");
		// Reads the second comma field, so data needs at least one comma.
		String[] result = obj.GetData().split(",");
		obj.SuccessFunction(result[1]);
	}
	void HandleRecord(ActivityMessage.Umessage obj)
	{
		Log.e("xxx", "record");
		String[] result = obj.GetData().split(",");
		obj.SuccessFunction(result[1]);
	}
	void HandleError(ActivityMessage.Umessage obj)
	{
		Log.e("xxx", "handle error");
		String[] result = obj.GetData().split(",");
		obj.Action(result[1]);		
	}
	

}
