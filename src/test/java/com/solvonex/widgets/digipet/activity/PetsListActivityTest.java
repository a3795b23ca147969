/*
 * Checks the pet list screen: its rows, clicks that open details, deleting through the long-press
 * menu, and picking a battle opponent. Pets are saved straight through the database helper before
 * the screen is built. Dialogs are built through onCreateDialog(int, Bundle) as Android would.
 * tearDown calls PetsListActivity.pickAndClean after each test, since the battle test sets the
 * static IsBattle, PetPick and PetMain fields.
 */
package com.solvonex.widgets.digipet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.zalnonex.tamago.R;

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
public class PetsListActivityTest {

	/** Saves a pet the way PetWidgetApp does for a new widget. */
	static Pet addPet(int widgetId, int petId, String name, boolean active) {
		Pet pet = new Pet(widgetId, petId, name);
		pet.setActive(active);
		pet.setCreateTime(new Date());
		// Power 7 is the value the row's power bar is checked against.
		pet.setPower(7);
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).AddPet(pet);
		return pet;
	}

	private static DatabaseHelper db() {
		return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Robolectric's showDialog asks only onCreateDialog(int), which the screen leaves to Activity;
	 * Android asks onCreateDialog(int, Bundle). This does what Android's showDialog does.
	 */
	private static AlertDialog showDialog(PetsListActivity a, int id) {
		// Null when the screen builds no dialog, as for a pick of the widget's own pet.
		AlertDialog d = (AlertDialog) a.onCreateDialog(id, null);
		if (d != null) {
			d.show();
		}
		return d;
	}

	@After
	public void tearDown() {
		PetsListActivity.pickAndClean();
	}

	@Test
	public void listShowsAllPetsAndTapOpensDetails() {
		addPet(5, 1300, "Rex", true);
		addPet(6, 1100, "Bo", false);
		PetsListActivity a = Robolectric.buildActivity(PetsListActivity.class).setup().get();
		ListView list = a.getListView();
		// Active and stored pets are both listed. Rows show Active or Stored, and a power bar
		// whose max is MaxPower from the 1300 pet's data.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Rex", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
		assertEquals("Active", ((TextView) row.findViewById(R.id.textView_active)).getText().toString());
		ProgressBar power = (ProgressBar) row.findViewById(R.id.progressBarList_power);
		assertEquals(7, power.getProgress());
		assertEquals(new Pet(0, 1300, "").getData().MaxPower, power.getMax());
		row = list.getAdapter().getView(1, null, list);
		assertEquals("Stored", ((TextView) row.findViewById(R.id.textView_active)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView_note).getVisibility());
		assertEquals("Ad", ((TextView) a.findViewById(R.id.adView)).getText().toString());

		// Clicking the stored pet's row opens its details with its widget id 6 as the extra.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PetViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		a.findViewById(R.id.button_guide).performClick();
		assertEquals(HowToStartActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDeletesOnlyStoredPets() {
		addPet(5, 1300, "Rex", true);
		addPet(6, 1100, "Bo", false);
		PetsListActivity a = Robolectric.buildActivity(PetsListActivity.class).setup().get();
		ListView list = a.getListView();

		// Long-pressing the active pet and choosing the first item is refused with a toast, and
		// both rows remain.
		list.showContextMenuForChild(list.getChildAt(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.err_cannot_not_delete), ShadowToast.getTextOfLatestToast());
		assertEquals(2, db().getAllPets().size());

		// For the stored pet the same item asks for confirmation. Confirming deletes it from the
		// database and the adapter, leaving Rex.
		list.showContextMenuForChild(list.getChildAt(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = showDialog(a, R.id.dialog_delete_pet_confirmation);
		assertEquals(a.getString(R.string.deleteConfirmation), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, db().getAllPets().size());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Rex", ((Pet) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void battlingYourselfIsRefused() {
		addPet(5, 1300, "Rex", true);
		addPet(6, 1400, "Ace", true);
		((PetWidgetApp) RuntimeEnvironment.getApplication()).GetView(5);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PetsListActivity.class)
				.setAction(Pet.ACTION_PICK_BATTLE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
		PetsListActivity a = Robolectric.buildActivity(PetsListActivity.class, it).setup().get();

		// Row 0 is Rex, the pet of widget 5, so no dialog is built and the refusal toast shows.
		shadowOf(a.getListView()).performItemClick(0);
		assertNull(showDialog(a, R.id.dialog_pick_pet_battle_confirmation));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You cannot battle with yourself"));

		// Confirming Ace sets IsBattle, records Ace as PetPick, leaves PetMain set and finishes
		// the list.
		shadowOf(a.getListView()).performItemClick(1);
		AlertDialog confirm = showDialog(a, R.id.dialog_pick_pet_battle_confirmation);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PetsListActivity.IsBattle);
		assertEquals("Ace", PetsListActivity.PetPick.getName());
		assertTrue(a.isFinishing());
		assertFalse(PetsListActivity.PetMain == null);
	}
}
