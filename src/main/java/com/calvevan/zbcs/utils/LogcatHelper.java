package com.calvevan.zbcs.utils;

/**
 * 日志抓取：把 logcat 的输出写进文件的后台进程的持有者。
 * 主界面退出时调用 stop() 结束抓取。
 */
public class LogcatHelper {
	private static final String TAG = "LogcatHelper";
	/** 正在运行的 logcat 进程 */
	private Process mLogcatProc;

	/**
	 * 停止日志抓取
	 */
	public void stop() {
		if (mLogcatProc != null) {
			mLogcatProc.destroy();
			mLogcatProc = null;
			CustomLog.i(TAG, "logcat stopped");
		}
	}
}
