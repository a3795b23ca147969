package com.solvonex.widgets.digipet;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvonex.widgets.digipet.activity.PetsListActivity;
import com.solvonex.widgets.digipet.activity.WidgetsConfigActivity;
import com.zalnonex.tamago.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * Plays the phone around the app in tests: a home screen that places and shows the widgets, taps
 * their views, and fires the alarms that PetWidgetApp registered.
 */
public class WidgetHost {
	public final PetWidgetApp app = (PetWidgetApp) RuntimeEnvironment.getApplication();
	public final AppWidgetManager awm = AppWidgetManager.getInstance(app);
	private final ShadowAppWidgetManager sawm = shadowOf(awm);

	public WidgetHost() {
		// Each test is a new process for the app: its alarms are registered anew.
		PetWidgetApp.removeRedrawService();
		PetWidgetApp.removeCheckingService();
		PetWidgetApp.registerRedrawService(1000);
		PetWidgetApp.registerCheckingService();
		PetsListActivity.pickAndClean();
		// The home screen is the task in front.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("home", "home.Launcher"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("home", "home.Launcher"),
				new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_HOME);
						addCategory(Intent.CATEGORY_DEFAULT); }});
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("home", "home.Launcher");
		ShadowActivityManager sam = shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		sam.setTasks(Collections.singletonList(task));
	}

	/**
	 * Places a widget and fills in its configuration screen; the next redraw creates the pet and
	 * the one after rebuilds the placed widget in full.
	 */
	public int placeWidget(String name, int egg, int bg) {
		int id = createWidget();
		WidgetsConfigActivity config = Robolectric.buildActivity(WidgetsConfigActivity.class,
				configIntent(id)).setup().get();
		((EditText) config.findViewById(R.id.editText_petName)).setText(name);
		Spinner gallery = (Spinner) config.findViewById(R.id.gallery);
		gallery.setSelection(egg);
		idle();
		config.findViewById(R.id.btn_next).performClick();
		gallery.setSelection(bg);
		idle();
		config.findViewById(R.id.btn_next).performClick();
		redraw();
		redraw();
		return id;
	}

	public Intent configIntent(int id) {
		return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetsConfigActivity.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
	}

	/** A widget with a hatched pet: the egg is tapped until it hatches. */
	public int placeHatched(String name) {
		int id = placeWidget(name, 0, 0);
		for (int i = 0; i < 49; i++) {
			tap(id, R.id.move_area);
		}
		return id;
	}

	public int createWidget() {
		return sawm.createWidget(PetWidgetProvider.class, R.layout.digipet_widget);
	}

	/** The home screen drops the widget: it forgets the id and tells the provider. */
	public void removeWidget(int id) {
		((java.util.Map<?, ?>) ReflectionHelpers.getField(sawm, "widgetInfos")).remove(id);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, PetWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		idle();
	}

	/** Fires the alarm that PetWidgetApp registered for this PetService action. */
	public void alarm(String action) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (action.equals(i.getAction())) {
				Robolectric.buildService(PetService.class, i).create().startCommand(0, 1);
				idle();
				return;
			}
		}
		throw new AssertionError("no alarm " + action);
	}

	public void redraw() {
		alarm("ACTION_WIDGET_UPDATE");
	}

	/** The checking alarm, as if the last check was five minutes ago. */
	public void tick() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(
				app.getString(R.string.pref_key_checking_time), System.currentTimeMillis() - 5 * 60 * 1000).commit();
		alarm("ACTION_PET_CHECKING");
	}

	public View view(int id, int viewId) {
		return sawm.getViewFor(id).findViewById(viewId);
	}

	public void tap(int id, int viewId) {
		view(id, viewId).performClick();
		idle();
	}

	public String text(int id, int viewId) {
		return ((TextView) view(id, viewId)).getText().toString();
	}

	public int image(int id, int viewId) {
		return shadowOf(((ImageView) view(id, viewId)).getDrawable()).getCreatedFromResId();
	}

	public int[] buttons(int id) {
		return new int[] { image(id, R.id.button_a), image(id, R.id.button_b), image(id, R.id.button_c),
				image(id, R.id.button_d) };
	}

	public int progress(int id, int viewId) {
		return ((ProgressBar) view(id, viewId)).getProgress();
	}

	public int state(int id) {
		return app.GetView(id).getCurrentViewState();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
