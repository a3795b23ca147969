/*
 * Checks how the evolution tree paints its slots. Pets marked as seen through
 * PetUtils.SaveUsedPetId show without a colour filter, and unseen ones carry a filter. For a free
 * user the perfect1 slot shows the lock image. For a premium user perfect5 shows its pet image
 * with a filter, and the ad and upgrade views are gone. Trees open with the same extras the
 * widget's tree button uses, and the premium flag is reset after each test.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.zalnonex.tamago.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvoTreeActivityTest {

	@After
	public void tearDown() throws Exception {
		// Resets the premium flag set by reflection so it does not carry into the next test.
		PetViewActivityTest.setPremium(false);
	}

	/** Opens the tree the way the widget's tree button does. */
	private static Activity openTree(int version) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), EvoTreeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY)
				.putExtra("version", version).putExtra("appWidgetId", 5);
		return Robolectric.buildActivity(EvoTreeActivity.class, it).setup().get();
	}

	private static Drawable slot(Activity a, int id) {
		return ((ImageView) a.findViewById(id)).getDrawable();
	}

	@Test
	public void seenPetsInColourUnseenGreyPerfectLockedForFree() {
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 3000);
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 3501);
		Activity a = openTree(3);
		// With 3000 and 3501 marked seen, version 3 shows p3000 in colour in the egg slot, p3402
		// with a filter in adult3, no filter in perfect2 and the lock in perfect1.
		assertEquals(R.drawable.p3000, shadowOf(slot(a, R.id.imageView_egg)).getCreatedFromResId());
		assertNull(slot(a, R.id.imageView_egg).getColorFilter());
		assertNotNull(slot(a, R.id.imageView_adult3).getColorFilter());
		assertEquals(R.drawable.p3402, shadowOf(slot(a, R.id.imageView_adult3)).getCreatedFromResId());
		assertNull(slot(a, R.id.imageView_perfect2).getColorFilter());
		assertEquals(R.drawable.lock, shadowOf(slot(a, R.id.imageView_perfect1)).getCreatedFromResId());
		assertEquals("Ad", ((TextView) a.findViewById(R.id.adView)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.freeversion).getVisibility());
	}

	@Test
	public void premiumSeesUnseenPerfectGreyAndNoAds() throws Exception {
		PetViewActivityTest.setPremium(true);
		Activity a = openTree(1);
		assertEquals(R.drawable.p1504, shadowOf(slot(a, R.id.imageView_perfect5)).getCreatedFromResId());
		assertNotNull(slot(a, R.id.imageView_perfect5).getColorFilter());
		assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.freeversion).getVisibility());
	}

	@Test
	public void petSeenAfterAnEarlierVisitShowsInColour() {
		// The tree reads the seen ids each time it opens, so marking 1100 after a first visit
		// shows baby1 in colour on the next open.
		openTree(1);
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 1100);
		assertNull(slot(openTree(1), R.id.imageView_baby1).getColorFilter());
	}
}
