/*
 * Callback interface with a single no-argument method, initEnd, that implementers provide.
 */
package com.solbelor.zf3d.util;

public interface BlackWhiteListener {
	public void initEnd();
}
