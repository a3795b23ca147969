package com.solvonex.widgets.digipet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps track of the screen going on and off, so that widgets are only rebuilt while it is on.
 */
public class ScreenReceiver extends BroadcastReceiver {
	private static boolean sScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			sScreenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			sScreenOn = true;
		}
	}

	public static boolean isScreenOn() {
		return sScreenOn;
	}
}
