/*
 * Tells whether a home screen is in front: the top activity's package in the front task is checked
 * against each activity that answers the home intent.
 */
package com.solvonex.widgets.digipet;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class DetectHomeScreen {

	/**
	 * True when the task in front belongs to a home-screen app, where the widgets are shown.
	 */
	public static boolean isHomeRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// No task or no top activity counts as not home.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String top = tasks.get(0).topActivity.getPackageName();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps only home activities that also take the default category.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home,
				PackageManager.MATCH_DEFAULT_ONLY)) {
			if (info.activityInfo.packageName.equals(top)) {
				return true;
			}
		}
		return false;
	}
}
