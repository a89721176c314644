package com.zalmevik.store.tv.crashreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's open screens, so that leaving the store finishes them all.
 */
public class ActivityRegistry {

	/** Screens that are not registered here close on this broadcast. */
	public static final String ACTION_EXIT = "android.intent.action.EXIT_PROCESS.AppStore3_TV";

	private static final ActivityRegistry instance = new ActivityRegistry();

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static ActivityRegistry getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every registered screen and tells the others to close.
	 */
	public synchronized void finishAll(Context context) {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing())
				activity.finish();
		}
		activities.clear();
		context.sendBroadcast(new Intent(ACTION_EXIT).setPackage(context.getPackageName()));
	}
}
