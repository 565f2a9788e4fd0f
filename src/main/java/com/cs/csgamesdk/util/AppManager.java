/*
 * Process-wide singleton whose add pushes each given activity onto one shared stack and keeps a
 * reference to it.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK打开的Activity
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final Stack<Activity> mActivities = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		mActivities.add(activity);
	}
}
