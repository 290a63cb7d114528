/*
 * Routes each incoming message to one shared processor built by reflection from a class name;
 * without a processor, messages are dropped.
 */
package com.solbelor.message;

import android.util.Log;

public class ActivityMessage {
	public interface Umessage {
		public String GetData();
		public void FailedFunction(String failedString);
		public void SuccessFunction(String successString);
		void Action(String parameter);
		Object GetRawData();

	}
	public  IMessageProcessor processor; 
	static ActivityMessage _INSTANCE = null;
	/**
	 * Only the first call's class name is used; later calls return the same instance whatever they
	 * pass.
	 */
	public static ActivityMessage INSTANCE(String str)
	{
		if (_INSTANCE==null)
		{
			_INSTANCE = new ActivityMessage();
			try
			{
				Class<?> c = Class.forName(str);
				_INSTANCE.processor=(IMessageProcessor) c.newInstance();
			} catch (Exception e) {
				Log.e("xxx", "reflect failed " + e.toString());
			}
		}
		return _INSTANCE;
	}

	public void RecieveCode(Umessage obj)
	{
		if (processor!=null)
			processor.RecieveCode(obj);
	}
}
