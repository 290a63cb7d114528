package com.solbelor.zf4.baidu;

public final class BuildConfig {
	public final static boolean DEBUG = true;
	
}//end class BuildConfig
