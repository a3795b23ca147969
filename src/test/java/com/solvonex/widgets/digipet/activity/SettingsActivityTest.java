/*
 * Exercises the settings screen under Robolectric by tapping each row through its preference key
 * and checking which activity the tap starts, whether a dialog shows, and what the tap stored.
 * Pets are seeded through PetsListActivityTest.addPet, and premium is switched through the static
 * PetViewActivityTest.setPremium, so both kinds of state come from helpers the test classes share.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.zalnonex.tamago.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@After
	public void tearDown() throws Exception {
		// The premium flag is set through a static helper and outlives the test, so it is switched
		// off here and the next test starts as a non-premium user.
		PetViewActivityTest.setPremium(false);
	}

	/** Taps the preference's row; returns the class of the screen it started, if any. */
	private static String click(SettingsActivity a, int key) {
		// Only the screen's top-level preferences are scanned, and any row whose key matches is
		// clicked at its list position.
		PreferenceScreen screen = a.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			if (a.getString(key).equals(screen.getPreference(i).getKey())) {
				screen.onItemClick(a.getListView(), null, i, 0);
			}
		}
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
		// only what this tap started; null means nothing was started.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void entriesOpenTheirScreensAndStoreAllPets() {
		PetsListActivityTest.addPet(5, 1300, "Rex", true);
		PetsListActivityTest.addPet(6, 1100, "Bo", false);
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(AboutActivity.class.getName(), click(a, R.string.pref_key_about));
		assertEquals(GuideActivity.class.getName(), click(a, R.string.pref_key_help));
		assertEquals(HowToStartActivity.class.getName(), click(a, R.string.pref_key_start));
		assertEquals(HowToBtBattleActivity.class.getName(), click(a, R.string.pref_key_bt_battle));
		// The buy row starts no activity and opens an alert dialog instead.
		assertNull(click(a, R.string.pref_key_buy));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The debug activity is built on its own, because the started intent is only recorded and
		// never run.
		assertEquals(DebugActivity.class.getName(), click(a, R.string.pref_key_show_debug_info));
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
		String info = ((TextView) debug.findViewById(R.id.textView_debug_info)).getText().toString();
		// Rex was added with the flag true and Bo with false, and only Rex may appear in the debug
		// text.
		assertTrue(info.contains("Name=Rex"));
		assertFalse(info.contains("Name=Bo"));

		// The inactive row must deactivate every pet without deleting any, so the active list is
		// empty while both rows are still stored.
		click(a, R.string.pref_key_inactive);
		assertTrue(DatabaseHelper.getInstance(a).getActivePets().isEmpty());
		assertEquals(2, DatabaseHelper.getInstance(a).getAllPets().size());
	}

	@Test
	public void switchesAreKeptAndPremiumHasNothingToBuy() throws Exception {
		// Premium is switched on before the activity is built, so the screen is set up for a
		// premium user.
		PetViewActivityTest.setPremium(true);
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertNull(a.findPreference(a.getString(R.string.pref_key_buy)));
		int[] keys = { R.string.pref_key_show_notification, R.string.pref_key_enable_notification_sound,
				R.string.pref_key_button_sound, R.string.pref_key_button_feedback, R.string.pref_key_next_pet,
				R.string.pref_key_evolution_btn, R.string.pref_key_add_battle };
		for (int key : keys) {
			CheckBoxPreference sw = (CheckBoxPreference) a.findPreference(a.getString(key));
			assertNotNull(sw);
			// The old value is read before the tap and also used as the default below, so a key
			// that was never written reads as unchanged and fails the check.
			boolean was = sw.isChecked();
			click(a, key);
			assertEquals(!was, PreferenceManager.getDefaultSharedPreferences(a).getBoolean(a.getString(key), was));
		}
	}
}
