package com.solvonex.widgets.digipet;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the two repeating alarms of PetWidgetApp: ACTION_WIDGET_UPDATE redraws every widget,
 * ACTION_PET_CHECKING runs the game tick.
 */
public class PetService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		PetWidgetApp app = (PetWidgetApp) getApplication();
		if ("ACTION_WIDGET_UPDATE".equals(action)) {
			app.UpdateAllWidgets();
		} else if ("ACTION_PET_CHECKING".equals(action)) {
			app.UpdateAllPets(false);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
