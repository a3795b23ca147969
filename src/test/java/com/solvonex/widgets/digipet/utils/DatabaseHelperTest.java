/*
 * Checks DatabaseHelper, the singleton store of pets that gives each row an id and finds pets by
 * widget id, inside a Robolectric application. add stores a plain pet 1100 with a chosen widget id
 * and active flag. The tests cover a round trip of every stored field, defaults for unset dates,
 * which row GetPet returns when a widget has several, updates matched by row, and the active and
 * inactive lists.
 */
package com.solvonex.widgets.digipet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvonex.widgets.digipet.Pet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper db;

	@Before
	public void setUp() {
		db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	private Pet add(int widgetId, boolean active) {
		Pet pet = new Pet(widgetId, 1100, "p" + widgetId);
		pet.setActive(active);
		db.AddPet(pet);
		return pet;
	}

	@Test
	public void everyStoredFieldComesBack() {
		Pet pet = new Pet(7, 2401, "Rex");
		pet.setBgId(3); pet.setPower(44); pet.setEnergy(55); pet.setSmarts(6); pet.setStatus(2);
		pet.setHappy(80); pet.setAge(9); pet.setEvoPts(10); pet.setFeedA(11); pet.setFeedB(12);
		pet.setFeedC(13); pet.setDistrutes(14); pet.setCalls(15); pet.setWins(16); pet.setBattles(17);
		pet.setActive(true); pet.setNotificationType(4); pet.setSleeping(true); pet.setLampOn(false);
		pet.setNeedWidgetInfoUpdate(true); pet.setPoops(3);
		pet.setCreateTime(new Date(1000000L));
		pet.setNextPooTime(new Date(2000000L));
		pet.setLastCallTime(new Date(3000000L));
		db.AddPet(pet);
		// AddPet writes the new row id back into the pet object.
		assertTrue(pet.get_id() > 0);

		Pet p = db.GetPet(7);
		assertEquals(pet.get_id(), p.get_id());
		// Mood is never set and comes back as 0; every other value, dates included, must return as
		// written.
		assertEquals(Arrays.asList(7, 2401, "Rex", 3, 44, 55, 6, 2, 80, 0, 9, 10, 11, 12, 13, 14, 15, 16, 17,
				true, 4, true, false, true, 3, 1000000L, 2000000L, 3000000L),
				Arrays.asList(p.getWidgetId(), p.getPetId(), p.getName(), p.getBgId(), p.getPower(),
						p.getEnergy(), p.getSmarts(), p.getStatus(), p.getHappy(), p.getMood(), p.getAge(),
						p.getEvoPts(), p.getFeedA(), p.getFeedB(), p.getFeedC(), p.getDistrutes(), p.getCalls(),
						p.getWins(), p.getBattles(), p.isActive(), p.getNotificationType(), p.isSleeping(),
						p.isLampOn(), p.isNeedWidgetInfoUpdate(), p.getPoops(), p.getCreateTime().getTime(),
						p.getNextPooTime().getTime(), p.getLastCallTime().getTime()));
		// The pet's data comes from its id: 2401 is type 4.
		assertEquals(4, p.getData().Type);
	}

	@Test
	public void missingDatesGetDefaultsSoTheAppCanUseThem() {
		Pet pet = new Pet(8, 1000, "egg");
		Date created = new Date();
		pet.setCreateTime(created);
		db.AddPet(pet);

		Pet p = db.GetPet(8);
		// With no next-poo time given, it is set to three hours after creation, so a new pet has
		// no poo due yet.
		assertEquals(created.getTime() + 3 * 3600000L, p.getNextPooTime().getTime());
		assertTrue(!p.needPoo());
		// long ago: the 15 minute alert throttle does not hold back the first alert
		assertTrue(p.getLastCallTime().getTime() + 15 * 60000L < System.currentTimeMillis());
	}

	@Test
	public void getPetGivesTheNewestPetOfTheWidgetOrNull() {
		assertNull(db.GetPet(5));
		// Both rows belong to widget 5, and GetPet must return the one added later, whatever its
		// active flag.
		add(5, false);
		Pet newer = add(5, true);
		assertEquals(newer.get_id(), db.GetPet(5).get_id());
	}

	@Test
	public void updateSavesByRowSoARebindKeepsTheRow() {
		Pet pet = add(1, false);
		pet.setWidgetId(2);
		pet.setActive(true);
		pet.setPower(9);
		// updatePet matches on the row id, so changing the widget id moves the same row from
		// widget 1 to widget 2 instead of adding one.
		db.updatePet(pet);

		assertEquals(1, db.getAllPets().size());
		assertNull(db.GetPet(1));
		assertEquals(9, db.GetPet(2).getPower());
		assertEquals(pet.get_id(), db.GetPet(2).get_id());
	}

	@Test
	public void enableDisableAndDeleteSortThePets() {
		Pet a = add(1, true);
		Pet b = add(2, true);
		Pet c = add(3, false);

		// DisablePet works both with a pet and with a widget id; active widget ids are listed in
		// ascending order.
		db.DisablePet(a);
		db.EnablePet(c);
		assertEquals(Arrays.asList(2, 3), db.getAllActivePetsWidgetIds());
		db.DisablePet(2);
		assertEquals(Arrays.asList(3), db.getAllActivePetsWidgetIds());
		assertEquals(3, db.getActivePets().get(0).getWidgetId());
		assertEquals(2, db.getInactivePets().size());

		// Deleting b removes only its row, so the other two remain.
		db.DeletePet(b);
		assertEquals(2, db.getAllPets().size());
		assertNull(db.GetPet(2));
	}
}
