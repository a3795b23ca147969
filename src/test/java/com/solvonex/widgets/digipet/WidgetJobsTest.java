/*
 * Drives the pet widget end to end under Robolectric with native graphics. Each test places a
 * widget through the host helper, then taps its views and fires redraw and tick passes. It checks
 * the widget's views, the state number it reports, the saved pet, notifications and started
 * activities. A new host and database handle are made before each test. The test changes the pet
 * object the app holds, then reads the saved copy back through the database, so many assertions
 * check both to show that a change was written. Screens started by taps are rebuilt from their
 * intent and set up, so their own clicks can be driven.
 */
package com.solvonex.widgets.digipet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvonex.widgets.digipet.activity.EvoTreeActivity;
import com.solvonex.widgets.digipet.activity.GuideActivity;
import com.solvonex.widgets.digipet.activity.PetViewActivity;
import com.solvonex.widgets.digipet.activity.PetsListActivity;
import com.solvonex.widgets.digipet.activity.SettingsNewActivity;
import com.solvonex.widgets.digipet.activity.WidgetsConfigActivity;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.zalnonex.tamago.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Date;

/** The widget jobs, driven as a home screen drives them: its taps and the app's alarms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetJobsTest {
	/**
	 * Button images of the first main menu, in button a to d order; a flow that ends must bring
	 * the widget back to these.
	 */
	private static final int[] MAIN_1 = { R.drawable.btn_next, R.drawable.btn_feed, R.drawable.btn_play,
			R.drawable.btn_details };
	/**
	 * Made anew in setUp so each test starts with its own widgets.
	 */
	private WidgetHost host;
	/**
	 * Singleton helper for the host's app, used to read what was saved rather than the app's
	 * in-memory pet.
	 */
	private DatabaseHelper db;

	@Before
	public void setUp() {
		host = new WidgetHost();
		db = DatabaseHelper.getInstance(host.app);
	}

	/**
	 * The pet object the app holds for a widget; tests change it directly to set up a case before
	 * a tick or tap.
	 */
	private Pet pet(int id) {
		return host.app.GetPet(id);
	}

	/**
	 * True when the shadow notification manager holds a notification with this tag and the widget
	 * id as its id.
	 */
	private boolean notified(String tag, int id) {
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(tag, id) != null;
	}

	/**
	 * Redraws at most 60 times, stopping as soon as the widget reports the wanted state, then
	 * fails if it never came. It lets a state set by a tap run out before the next step.
	 */
	private void redrawUntilState(int id, int state) {
		for (int i = 0; i < 60 && host.state(id) != state; i++) {
			host.redraw();
		}
		assertEquals(state, host.state(id));
	}

	/**
	 * Takes the next started activity off the app's queue, checks its class, and builds and sets
	 * up that activity from the same intent so the test can drive it. The cast relies on the class
	 * check passing.
	 */
	private Activity startedActivity(Class<?> expected) {
		Intent i = shadowOf(host.app).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return (Activity) Robolectric.buildActivity((Class<? extends Activity>) expected, i).setup().get();
	}

	@Test
	public void addPet_configuredEggIsCreatedOnceAndShown() {
		int id = host.placeWidget("Rex", 2, 3);
		Pet stored = db.GetPet(id);
		assertEquals("Rex", stored.getName());
		// With this configuration the new widget's pet has id 3000, and the third argument becomes
		// background id 3, drawn as bg_3.
		assertEquals(3000, stored.getPetId());
		assertEquals(3, stored.getBgId());
		assertTrue(stored.isActive());
		assertEquals("Rex", host.text(id, R.id.pet_name));
		assertEquals(host.app.getResources().getIdentifier("bg_3", "drawable", host.app.getPackageName()),
				host.image(id, R.id.background_scene));
		assertArrayEquals(MAIN_1, host.buttons(id));
		// A redraw must not add a second pet for the widget: one row stays and the state is 0.
		host.redraw();
		assertEquals(1, db.getAllPets().size());
		assertEquals(0, host.state(id));
		// After a restart, a pending configuration goes to its own widget, not the first one loaded.
		host.app.onCreate();
		int ann = host.placeWidget("Ann", 1, 1);
		assertEquals("Rex", pet(id).getName());
		assertEquals("Ann", pet(ann).getName());
	}

	@Test
	public void addPet_storedPetPutOnNewWidget() {
		// Placing and then removing a hatched widget leaves its pet stored, so the list has one
		// pet to pick.
		int old = host.placeHatched("Old");
		host.removeWidget(old);
		// The widget is made without being configured, so the configuration screen is opened here
		// with the host's config intent.
		int id = host.createWidget();
		WidgetsConfigActivity config = Robolectric.buildActivity(WidgetsConfigActivity.class,
				host.configIntent(id)).setup().get();
		config.findViewById(R.id.btn_list).performClick();
		PetsListActivity list = (PetsListActivity) startedActivity(PetsListActivity.class);
		ListView lv = list.getListView();
		// Clicking the first row picks the only stored pet, and the list answers RESULT_OK.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The list's result is handed back to the configuration screen by hand, using the intent
		// that screen started for a result.
		shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent());
		// The configuration screen must answer RESULT_OK and finish for the widget to be kept.
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertTrue(config.isFinishing());
		host.redraw();
		assertEquals("Old", host.text(id, R.id.pet_name));
		// Reusing the stored pet keeps one row, now found under the new widget id and marked
		// active.
		assertEquals(1, db.getAllPets().size());
		assertTrue(db.GetPet(id).isActive());
	}

	@Test
	public void animation_redrawAlarmDrawsFramesIntoPetArea() {
		int id = host.placeWidget("Rex", 0, 0);
		// After five redraws a frame bitmap is in move_area; its width must equal the
		// move_area_width dimension in pixels, and the egg stays in state 0.
		for (int i = 0; i < 5; i++) {
			host.redraw();
		}
		BitmapDrawable frame = (BitmapDrawable) ((ImageView) host.view(id, R.id.move_area)).getDrawable();
		assertNotNull(frame);
		assertEquals(host.app.getResources().getDimensionPixelSize(R.dimen.move_area_width), frame.getBitmap().getWidth());
		assertEquals(0, host.state(id));
	}

	@Test
	public void hatch_tapsHatchTheEggAndTapsCheerThePet() {
		int id = host.placeWidget("Rex", 0, 0);
		// 48 taps leave the egg unhatched with pet type 0; the 49th hatches it into pet id 1100,
		// so exactly 49 taps are needed.
		for (int i = 0; i < 48; i++) {
			host.tap(id, R.id.move_area);
		}
		assertEquals(0, pet(id).getPetType());
		host.tap(id, R.id.move_area);
		assertEquals(1100, pet(id).getPetId());
		assertEquals(1, host.state(id));
		// Hatching posts the tag "5" notification and adds 1100 to the used pet ids.
		assertTrue(notified("5", id));
		assertTrue(PetUtils.GetUsedPetIds(host.app).contains("1100"));
		// Once the pet has hatched, a tap raises happiness by 4, and the database has the new
		// value at once.
		int happy = pet(id).getHappy();
		host.tap(id, R.id.move_area);
		assertEquals(happy + 4, pet(id).getHappy());
		assertEquals(happy + 4, db.GetPet(id).getHappy());
	}

	@Test
	public void tick_consumesSickensAndEvolves() {
		int id = host.placeHatched("Rex");
		Pet p = pet(id);
		p.setEnergy(50);
		p.setPoops(4);
		p.setEvoPts(1);
		p.setLastCallTime(new Date(0));
		// One tick takes energy from 50 to 48 and saves it, sets status 1 with a tag "2"
		// notification, and evolves the pet from 1100 to 1200 with a tag "6" notification.
		host.tick();
		assertEquals(48, db.GetPet(id).getEnergy());
		assertEquals(1, p.getStatus());
		assertTrue(notified("2", id));
		assertEquals(1200, p.getPetId());
		assertTrue(notified("6", id));
		// A second tick keeps status 1. Sleep and the state shown (5 or 1) follow
		// PetUtils.needSleep for the current time, so the test passes by day and by night.
		host.tick();
		assertEquals(1, p.getStatus());
		boolean night = PetUtils.needSleep(new Date());
		assertEquals(night, p.isSleeping());
		assertEquals(night ? 5 : 1, host.state(id));
		// Opening the food menu with b and choosing the item on d clears status 1 in the database.
		host.tap(id, R.id.button_b);
		host.tap(id, R.id.button_d);
		assertEquals(0, db.GetPet(id).getStatus());
	}

	@Test
	public void tick_hungryPetIsSadAndAlerted() {
		int id = host.placeHatched("Rex");
		Pet p = pet(id);
		p.setEnergy(10);
		p.setLastCallTime(new Date(0));
		// At energy 10 a tick posts the tag "3" notification and takes energy to 8, the same drop
		// of 2 as from 50.
		host.tick();
		assertTrue(notified("3", id));
		assertEquals(8, p.getEnergy());
	}

	@Test
	public void menus_buttonsRebindTheFourButtons() {
		int id = host.placeWidget("Rex", 0, 0);
		// Button a steps through three main menus and back to the first. In the food menu (b) and
		// in the battle menu, a goes back. The play menu (c) opens the battle menu with a.
		host.tap(id, R.id.button_a);
		assertArrayEquals(new int[] { R.drawable.btn_next, R.drawable.btn_clean, R.drawable.btn_lamp,
				R.drawable.btn_heal }, host.buttons(id));
		host.tap(id, R.id.button_a);
		assertArrayEquals(new int[] { R.drawable.btn_next, R.drawable.btn_tree, R.drawable.btn_help,
				R.drawable.btn_settings }, host.buttons(id));
		host.tap(id, R.id.button_a);
		assertArrayEquals(MAIN_1, host.buttons(id));
		host.tap(id, R.id.button_b);
		assertArrayEquals(new int[] { R.drawable.btn_back, R.drawable.btn_food_a, R.drawable.btn_food_b,
				R.drawable.btn_food_c }, host.buttons(id));
		host.tap(id, R.id.button_a);
		host.tap(id, R.id.button_c);
		assertArrayEquals(new int[] { R.drawable.btn_battle, R.drawable.btn_game1, R.drawable.btn_game2,
				R.drawable.btn_game3 }, host.buttons(id));
		host.tap(id, R.id.button_a);
		assertArrayEquals(new int[] { R.drawable.btn_back, R.drawable.btn_train, R.drawable.btn_local,
				R.drawable.btn_foreign }, host.buttons(id));
		host.tap(id, R.id.button_a);
		assertArrayEquals(MAIN_1, host.buttons(id));
	}

	@Test
	public void feed_foodsAndRefusals() {
		// An unhatched egg refuses food with the wait-to-hatch toast and keeps energy 0.
		int egg = host.placeWidget("Egg", 0, 0);
		host.tap(egg, R.id.button_b);
		host.tap(egg, R.id.button_b);
		assertEquals(host.app.getString(R.string.toast_wait_to_hatch), ShadowToast.getTextOfLatestToast());
		assertEquals(0, pet(egg).getEnergy());

		int id = host.placeHatched("Rex");
		Pet p = pet(id);
		// The first food item leaves energy at 30 in memory and in the database and shows state 2.
		host.tap(id, R.id.button_b);
		host.tap(id, R.id.button_b);
		assertEquals(30, p.getEnergy());
		assertEquals(30, db.GetPet(id).getEnergy());
		assertEquals(2, host.state(id));
		// A tap on c while state 2 is still shown leaves energy at 30.
		host.tap(id, R.id.button_c);
		assertEquals(30, p.getEnergy());
		redrawUntilState(id, 1);
		// The third food item clears status 1 and shows state 4.
		p.setStatus(1);
		host.tap(id, R.id.button_d);
		assertEquals(0, p.getStatus());
		assertEquals(4, host.state(id));
		redrawUntilState(id, 1);
		// At energy 98 the first food is refused: energy stays 98 and state 20 shows.
		p.setEnergy(98);
		host.tap(id, R.id.button_b);
		assertEquals(98, p.getEnergy());
		assertEquals(20, host.state(id));
		redrawUntilState(id, 1);
		// The third food item also leaves energy 98.
		host.tap(id, R.id.button_d);
		assertEquals(98, p.getEnergy());
	}

	@Test
	public void cleanLampAndHeal_secondMenu() {
		int id = host.placeHatched("Rex");
		Pet p = pet(id);
		// Button a switches to the clean, lamp and heal menu before poops are set.
		host.tap(id, R.id.button_a);
		p.setPoops(3);
		// Cleaning takes poops to 0 in the database and shows state 12.
		host.tap(id, R.id.button_b);
		assertEquals(0, db.GetPet(id).getPoops());
		assertEquals(12, host.state(id));
		redrawUntilState(id, 1);

		// The first lamp tap turns the lamp off and shows the night background bg_0_night. The
		// state is 6 only when PetUtils.needSleep holds for the current time, else 1.
		host.tap(id, R.id.button_c);
		assertFalse(db.GetPet(id).isLampOn());
		assertEquals(host.app.getResources().getIdentifier("bg_0_night", "drawable", host.app.getPackageName()),
				host.image(id, R.id.background_scene));
		assertEquals(PetUtils.needSleep(new Date()) ? 6 : 1, host.state(id));
		// A second tap turns the lamp back on with bg_0.
		host.tap(id, R.id.button_c);
		assertTrue(p.isLampOn());
		assertEquals(R.drawable.bg_0, host.image(id, R.id.background_scene));

		// Healing a pet with no status shows state 20. With status 2, healing clears it in the
		// database and shows state 13.
		host.tap(id, R.id.button_d);
		assertEquals(20, host.state(id));
		redrawUntilState(id, 1);
		p.setStatus(2);
		host.tap(id, R.id.button_d);
		assertEquals(0, db.GetPet(id).getStatus());
		assertEquals(13, host.state(id));
	}

	@Test
	public void train_raisesPower() {
		int id = host.placeHatched("Rex");
		// Play menu, battle menu, then train raises power to 1, saves it, shows state 8 and sets
		// the power bar to 1.
		host.tap(id, R.id.button_c);
		host.tap(id, R.id.button_a);
		host.tap(id, R.id.button_b);
		assertEquals(1, db.GetPet(id).getPower());
		assertEquals(8, host.state(id));
		assertEquals(1, host.progress(id, R.id.progressBarWidget_power));
	}

	/** Starts game n from the play menu; returns the pet. */
	private Pet startGame(int id, int button, int state) {
		// Button c opens the play menu, then b, c or d starts a game, checked against the state
		// expected for it.
		host.tap(id, R.id.button_c);
		host.tap(id, button);
		assertEquals(state, host.state(id));
		return pet(id);
	}

	private void endGame(int id, Pet p, int battles, long delayMs) {
		// Power must be 1 both in memory and in the database once the game has finished.
		assertEquals(1, p.getPower());
		assertEquals(1, db.GetPet(id).getPower());
		// Runs the main looper's work due within delayMs, after which the widget must be back on
		// the main menu in state 1.
		ShadowLooper.idleMainLooper(delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertArrayEquals(MAIN_1, host.buttons(id));
		assertEquals(1, host.state(id));
	}

	@Test
	public void game1_fiveChoicesFinishAndSave() {
		int id = host.placeHatched("Rex");
		Pet p = startGame(id, R.id.button_b, 14);
		// Each of five rounds taps b, then redraws 12 times; after the fifth round the game ends
		// within 2000 ms.
		for (int round = 0; round < 5; round++) {
			host.tap(id, R.id.button_b);
			for (int i = 0; i < 12; i++) {
				host.redraw();
			}
		}
		endGame(id, p, 0, 2000);
	}

	@Test
	public void game2_fivePicksFinishAndSave() {
		int id = host.placeHatched("Rex");
		Pet p = startGame(id, R.id.button_c, 15);
		// Each round redraws four times before tapping c; five picks end the game within 4000 ms.
		for (int round = 0; round < 5; round++) {
			host.redraw();
			host.redraw();
			host.redraw();
			host.redraw();
			host.tap(id, R.id.button_c);
		}
		endGame(id, p, 0, 4000);
	}

	@Test
	public void game3_tapsHatchTheEggAndCancelEndsAGame() {
		int id = host.placeHatched("Rex");
		Pet p = startGame(id, R.id.button_d, 16);
		for (int i = 0; i < 8; i++) {
			host.redraw();
		}
		// 49 taps on b finish the game.
		for (int i = 0; i < 49; i++) {
			host.tap(id, R.id.button_b);
		}
		endGame(id, p, 0, 4000);
		// Starting game 3 again and pressing a cancels it at once, with no waiting: state 1 and
		// the main menu.
		startGame(id, R.id.button_d, 16);
		host.tap(id, R.id.button_a);
		assertEquals(1, host.state(id));
		assertArrayEquals(MAIN_1, host.buttons(id));
	}

	/**
	 * Taps a pet in the list and returns the confirmation dialog. Robolectric's showDialog calls
	 * onCreateDialog(int) only, so the dialog the activity asked for is built as Android would.
	 */
	private AlertDialog pick(PetsListActivity list, int position) {
		// The dialog built next depends on this click: for the widget's own pet the result is
		// null.
		shadowOf(list.getListView()).performItemClick(position);
		// onCreateDialog(int, Bundle) is reached by reflection; a null result is returned without
		// showing anything.
		AlertDialog d = ReflectionHelpers.callInstanceMethod(list, "onCreateDialog",
				ClassParameter.from(int.class, R.id.dialog_pick_pet_battle_confirmation),
				ClassParameter.from(android.os.Bundle.class, null));
		if (d != null) {
			d.show();
		}
		return d;
	}

	/**
	 * Confirms the pick with the positive button and runs pending work before the caller checks
	 * the widgets. Throws a NullPointerException if the pick was refused.
	 */
	private void confirmFirstPick(PetsListActivity list, int position) {
		AlertDialog d = pick(list, position);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WidgetHost.idle();
	}

	@Test
	public void localBattle_pickedOpponentIsFoughtAndSaved() {
		int id = host.placeHatched("Rex");
		// Play menu, battle menu, then local battle opens the pet list, which has 10 entries here.
		host.tap(id, R.id.button_c);
		host.tap(id, R.id.button_a);
		host.tap(id, R.id.button_c);
		PetsListActivity list = (PetsListActivity) startedActivity(PetsListActivity.class);
		assertEquals(10, list.getListView().getCount());
		confirmFirstPick(list, 0);
		// Confirming finishes the list. After one redraw the widget shows state 9, one battle is
		// saved, and IsBattle is false again.
		assertTrue(list.isFinishing());
		host.redraw();
		assertEquals(9, host.state(id));
		assertEquals(1, db.GetPet(id).getBattles());
		assertFalse(PetsListActivity.IsBattle);
		// Redraws at most 80 times while state 9 lasts. The end state is 10 when one win was saved
		// and 11 otherwise, so either outcome passes.
		for (int i = 0; i < 80 && host.state(id) == 9; i++) {
			host.redraw();
		}
		assertEquals(db.GetPet(id).getWins() == 1 ? 10 : 11, host.state(id));
	}

	@Test
	public void foreignBattle_bothWidgetsFightAndYourselfIsRefused() {
		int a = host.placeHatched("Ann");
		int b = host.placeHatched("Bob");
		host.tap(a, R.id.button_c);
		host.tap(a, R.id.button_a);
		host.tap(a, R.id.button_d);
		PetsListActivity list = (PetsListActivity) startedActivity(PetsListActivity.class);
		assertEquals(2, list.getListView().getCount());
		// The list holds both hatched pets in either order, so the row for Ann is found by name.
		int self = "Ann".equals(((Pet) list.getListView().getItemAtPosition(0)).getName()) ? 0 : 1;
		// Picking the widget's own pet builds no dialog and shows the refusal toast.
		assertNull(pick(list, self));
		assertEquals("You cannot battle with yourself! Lets add more monsters to your home screen",
				ShadowToast.getTextOfLatestToast());
		// Picking the other pet starts one battle on both widgets: each shows state 9 and saves
		// one battle, and exactly one records a win.
		confirmFirstPick(list, 1 - self);
		host.redraw();
		assertEquals(9, host.state(a));
		assertEquals(9, host.state(b));
		assertEquals(1, db.GetPet(a).getBattles());
		assertEquals(1, db.GetPet(b).getBattles());
		assertEquals(1, db.GetPet(a).getWins() + db.GetPet(b).getWins());
	}

	@Test
	public void screens_detailsTreeHelpAndSettingsOpenFromTheWidget() {
		int id = host.placeHatched("Rex");
		// The details screen gets the widget id as appWidgetId. Two taps on a reach the third main
		// menu, where b opens the tree with version 1, c the guide and d the settings.
		host.tap(id, R.id.button_d);
		assertEquals(id, startedActivity(PetViewActivity.class).getIntent().getIntExtra("appWidgetId", -1));
		host.tap(id, R.id.button_a);
		host.tap(id, R.id.button_a);
		host.tap(id, R.id.button_b);
		assertEquals(1, startedActivity(EvoTreeActivity.class).getIntent().getIntExtra("version", 0));
		host.tap(id, R.id.button_c);
		startedActivity(GuideActivity.class);
		host.tap(id, R.id.button_d);
		startedActivity(SettingsNewActivity.class);
	}

	@Test
	public void receivers_screenOffHoldsRebuildsAndAnInstallAsksForOne() {
		host.placeWidget("Rex", 0, 0);
		// While the screen is off, a package install sets NeedFullUpdate, and a redraw leaves it
		// set. After the screen comes on, a redraw clears it.
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:other")));
		WidgetHost.idle();
		assertTrue(host.app.NeedFullUpdate);
		host.redraw();
		assertTrue(host.app.NeedFullUpdate);
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		WidgetHost.idle();
		host.redraw();
		assertFalse(host.app.NeedFullUpdate);
	}

	@Test
	public void remove_storesAHatchedPetAndDeletesAnEgg() {
		int id = host.placeHatched("Rex");
		int egg = host.placeWidget("Egg", 1, 1);
		// Removing a hatched pet's widget stores the pet with a toast and marks it inactive.
		// Removing an egg's widget deletes its row. A later redraw does not make the stored pet
		// active again.
		host.removeWidget(id);
		assertEquals(host.app.getString(R.string.toast_store), ShadowToast.getTextOfLatestToast());
		assertFalse(db.GetPet(id).isActive());
		host.removeWidget(egg);
		assertNull(db.GetPet(egg));
		host.redraw();
		assertFalse(db.GetPet(id).isActive());
	}
}
