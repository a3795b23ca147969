/*
 * Checks the text on the about, guide, settings and how-to screens, and that the how-to screens
 * show the Ad view. Guide and settings are opened with the widget's intent through
 * PetViewActivityTest.openFromWidget.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnonex.tamago.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsNameVersionAndCopyright() {
		Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Tamago Pets\nVersion 1.0\n" + a.getString(R.string.copyright), text(a, R.id.textView_about));
	}

	@Test
	public void widgetHelpAndSettingsOpen() {
		Activity a = PetViewActivityTest.openFromWidget(GuideActivity.class, 5);
		// The content root holds a container whose first child is the rules text.
		ViewGroup scroll = (ViewGroup) a.findViewById(android.R.id.content);
		TextView rules = (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		assertEquals(a.getString(R.string.guide1), rules.getText().toString());
		Activity settings = PetViewActivityTest.openFromWidget(SettingsNewActivity.class, 5);
		// Notifications default to on, and the upgrade view shows for a free user.
		assertTrue(((CheckBox) settings.findViewById(R.id.checkBox_noti)).isChecked());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.freeversion).getVisibility());
	}

	@Test
	public void howToScreensShowTheirTextAndAd() {
		Activity start = Robolectric.buildActivity(HowToStartActivity.class).setup().get();
		assertEquals(start.getString(R.string.start_help1), text(start, R.id.textView_content));
		assertEquals("Ad", text(start, R.id.adView));
		Activity bt = Robolectric.buildActivity(HowToBtBattleActivity.class).setup().get();
		// The Bluetooth battle screen also shows its Ad view.
		assertTrue(text(bt, R.id.textView_content).contains("Bluetooth"));
		assertEquals(View.VISIBLE, bt.findViewById(R.id.adView).getVisibility());
		assertEquals("Ad", text(bt, R.id.adView));
	}
}
