/*
 * Checks the pet details screen for a widget id: the fields it shows, the pet animation, the lock
 * hint or evolution progress for free and premium users, and its buttons. Tests save pets straight
 * through the database helper and open the screen with the widget's intent. setPremium writes the
 * billing helper's private premium flag by reflection. tearDown clears the flag, and the other
 * screen tests call setPremium too.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PetViewActivityTest {

	/** Tests alone may make the user premium; the flag is reset after each test. */
	public static void setPremium(boolean premium) throws Exception {
		// Writes the private mPremium field on the PlayStoreHelper singleton; throws
		// NoSuchFieldException if no such field exists.
		Field f = PlayStoreHelper.class.getDeclaredField("mPremium");
		f.setAccessible(true);
		f.set(PlayStoreHelper.getInstance(), premium);
	}

	@After
	public void tearDown() throws Exception {
		setPremium(false);
	}

	/** Opens the details the way the widget's details button does. */
	static Activity openFromWidget(Class<? extends Activity> screen, int widgetId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), screen)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY)
				.putExtra("appWidgetId", widgetId);
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Pet addChild(int widgetId) {
		// Saves an active 1300 pet created three days and an hour ago, with status 1 and evolution
		// points 100 short of its data's EvoPtsRemain. The details test reads these back as age 3,
		// Sick and an evolution bar at 100.
		Pet pet = new Pet(widgetId, 1300, "Rex");
		pet.setActive(true);
		pet.setCreateTime(new Date(System.currentTimeMillis() - 3 * 86400000L - 3600000L));
		pet.setEnergy(40);
		pet.setPower(5);
		pet.setHappy(20);
		pet.setStatus(1);
		pet.setEvoPts(pet.getData().EvoPtsRemain - 100);
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).AddPet(pet);
		return pet;
	}

	@Test
	public void detailsShowThePetOfTheWidget() {
		Pet pet = addChild(5);
		Activity a = openFromWidget(PetViewActivity.class, 5);
		assertEquals("Rex", text(a, R.id.textView_name));
		assertEquals("3", text(a, R.id.textView_age));
		// Happiness 20 shows as Sad.
		assertEquals("Sad", text(a, R.id.textView_mood));
		assertEquals("Sick", text(a, R.id.textView_status));
		assertEquals("[ 40/100 ]", text(a, R.id.textView_energy));
		assertEquals("[ 5/" + pet.getData().MaxPower + " ]", text(a, R.id.textView_smarts));
		assertEquals("[ 20/100 ]", text(a, R.id.textView_happy));
		assertEquals(100, ((ProgressBar) a.findViewById(R.id.progressBar_evopt)).getProgress());
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) a.findViewById(R.id.imageViewPetAnimation)).getDrawable();
		// The 1300 pet's animation has 8 frames and is running.
		assertEquals(8, anim.getNumberOfFrames());
		assertTrue(anim.isRunning());
		// free users see the lock instead of the evolution progress from the child stage on
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView_lockhint).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.textView_evopt).getVisibility());
		assertEquals("Ad", text(a, R.id.adView));

		// The tree button opens version 1 for this pet, and freeversion shows an alert dialog.
		a.findViewById(R.id.button_evolutiontree).performClick();
		Intent tree = shadowOf(a).getNextStartedActivity();
		assertEquals(EvoTreeActivity.class.getName(), tree.getComponent().getClassName());
		assertEquals(1, tree.getIntExtra("version", 0));
		a.findViewById(R.id.freeversion).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void eggShowsProgressAndPremiumChildHasNoLock() throws Exception {
		// A new 2000 egg animates with 3 frames, shows no lock hint, and shows its evolution
		// points as 0 of 1.
		Pet egg = new Pet(6, 2000, "Eggy");
		egg.setCreateTime(new Date());
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).AddPet(egg);
		Activity a = openFromWidget(PetViewActivity.class, 6);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) a.findViewById(R.id.imageViewPetAnimation)).getDrawable();
		assertEquals(3, anim.getNumberOfFrames());
		assertEquals(View.GONE, a.findViewById(R.id.textView_lockhint).getVisibility());
		assertEquals("[ 0/1 ]", text(a, R.id.textView_evopt));

		// With premium on, the same child pet shows its evolution points, with no lock hint, ad or
		// upgrade view.
		setPremium(true);
		addChild(5);
		a = openFromWidget(PetViewActivity.class, 5);
		assertEquals(View.GONE, a.findViewById(R.id.textView_lockhint).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView_evopt).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.freeversion).getVisibility());
	}

	@Test
	public void missingPetClosesTheScreen() {
		// Widget 9 has no saved pet, so the screen finishes at once with a toast starting Fail to
		// open.
		Activity a = openFromWidget(PetViewActivity.class, 9);
		assertTrue(a.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail to open"));
	}
}
