/*
 * Checks the launcher's three tabs and the screens they start. openTab builds the launcher and
 * reads the intent a tab would start from its shadow tab spec. It checks the screen class, then
 * builds that screen from the intent, so each test works on the screen as the tab starts it.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnonex.tamago.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class DigipetActivityTest {

	/**
	 * Class name of the next activity this activity started; throws a NullPointerException if none
	 * was started.
	 */
	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Opens the screen a tab holds, with the intent the tab starts it with. */
	private static <T extends Activity> T openTab(String tag, Class<T> screen) {
		DigipetActivity home = Robolectric.buildActivity(DigipetActivity.class).setup().get();
		TabHost tabs = home.getTabHost();
		ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs).getSpecByTag(tag));
		Intent it = spec.getContentAsIntent();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	@Test
	public void launcherShowsThreeTabsStartingWithMyPets() {
		DigipetActivity home = Robolectric.buildActivity(DigipetActivity.class).setup().get();
		TabHost tabs = home.getTabHost();
		// The tab tagged petslistt is the current tab on start.
		assertEquals("petslistt", tabs.getCurrentTabTag());
		String[] tags = { "petslistt", "evotree", "settings" };
		int[] labels = { R.string.label_mypets, R.string.label_evotrees, R.string.label_settings };
		// Each tab's indicator holds its label in tabsText, checked against the string resources
		// in tag order.
		for (int i = 0; i < 3; i++) {
			TextView label = (TextView) shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getIndicatorAsView()
					.findViewById(R.id.tabsText);
			assertEquals(home.getString(labels[i]), label.getText().toString());
		}
		// The My Pets tab must start PetsListActivity, which openTab asserts.
		openTab("petslistt", PetsListActivity.class);
	}

	@Test
	public void evolutionTreesTabOpensThePickedVersion() {
		VersionSelectActivity a = openTab("evotree", VersionSelectActivity.class);
		GridView grid = (GridView) a.findViewById(R.id.gridView1);
		// The grid has 4 items. Item 2 shows the third egg name, and clicking it starts
		// EvoTreeActivity with version 3, one more than the position.
		assertEquals(4, grid.getAdapter().getCount());
		TextView item = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.itemText);
		assertEquals(a.getResources().getStringArray(R.array.names_egg)[2], item.getText().toString());
		shadowOf(grid).performItemClick(2);
		Intent tree = shadowOf(a).getNextStartedActivity();
		assertEquals(EvoTreeActivity.class.getName(), tree.getComponent().getClassName());
		assertEquals(3, tree.getIntExtra("version", 0));
	}

	@Test
	public void settingsTabKeepsSwitchesAndOpensItsScreens() {
		SettingsNewActivity a = openTab("settings", SettingsNewActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		CheckBox sound = (CheckBox) a.findViewById(R.id.checkBox_button_sound);
		// Button sound starts checked; clicking it stores false under its preference key, and the
		// notification box does the same for its key.
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(prefs.getBoolean(a.getString(R.string.pref_key_button_sound), true));
		((CheckBox) a.findViewById(R.id.checkBox_noti)).performClick();
		assertFalse(prefs.getBoolean(a.getString(R.string.pref_key_show_notification), true));
		// A newly built settings screen reads the saved value, so its sound box is unchecked.
		assertFalse(Robolectric.buildActivity(SettingsNewActivity.class).setup().get()
				.<CheckBox>findViewById(R.id.checkBox_button_sound).isChecked());

		// Each button starts its own screen. They are checked in click order because started takes
		// them off a queue.
		a.findViewById(R.id.button_how_to_create).performClick();
		assertEquals(HowToStartActivity.class.getName(), started(a));
		a.findViewById(R.id.button_game_rules).performClick();
		assertEquals(GuideActivity.class.getName(), started(a));
		a.findViewById(R.id.button_about).performClick();
		assertEquals(AboutActivity.class.getName(), started(a));
		// freeversion handles the click and shows an alert dialog.
		assertTrue(a.findViewById(R.id.freeversion).performClick());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
