package com.solbelor.zf3d.util;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AndroidUtil {
	/**
	 * Reads an asset one row a line, each row split on commas. A missing asset gives no rows.
	 */
	public static List<String[]> loadTelePurchaseCode(Activity act, String fileName)
	{
		List<String[]> rows = new ArrayList<String[]>();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(act.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
				rows.add(line.split(","));
			reader.close();
		} catch (Exception e) {
			Log.e("xxx", "load " + fileName + " failed " + e.toString());
		}
		return rows;
	}
}
