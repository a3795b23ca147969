package com.solvonex.widgets.digipet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A package was added or installed: the next redraw rebuilds every widget in full.
 */
public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		((PetWidgetApp) context.getApplicationContext()).NeedFullUpdate = true;
	}
}
