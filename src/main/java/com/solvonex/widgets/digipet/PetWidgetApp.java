/*
 * Keeps the process-wide state of the pet home-screen widgets: a cache of one Pet and one PetView
 * per widget id, the database helper, user preferences and two repeating alarms that start
 * PetService with a checking action and a widget-update action. UpdateAllPets ages each pet whose
 * widget is placed and cached, covering energy, evolution points, poop, mood, sleep and evolution,
 * and writes it back. UpdateAllWidgets calls UpdateWidget for every placed widget. UpdateWidget
 * loads or creates a pet the first time a widget id is seen, resolves pending local or Bluetooth
 * battles, and otherwise pushes RemoteViews. The NeedInfoUpdate and NeedFullUpdate flags are
 * shared between these passes and decide how much of each widget is rebuilt, and onCreate must run
 * first because every static helper reads the context it stores.
 */
package com.solvonex.widgets.digipet;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.activity.PetViewActivity;
import com.solvonex.widgets.digipet.activity.PetsListActivity;
import com.solvonex.widgets.digipet.activity.WidgetsConfigActivity;
import com.solvonex.widgets.digipet.bluetooth.BluetoothBattle;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.solvonex.widgets.digipet.utils.Utils;
import com.solvonex.widgets.digipet.view.EggState;
import com.solvonex.widgets.digipet.view.PetBattleState;
import com.solvonex.widgets.digipet.view.PetNormalState;
import com.solvonex.widgets.digipet.view.PetSleepState;
import com.solvonex.widgets.digipet.view.PetView;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Registered as the preference listener in onCreate, so notification and button settings follow
 * user changes without a restart.
 */
public class PetWidgetApp extends Application implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = "PetWidgetApp";
	/**
	 * Set in onCreate before anything else; the static alarm helpers, getInstance and
	 * getApplication all use it, so none of them may run before the application is created.
	 */
	private static Context mContext;
	private SharedPreferences prefs;

	private Handler mHandler;
	private int mResetCounter;
	private long mLastCheckingTime;
	private Toast mToast;
	/**
	 * Set after each UpdateAllPets so the next widget pass rebuilds the info RemoteViews;
	 * NeedFullUpdate also rebuilds buttons and background and re-enters the view state. Both start
	 * true so the first pass builds everything.
	 */
	public boolean NeedInfoUpdate = true;
	public boolean NeedFullUpdate = true;
	/**
	 * Raised by UpdateWidget once it has rebuilt views; UpdateAllWidgets clears the two Need flags
	 * only after every widget in the sweep is drawn, so all widgets see the same flags in one
	 * pass.
	 */
	public boolean ResetUpdate = false;
	/**
	 * Only marks a full update; the rebuild itself happens on the next UpdateAllWidgets sweep.
	 */
	Runnable UpdateRunnable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "UpdateRunnable");
			NeedFullUpdate = true;
		}
	};

	private static int mOrientation;

	private static DisplayMetrics metrics;
	private static final boolean DEBUG_WA = false;
	private static final boolean DEBUG = true;

	/**
	 * A rotation or other configuration change needs fresh layouts, so the next sweep rebuilds
	 * buttons and background as well.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged");
		Log.d(TAG, "old config=" + mOrientation);
		Log.d(TAG, "new config=" + newConfig.orientation);
		NeedFullUpdate = true;

	}

	/**
	 * Both tables are keyed by widget id and kept in step: an id is put into or removed from both
	 * together under TableLock. They are static so the cache belongs to the process, and they are
	 * cleared in onCreate.
	 */
	private static Hashtable<Integer, PetView> mViewsTable = new Hashtable<Integer, PetView>();
	private static Hashtable<Integer, Pet> mPetsTable = new Hashtable<Integer, Pet>();
	/**
	 * Written here as 2 after a widget is first drawn and 4 after a full rebuild; it is public so
	 * other classes can read it.
	 */
	public static int REDRAW_DELAY_CYCLE = 0;
	/**
	 * Null means the alarm is not armed: the register methods arm only when null, and the remove
	 * methods cancel and reset to null.
	 */
	private static PendingIntent mRedrawIntent = null;
	private static PendingIntent mCheckingIntent = null;

	public static boolean sButtonSound = true;
	public static boolean sButtonFeedback = true;

	public static Context getInstance() {
		return mContext;
	}

	/**
	 * TableLock guards writes to the two cache tables, DbLock serializes every database call made
	 * here, and WidgetsLock serializes pushes to AppWidgetManager and view redraws.
	 */
	private static final Object TableLock = new Object();
	private static final Object DbLock = new Object();
	private static final Object WidgetsLock = new Object();
	private DatabaseHelper mDatabaseHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, because registerRedrawService and registerCheckingService at the end of
		// this method read the static context.
		mContext = this;
		if (DEBUG || DEBUG_WA)
			Log.d(TAG, "Application create");
		PlayStoreHelper.getInstance().startSetup(mContext);

		mOrientation = getResources().getConfiguration().orientation;
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Filled from the default display once and shared through getMetrics.
		metrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(metrics);

		mDatabaseHelper = DatabaseHelper.getInstance(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);

		// Until the user changes them, notifications are shown, notification sound is off, and
		// button sound and feedback are on.
		mShowNotification = prefs.getBoolean(
				getString(R.string.pref_key_show_notification), true);
		mNotiSoundEnabled = prefs.getBoolean(
				getString(R.string.pref_key_enable_notification_sound), false);

		sButtonSound = prefs.getBoolean(
				getString(R.string.pref_key_button_sound), true);
		sButtonFeedback = prefs.getBoolean(
				getString(R.string.pref_key_button_feedback), true);

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		ScreenReceiver receiver = new ScreenReceiver();
		// ScreenReceiver.isScreenOn is later consulted by UpdateWidget to decide whether to
		// rebuild views.
		mContext.registerReceiver(receiver, filter);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		// Package broadcasts carry the package as a package: URI, so the filter matches them only
		// with this data scheme.
		intentFilter.addDataScheme("package");
		InstallReceiver installReceiver = new InstallReceiver();
		mContext.registerReceiver(installReceiver, intentFilter);

		// Start from an empty cache; UpdateWidget repopulates each widget from the database the
		// first time it sees the id.
		mViewsTable.clear();
		mPetsTable.clear();

		// The redraw alarm first fires one second from now and the checking alarm two seconds from
		// now.
		registerRedrawService(1000);
		registerCheckingService();
	}

	@Override
	public void onLowMemory() {
		Log.d(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate");
		mDatabaseHelper.close();
		super.onTerminate();
	}

	/**
	 * Does nothing when the alarm is already armed, so repeated calls never stack alarms. RTC uses
	 * wall-clock time and does not wake a sleeping device; the alarm repeats every
	 * INTERVAL_PET_CHECKING ms.
	 */
	public static void registerCheckingService() {
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(ALARM_SERVICE);

		if (mCheckingIntent == null) {
			Intent i = new Intent(mContext, PetService.class);
			i.setAction("ACTION_PET_CHECKING");
			// Both alarm intents use request code 0 but different actions, so they stay distinct
			// PendingIntents; FLAG_CANCEL_CURRENT replaces any matching one left from an earlier
			// process.
			mCheckingIntent = PendingIntent.getService(mContext, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);

			alarmManager.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + 2000, PetConstants.INTERVAL_PET_CHECKING,
					mCheckingIntent);
		}
	}

	/**
	 * Same as registerCheckingService but for the widget-update action; delayMillis only sets the
	 * first firing, and later ones follow INTERVAL_WIDGET_REFRESH. It is ignored if the alarm is
	 * already armed.
	 */
	public static void registerRedrawService(int delayMillis) {
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(ALARM_SERVICE);

		if (mRedrawIntent == null) {
			Intent i = new Intent(mContext, PetService.class);
			i.setAction("ACTION_WIDGET_UPDATE");
			mRedrawIntent = PendingIntent.getService(mContext, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);

			alarmManager.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + delayMillis, PetConstants.INTERVAL_WIDGET_REFRESH,
					mRedrawIntent);
		}
	}

	/**
	 * Cancels the alarm and clears the reference so a later register call arms a fresh one.
	 */
	public static void removeCheckingService() {
		if (mCheckingIntent != null) {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(ALARM_SERVICE);
			alarmManager.cancel(mCheckingIntent);
			mCheckingIntent = null;
		}
	}

	public static void removeRedrawService() {
		if (mRedrawIntent != null) {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(ALARM_SERVICE);
			alarmManager.cancel(mRedrawIntent);
			mRedrawIntent = null;
		}
	}

	private boolean mNeedUpdate;

	/**
	 * Synchronized on the application so two sweeps never interleave. The stored checking time is
	 * rewritten at the end, which limits consumption to once per four minutes and keeps that limit
	 * across restarts.
	 */
	public synchronized void UpdateAllPets(boolean forceUpdate) {

		// With no stored time the default is now, so the very first sweep consumes nothing unless
		// forced.
		mLastCheckingTime = prefs.getLong(
				getString(R.string.pref_key_checking_time),
				new Date().getTime());

		// Four-minute window: last check at 0 ms and now at 180000 gives 0 + 240000 > 180000, so
		// nothing is consumed; at 300000 it is consumed.
		if (mLastCheckingTime + (60 * 1000 * 4) > new Date().getTime()) {
			mNeedUpdate = false;
		} else {
			mNeedUpdate = true;
		}

		if (forceUpdate) {
			mNeedUpdate = true;
		}

		if (mDatabaseHelper == null) {
			mDatabaseHelper = DatabaseHelper.getInstance(this);
		}

		Log.d(TAG, "UpdateAllPets");

		AppWidgetManager man = AppWidgetManager.getInstance(mContext
				.getApplicationContext());

		// Ids of widgets actually placed on a home screen, used to pick out database rows whose
		// widget is gone.
		int[] activeIds = man
				.getAppWidgetIds(new ComponentName(getApplication(),
						PetWidgetProvider.class));

		List<Integer> widgetIds;

		synchronized (DbLock) {
			widgetIds = mDatabaseHelper.getAllActivePetsWidgetIds();
		}

		// A pet is aged only when its widget is still placed and both pet and view are cached;
		// otherwise its row is disabled in the database.
		for (Integer widgetid : widgetIds) {
			if (widgetid != null) {

				boolean find = false;
				// Compares the boxed id with each int id by unboxing.
				for (int i = 0; i < activeIds.length; i++) {
					if (widgetid == activeIds[i]) {
						find = true;
					}
				}

				Pet pet = mPetsTable.get(widgetid);
				PetView view = mViewsTable.get(widgetid);

				if (pet != null && view != null && find) {
					pet.setActive(true);
					// Energy is spent only while awake, evolution points drop by one every time,
					// and poop happens only while awake.
					if (mNeedUpdate) {
						if (DEBUG)
							Log.d(TAG, "Consume Engergy!!");
						if (pet.isSleeping() == false) {
							pet.consumeEngergy(PetConstants.ENERGY_CONSUME_PER_INTERVAL);
						}
						if (DEBUG)
							Log.d(TAG, "Consume Ep!! ");
						pet.setEvoPts(pet.getEvoPts() - 1);

						if (pet.needPoo() && pet.isSleeping() == false) {
							pet.poopoo();
						}

					} else {
						if (DEBUG)
							Log.d(TAG, "No need to consume!!");
					}

					if (pet.needSleep()
							&& view.getCurrentViewState() == PetConstants.VIEW_STATE_NORMAL) {
						if (DEBUG)
						Log.d(TAG, "Set sleep to false");
						pet.setSleeping(false);
					}

					// Happiness falls on every sweep regardless of the four-minute window; a pet
					// with POO_TO_SICK or more poops becomes sick and loses a second point.
					pet.lessHappy();

					if (pet.getPoops() >= PetConstants.POO_TO_SICK) {
						pet.sick(true);
						pet.lessHappy();
						if (pet.isSleeping() == false) {
							showNotification(pet, PetConstants.NOTI_SICK);
						}
					}

					// Mood picks one of three bands by energy: below ENERGY_TO_SAD is sad, with a
					// food notice when awake; at or above ENERGY_TO_HAPPY is happy; anything
					// between is normal.
					if (pet.getEnergy() < PetConstants.ENERGY_TO_SAD) {
						pet.moodSad();
						if (pet.isSleeping() == false) {
							showNotification(pet, PetConstants.NOTI_FOOD);
						}
					} else if (pet.getEnergy() >= PetConstants.ENERGY_TO_HAPPY) {
						pet.moodHappy();
					} else {
						pet.moodNormal();
					}

					// Evolving replaces the pet id with the next stage and resets the view to
					// normal. The hatch notice is sent when the new type is TYPE_BABY1, and the
					// evolve notice otherwise.
					if (pet.isEvolvable()) {
						Log.d(TAG, "Evoluate!!!");
						// mPetsTable.get returns the same object as pet, so the Old and New logs
						// show that one object before and after evolute.
						Log.d(TAG, "Old -" + mPetsTable.get(widgetid).toString());
						int newpetid;
						newpetid = PetUtils.getNextStagePetId(pet);

						pet.evolute(newpetid);

						if (DEBUG)
							Log.d(TAG, "New -" + mPetsTable.get(widgetid).toString());

						view.setState(new PetNormalState(view, pet.getPetId(),
								false));

						if (pet.getPetType() == PetConstants.TYPE_BABY1) {
							showNotification(pet, PetConstants.NOTI_HATCH);
						} else {
							showNotification(pet, PetConstants.NOTI_EVOLVE);
						}

						PetUtils.SaveUsedPetId(this, pet.getPetId());

					} else {
						// Sleep transitions apply only when not evolving and never to eggs. A
						// normal-state pet that needs sleep falls asleep, with a lights-off notice
						// if the lamp is on, and a sleeping pet that no longer needs sleep wakes
						// to the normal state.
						if (pet.getPetType() != PetConstants.TYPE_EGG
								&& view.getCurrentViewState() == PetConstants.VIEW_STATE_NORMAL
								&& pet.needSleep() && !pet.isSleeping()) {

							pet.setSleeping(true);
							view.setState(new PetSleepState(view, pet
									.getPetId(), pet.isLampOn()));
							if (pet.isLampOn()) {
								showNotification(pet, PetConstants.NOTI_LIGHT_OFF);
							}
						} else if (pet.getPetType() != PetConstants.TYPE_EGG
								&& (view.getCurrentViewState() == PetConstants.VIEW_STATE_SLEEP_LAMP_OFF || view
										.getCurrentViewState() == PetConstants.VIEW_STATE_SLEEP_LAMP_ON)
								&& !pet.needSleep() && pet.isSleeping()) {
							pet.setSleeping(false);
							view.setState(new PetNormalState(view,
									pet.getPetId(), false));
						}
					}
					// Written back on every sweep, even inside the four-minute window, since
					// happiness and mood change each time.
					synchronized (DbLock) {
						mDatabaseHelper.updatePet(pet);

					}
				} else {
					synchronized (DbLock) {
						mDatabaseHelper.DisablePet(widgetid);
					}
				}
			}
		}

		// Tells the next widget sweep to rebuild the info views from the new stats.
		NeedInfoUpdate = true;

		// commit writes synchronously, so the timestamp is stored before the method returns.
		prefs.edit()
				.putLong(getString(R.string.pref_key_checking_time),
						new Date().getTime()).commit();

	}

	/**
	 * Redraws every placed widget, then clears the update flags if any widget used them, so the
	 * next sweep only redraws.
	 */
	public synchronized void UpdateAllWidgets() {

		AppWidgetManager man = AppWidgetManager.getInstance(mContext
				.getApplicationContext());

		int[] ids = man.getAppWidgetIds(new ComponentName(getApplication(),
				PetWidgetProvider.class));

		for (int x : ids) {
			UpdateWidget(x);
		}

		if (ResetUpdate) {
			if (NeedInfoUpdate) {
				NeedInfoUpdate = false;
			}

			if (NeedFullUpdate) {
				NeedFullUpdate = false;
			}

			ResetUpdate = false;
		}
	}

	/**
	 * Called for one widget on each redraw; the branch taken depends on whether the id is already
	 * cached.
	 */
	public void UpdateWidget(int widgetId) {

		if (!mViewsTable.containsKey(widgetId)) {
			Pet pet = null;

			// A pending configuration for this widget id creates its pet, which is re-read from the
			// database after the insert. Clearing the flag stops the same configuration from being
			// added again.
			if (WidgetsConfigActivity.IsNew(this) && WidgetsConfigActivity.GetNewWidgetId(this) == widgetId) {
				String name = WidgetsConfigActivity.GetNewName(this);
				int bgId = WidgetsConfigActivity.GetNewBgId(this);

				// The version is the chosen egg index plus one, so egg 2 gives version 3, passed
				// to generatePetId with two zero arguments.
				int version = WidgetsConfigActivity.GetNewEggId(this) + 1;
				int petId = PetUtils.generatePetId(version, 0, 0);
				pet = new Pet(widgetId, petId, name);
				pet.setBackground(bgId);
				pet.setActive(true);
				pet.setCreateTime(new Date());
				synchronized (DbLock) {
					mDatabaseHelper.AddPet(pet);

					pet = mDatabaseHelper.GetPet(widgetId);
				}

				WidgetsConfigActivity.SetNewFlag(this, false);
			} else {

				// Existing widget: reload the pet and mark it enabled again, since a sweep may
				// have disabled its row while it was not cached.
				synchronized (DbLock) {
					pet = mDatabaseHelper.GetPet(widgetId);
					if (pet != null) {
						pet.setActive(true);
						mDatabaseHelper.EnablePet(pet);
					}
				}

			}

			// A widget with no database row is left undrawn and uncached, so the next sweep tries
			// it again.
			if (pet != null) {
				PetView view = new PetView(mContext, widgetId, pet.getPetId());

				// An egg gets EggState; any other type starts in PetNormalState.
				if (pet.getPetType() == PetConstants.TYPE_EGG) {
					if (DEBUG) Log.d(TAG, "Set Pet View to EggState!!!");
					view.setState(new EggState(view, pet.getPetId()));
				} else {
					if (DEBUG) Log.d(TAG, "Set Pet View to Normal!!!");
					view.setState(new PetNormalState(view, pet.getPetId(),
							false));
				}

				// The three builders chain: the info views are passed into the buttons builder,
				// and that result into the background builder, which receives the lamp flag
				// inverted.
				RemoteViews infoViews = PetWidgetProvider
						.createInfoRemoViews(null, mContext, pet);

				RemoteViews buttonViews = PetWidgetProvider
						.createButtonsRemoteViews(infoViews,
								PetWidgetProvider.BUTTON_MODE_MAIN_1,
								mContext, pet.getWidgetId());

				RemoteViews backgroundViews = PetWidgetProvider
						.createBackgroundRemoViews(buttonViews, mContext,
								pet.getBgId(), !pet.isLampOn());

				synchronized (WidgetsLock) {
					AppWidgetManager.getInstance(mContext.getApplicationContext()).updateAppWidget(
							pet.getWidgetId(), backgroundViews);
				}
				REDRAW_DELAY_CYCLE = 2;
				// Cached only after the first push, so an exception above leaves the id uncached
				// and it is retried on the next sweep.
				synchronized (TableLock) {
					mViewsTable.put(widgetId, view);
					mPetsTable.put(widgetId, pet);
				}

				PetUtils.SaveUsedPetId(this, pet.getPetId());
			}
		} else {
			PetView view = mViewsTable.get(widgetId);
			Pet pet = mPetsTable.get(widgetId);
			// A cached pet may have been marked inactive, so it is re-enabled and persisted.
			if (pet.isActive() == false) {
				pet.setActive(true);
				SavePet(pet.getWidgetId());
			}
			// A local battle is resolved in the sweep that reaches the main pet's widget: both
			// pets are scored, saved and switched to PetBattleState, then the battle is cleared so
			// it runs only once.
			if (PetsListActivity.IsBattle) {
				Log.d(TAG, "!!!Is battle");

				if (pet.getWidgetId() == PetsListActivity.PetMain.getWidgetId()) {
					Pet enemyPet = PetsListActivity.PetPick;

					Log.d(TAG, "mailPer -" + pet.toString());
					Log.d(TAG, "enemyPet -" + enemyPet.toString());

					boolean[] winround = PetUtils
							.getPetWindRound(pet, enemyPet);

					Log.d(TAG, "WINROUNDS:" + winround[0] + "-" + winround[1]
							+ "-" + winround[2]);

					boolean isWin = PetUtils.checkWin(winround);

					Log.d(TAG, "WIN = " + isWin);

					pet.battle(isWin);

					if (PetUtils.checkInjury(isWin)) {
						pet.injury(true);

						showNotification(pet, PetConstants.NOTI_INJURY);
					}

					if (isWin == false) {
						pet.moodAngry();
					} else {
						pet.moodHappy();
					}

					SavePet(pet.getWidgetId());

					view.setState(new PetBattleState(view, pet.getPetId(), pet
							.getData().BulletId, enemyPet.getData().BulletId,
						winround));

					// The enemy is updated only if its widget is cached; otherwise only the main
					// pet's result is applied.
					PetView enemyView = mViewsTable.get(enemyPet.getWidgetId());

					if (enemyView != null) {

						// Taken from the cache rather than PetPick, so the object that is changed
						// and saved through SavePet is the one this class draws.
						Pet enemyPet1 = mPetsTable.get(PetsListActivity.PetPick
								.getWidgetId());

						// The enemy plays the same rounds mirrored, so winround {true,false,true}
						// gives loseround {false,true,false}, and it wins exactly when the main
						// pet loses.
						boolean[] loseround = new boolean[winround.length];
						for (int i = 0; i < loseround.length; i++) {
							loseround[i] = !winround[i];
						}

						Log.d(TAG, "loseround:" + loseround[0] + "-"
								+ loseround[1] + "-" + loseround[2]);

						boolean enemywin = isWin ? false : true;

						Log.d(TAG, "WIN = " + enemywin);
						enemyPet1.battle(enemywin);

						Log.d(TAG, "enemy pet" + enemyPet1.toString());

						if (PetUtils.checkInjury(enemywin)) {
							enemyPet1.injury(true);

							showNotification(enemyPet1, PetConstants.NOTI_INJURY);
						}

						if (enemywin == false) {
							enemyPet1.moodAngry();
						} else {
							enemyPet1.moodHappy();
						}

						SavePet(enemyPet1.getWidgetId());

						enemyView.setState(new PetBattleState(enemyView, enemyPet1
								.getPetId(), enemyPet1.getData().BulletId, pet
								.getData().BulletId, loseround));

					}

					PetsListActivity.pickAndClean();
				}
			} else if (BluetoothBattle.IsBlueToothBattle) {
				Log.d(TAG, "IsBlueToothBattle!!!");
				if (pet.getWidgetId() == BluetoothBattle.PetMain.getWidgetId()) {

					boolean[] winround = BluetoothBattle.MyWinRounds;

					Log.d(TAG, "WINROUNDS:" + winround[0] + "-" + winround[1]
							+ "-" + winround[2]);

					boolean isWin = PetUtils.checkWin(winround);

					Log.d(TAG, "WIN = " + isWin);

					pet.battle(isWin);

					if (PetUtils.checkInjury(isWin)) {
						pet.injury(true);

						showNotification(pet, PetConstants.NOTI_INJURY);
					}

					if (isWin == false) {
						pet.moodAngry();
					} else {
						pet.moodHappy();
					}

					SavePet(pet.getWidgetId());

					int enemyBulletId = PetUtils
							.getPetPredefinedData(BluetoothBattle.EnemyPetId).BulletId;

					view.setState(new PetBattleState(view, pet.getPetId(), pet
							.getData().BulletId, enemyBulletId, winround));

					BluetoothBattle.pickAndClean();

				}
			} else {

				// Views are rebuilt only while a home screen is in front and the screen is on;
				// when neither flag is set, rviews stays null and Redraw receives null.
				if (DetectHomeScreen.isHomeRunning(mContext
						.getApplicationContext()) && ScreenReceiver.isScreenOn()) {
					synchronized (WidgetsLock) {
						RemoteViews rviews = null;

						if (NeedInfoUpdate || NeedFullUpdate) {
							Log.d(TAG, "!!!NeedInfoUpdate");
							rviews = PetWidgetProvider
									.createInfoRemoViews(null, mContext, pet);

							if (NeedFullUpdate) {
								rviews = PetWidgetProvider
										.createButtonsRemoteViews(
												rviews,
												PetWidgetProvider.BUTTON_MODE_MAIN_1,
												mContext, pet.getWidgetId());

								rviews = PetWidgetProvider
										.createBackgroundRemoViews(rviews,
												mContext, pet.getBgId(),
												!pet.isLampOn());
							}

							// Stays set until the sweep ends, so every widget in this sweep is
							// rebuilt.
							ResetUpdate = true;

							if (NeedFullUpdate) {
								// A full update re-enters the current sleep or normal state so the
								// rebuilt view matches the pet; eggs keep their state.
								if (pet.getPetType() != PetConstants.TYPE_EGG) {
									if (view.getCurrentViewState() == PetConstants.VIEW_STATE_SLEEP_LAMP_OFF) {
										view.setState(new PetSleepState(view,
												pet.getPetId(), pet.isLampOn()));
									} else if (view.getCurrentViewState() == PetConstants.VIEW_STATE_SLEEP_LAMP_ON) {
										view.setState(new PetSleepState(view,
												pet.getPetId(), pet.isLampOn()));
									} else {
										view.setState(new PetNormalState(view,
												pet.getPetId(), false));
									}
								}
								REDRAW_DELAY_CYCLE = 4;
							}
						}
						view.Redraw(rviews);
					}
				} else {
					// Off the home screen or with the screen off, eggs and sleeping pets are not
					// redrawn at all, and the others redraw with null views.
					if(view.getCurrentViewState() != PetConstants.VIEW_STATE_EGG 
							&& view.getCurrentViewState() != PetConstants.VIEW_STATE_SLEEP_LAMP_ON 
							&& view.getCurrentViewState() != PetConstants.VIEW_STATE_SLEEP_LAMP_OFF){
						view.Redraw(null);	
					}					
				}
			}
		}
	}

	/**
	 * A hatched pet is only disabled, keeping its row as the toast reports, while an egg is
	 * deleted. The cache entries are dropped in every case, even for ids that were never cached.
	 */
	public void DeleteWidget(int widgetId) {
		if (mPetsTable.containsKey(widgetId)) {
			if (mPetsTable.get(widgetId).getPetType() != PetConstants.TYPE_EGG) {
				synchronized (DbLock) {
					Log.d(TAG, "Disable pet");
					mDatabaseHelper.DisablePet(mPetsTable.get(widgetId));
					Utils.showToast(this,
							mContext.getString(R.string.toast_store),
							Toast.LENGTH_LONG);
				}
			} else {
				synchronized (DbLock) {
					Log.d(TAG, "Deltete pet");
					mDatabaseHelper.DeletePet(mPetsTable.get(widgetId));
				}
			}
		}

		synchronized (TableLock) {
			Log.d(TAG, "remove pet from table");
			mViewsTable.remove(widgetId);
			mPetsTable.remove(widgetId);
		}
	}

	/**
	 * Persists the cached copy; an id that is not in the cache is only logged.
	 */
	public void SavePet(int widgetId) {
		Log.d(TAG, "SavePet");
		Pet pet = GetPet(widgetId);

		if (pet == null) {
			Log.w(TAG, "pet=null");
		} else {
			synchronized (DbLock) {
				mDatabaseHelper.updatePet(pet);

			}

		}
	}

	/**
	 * Reads the cache only and never falls back to the database, so it returns null until
	 * UpdateWidget or GetView has loaded the id.
	 */
	public Pet GetPet(int widgetId) {
		Pet pet = null;

		if (!mPetsTable.containsKey(widgetId)) {
			Log.e(TAG, "GetPet = null");
		} else {
			pet = mPetsTable.get(widgetId);
		}

		return pet;
	}

	/**
	 * Loads and caches the pet and a fresh view when the id is not cached yet; unlike
	 * UpdateWidget, it neither creates a new pet nor pushes RemoteViews.
	 */
	public PetView GetView(int widgetId) {
		if (!mViewsTable.containsKey(widgetId)) {
			Pet pet;
			synchronized (DbLock) {
				pet = mDatabaseHelper.GetPet(widgetId);
			}

			PetView view = new PetView(mContext, widgetId, pet.getPetId());

			synchronized (TableLock) {
				mViewsTable.put(widgetId, view);
				mPetsTable.put(widgetId, pet);
			}
		}
		return mViewsTable.get(widgetId);
	}

	public static Context getApplication() {
		return mContext;
	}

	public static DisplayMetrics getMetrics() {
		return metrics;
	}

	public void showPetListDialog() {
		Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.pet_list_activity);
		dialog.setTitle("Title...");

		dialog.show();
	}

	private NotificationManager mNM;

	private boolean mShowNotification;
	private boolean mNotiSoundEnabled;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		if (key.equals(getString(R.string.pref_key_show_notification))) {
			mShowNotification = prefs.getBoolean(
					getString(R.string.pref_key_show_notification), true);
			Log.d(TAG, "onSharedPreferenceChanged mShowNotification="
					+ mShowNotification);

		} else if (key
				.equals(getString(R.string.pref_key_enable_notification_sound))) {
			mNotiSoundEnabled = prefs.getBoolean(
					getString(R.string.pref_key_enable_notification_sound),
					true);
		} else if (key.equals(getString(R.string.pref_key_button_sound))) {
			sButtonSound = prefs.getBoolean(getString(R.string.pref_key_button_sound), true);
		} else if (key.equals(getString(R.string.pref_key_button_feedback))) {
			sButtonFeedback = prefs.getBoolean(getString(R.string.pref_key_button_feedback), true);
		}
		Log.d(TAG, "onSharedPreferenceChanged pref_key_enable_notification_sound="
				+ mNotiSoundEnabled);
	}

	/**
	 * Throttled notices, which are all except hatch and evolve, are dropped while fewer than
	 * NOTI_INTERVAL ms have passed since the pet's last call. Otherwise they raise its call count,
	 * even when the notice is later skipped for an egg or by the setting.
	 */
	private void showNotification(Pet pet, int type) {
		if (type != PetConstants.NOTI_HATCH && type != PetConstants.NOTI_EVOLVE) {
			if (pet.getLastCallTime().getTime() + PetConstants.NOTI_INTERVAL >= System
					.currentTimeMillis()) {
				return;
			}

			if (type != PetConstants.NOTI_HATCH && type != PetConstants.NOTI_EVOLVE)
				pet.setCalls(pet.getCalls() + 1);

		}

		// Eggs never notify.
		if (pet.getPetType() == PetConstants.TYPE_EGG) {
			return;
		}

		if (!mShowNotification) {
			return;
		}

		String text = "";

		switch (type) {
		case PetConstants.NOTI_FOOD:
			text = getString(R.string.noti_food);
			break;
		case PetConstants.NOTI_INJURY:
			text = getString(R.string.noti_injury);
			break;
		case PetConstants.NOTI_SICK:
			text = getString(R.string.noti_sick);
			break;
		case PetConstants.NOTI_LIGHT_OFF:
			text = getString(R.string.noti_light);
			break;
		case PetConstants.NOTI_HATCH:
			text = getString(R.string.noti_hatch);
			break;
		case PetConstants.NOTI_EVOLVE:
			text = getString(R.string.noti_evolve);
			break;
		default:
			break;
		}

		// The icon is looked up by name, so pet id 12 uses drawable p12; getIdentifier returns 0
		// when no such drawable exists.
		int resID = getResources().getIdentifier(
				"p" + pet.getPetId(), "drawable",
				getPackageName());

		Notification notification = new Notification(resID, null,
				System.currentTimeMillis());

		Intent i = new Intent(mContext, PetViewActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pet.getWidgetId());
		// Intent equality ignores extras, so the widget id is folded into the data URI. This keeps
		// one distinct PendingIntent per widget despite request code 0 and FLAG_CANCEL_CURRENT.
		i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (mNotiSoundEnabled) {
			notification.sound = Uri.parse("android.resource://"
					+ getPackageName() + "/2131099652");
		} else {
			notification.sound = null;
		}

		// Auto-cancel removes the notice when it is tapped. It is posted with the type as tag and
		// the widget id as id, so a newer notice of the same type for the same widget replaces the
		// older one.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(mContext, pet.getName(), text,
				contentIntent);

		// Notify
		mNM.notify(String.valueOf(type), pet.getWidgetId(), notification);

		// Stamped after posting, so hatch and evolve notices also restart the throttle window.
		pet.setLastCallTime(new Date());
	}

	@SuppressWarnings("unused")
	private void checkNotification(Pet pet) {
		mNM.cancel(pet.getWidgetId());

	}

}
