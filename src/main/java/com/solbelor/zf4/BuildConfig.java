package com.solbelor.zf4;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
