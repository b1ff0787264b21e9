package com.obraria.common.cache;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obraria.common.sys.SysInfoRegistor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the open activities so that exit() can finish them all, and a map of
 * values handed between screens (e.g. the WeChat pay listener).
 */
public class NearApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();
	/** Web pages by URL: opening a page again closes its older copy. */
	private final Map<String, Activity> pages = new HashMap<String, Activity>();
	private final Map<String, Object> data = new HashMap<String, Object>();

	/**
	 * The settings (and Cache's context) are there for every screen, not only after the splash. A
	 * destroyed activity is no longer kept.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			SysInfoRegistor.initSysInfo(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
				pages.values().remove(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void addActivity(String url, Activity activity) {
		Activity old = pages.put(url, activity);
		if (old != null && old != activity) {
			activities.remove(old);
			old.finish();
		}
		addActivity(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
		pages.clear();
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "3.0.2";
		}
	}

	public Map<String, Object> getData() {
		return data;
	}
}
