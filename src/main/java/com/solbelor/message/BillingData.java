/*
 * Looks up purchase entries read as rows from BillingData.config, keyed by item name or by code.
 * Each getter loads the table on first use, then reads one column of the matching row, returning a
 * fallback when the key is unknown. Loading needs MyProcessor.act to be set first.
 */
package com.solbelor.message;

import android.util.Log;

import com.solbelor.zf3d.util.AndroidUtil;

import java.util.HashMap;
import java.util.List;

public class BillingData {
	public static String GetCode(String name  )
    {
		if (namehashMaps ==null)
			Load();
		if (namehashMaps.containsKey(name))
		{
			return billing.get(namehashMaps.get(name))[CODE ];
		}
		return "";
    }
	public static String GetCode1(String name  )
    {
		if (namehashMaps ==null)
			Load();
		if (namehashMaps.containsKey(name))
		{

			return billing.get(namehashMaps.get(name))[CODE1 ];
		}
		return "";
    }

    public static String GetName(String code)
    {
    	if (codehashMaps ==null)
			Load();
		if (codehashMaps.containsKey(code))
		{
			
			return billing.get(codehashMaps.get(code))[NAME];
			
		}

		
		return "";
    }

    public static float GetPrice(String name)
    {
    	if (namehashMaps ==null)
			Load();
		if (namehashMaps.containsKey(name))
		{
			return Float.parseFloat(billing.get(namehashMaps.get(name))[PRICE ]);
		}
		// Unknown names get a price of 10000 rather than zero.
		return 10000.0f;
    }

    public static String GetDetail(String name)
    {
    	if (namehashMaps ==null)
			Load();
		if (namehashMaps.containsKey(name))
		{
			// Falls back to the name itself when the name is unknown or no row had a fourth
			// column.
			if (haveDetail)
				return billing.get(namehashMaps.get(name))[DETAIL ];
		}
		return name;
    }
    static void Load()
    {
    	haveDetail = false;
        namehashMaps = new HashMap<String, Integer>() ;
        codehashMaps = new HashMap<String, Integer>();
        billing = AndroidUtil.loadTelePurchaseCode(MyProcessor.act, "BillingData.config");
        int l = billing.size();
        for (int i = 0 ;i < l;++i)
        {
        	Log.e("xxx", "name " + billing.get(i)[NAME ] + " code " + billing.get(i)[CODE]);
            String Name = billing.get(i)[NAME ];
            String Code = billing.get(i)[CODE ];
            
            // With duplicate names or codes, the later row overwrites the earlier index.
            namehashMaps.put(Name, i);
            codehashMaps.put(Code,i);
            // A single row with four or more columns enables details for all lookups.
            if (billing.get(i).length>=4)
                haveDetail = true;
        }
    }

    static boolean haveDetail;
    public static HashMap<String, Integer> namehashMaps;
    public static HashMap<String, Integer> codehashMaps;
    static List<String[]> billing ;
    /**
     * Column positions within each row: name, code, price, detail, second code.
     */
    static final int NAME = 0;
    static final int CODE = 1;
    static final int PRICE = 2;
    static final int DETAIL = 3;
    static final int CODE1 = 4;

}
