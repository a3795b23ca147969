package com.solvonex.widgets.digipet;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;

import com.zalnonex.tamago.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ExperimentTest {
	@Test
	public void experiment() throws Exception {
		PetWidgetApp app = (PetWidgetApp) RuntimeEnvironment.getApplication();
		AppWidgetManager awm = AppWidgetManager.getInstance(app);
		int id = shadowOf(awm).createWidget(PetWidgetProvider.class, R.layout.digipet_widget);
		System.out.println("id=" + id + " ids=" + java.util.Arrays.toString(awm.getAppWidgetIds(new android.content.ComponentName(app, PetWidgetProvider.class))));
		ShadowAlarmManager sam = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : sam.getScheduledAlarms()) System.out.println("alarm " + a.getIntervalMs() + " " + shadowOf(a.operation).getSavedIntent());
		PetWidgetApp.sButtonSound = false;
		awm.updateAppWidget(id, PetWidgetProvider.createButtonsRemoteViews(null, 1, app, id));
		View v = shadowOf(awm).getViewFor(id);
		v.findViewById(R.id.button_a).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		System.out.println("broadcasts: " + shadowOf(app).getBroadcastIntents());
		System.out.println("button_b drawable res after: " + shadowOf(((ImageView) shadowOf(awm).getViewFor(id).findViewById(R.id.button_b)).getDrawable()).getCreatedFromResId() + " feed=" + R.drawable.btn_feed + " clean=" + R.drawable.btn_clean);
	}
}
