package com.calvevan.zbcs.utils;

import android.app.Activity;
import android.app.TabActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的界面，用于退出程序或回到主界面
 */
public class ExitApplication {

	private static ExitApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.remove(activity);
		activityList.add(activity);
	}

	/** 关闭所有界面并结束进程 */
	public void exit() {
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 关闭主界面（底部标签页）之上打开的界面，回到主界面 */
	public void skipMain() {
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			if (!(activity instanceof TabActivity) && activity.getParent() == null) {
				activity.finish();
				activityList.remove(activity);
			}
		}
	}
}
