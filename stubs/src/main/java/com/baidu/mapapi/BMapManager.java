/*
 * Stand-in for the Baidu map SDK 2.x BMapManager: the engine's lifecycle (init with a key,
 * start, stop, destroy). Here there is no engine to run: it checks no key, calls no listener,
 * and each call succeeds.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
