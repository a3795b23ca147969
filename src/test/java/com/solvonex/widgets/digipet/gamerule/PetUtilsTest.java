/*
 * Checks the game rules in PetUtils: which id a pet evolves into, given its happiness, care calls,
 * power, food and battle record; what data an id implies; how power and rounds decide battles;
 * injury odds; generated opponents; the night sleep window; idle view states; and the stored list
 * of used ids. Evolution goes through the Pet object, since grow clears the evolution points and
 * applies getNextStagePetId, so each stage depends on the fields set just before it. Random rules
 * are checked by counting over many trials against wide bounds.
 */
package com.solvonex.widgets.digipet.gamerule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.activity.PetViewActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PetUtilsTest {

	@After
	public void tearDown() throws Exception {
		// Premium is turned back off after each test because several tests turn it on.
		PetViewActivityTest.setPremium(false);
	}

	/** Evolves the pet while it is evolvable and returns the ids it passed through. */
	private static int[] grow(Pet pet, int stages) {
		int[] ids = new int[stages];
		for (int i = 0; i < stages; i++) {
			// With no evolution points left, the time part of evolvability is already met, so the
			// other rules alone decide each step.
			pet.setEvoPts(0);
			assertTrue(pet.isEvolvable());
			pet.evolute(PetUtils.getNextStagePetId(pet));
			ids[i] = pet.getPetId();
		}
		return ids;
	}

	@Test
	public void wellCaredEggGrowsToTheFirstPerfect() throws Exception {
		PetViewActivityTest.setPremium(true);
		// Per generatePetId, 3000 is version 3, type 0, branch 0: an egg.
		Pet pet = new Pet(1, 3000, "a");
		pet.setHappy(80);
		// A happy pet stays on branch 0 through hatchling, type 2 and child.
		assertArrayEquals(new int[] {3100, 3200, 3300}, grow(pet, 3));
		// Evolving loads the new stage's remaining evolution time into the pet.
		assertEquals(PetConstants.EVO_TIME_CHILD, pet.getEvoPts());
		pet.setPower(15); // half the child's MaxPower: trained
		pet.setWins(1);
		pet.setBattles(2);
		// With that training and one win in two battles, the child becomes adult 3400 and then
		// perfect 3500.
		assertArrayEquals(new int[] {3400, 3500}, grow(pet, 2));
		pet.setEvoPts(0);
		// The perfect form has no next stage: getNextStagePetId returns its own id and it is not
		// evolvable, even for premium with zero points.
		assertFalse(pet.isEvolvable());
		assertEquals(3500, PetUtils.getNextStagePetId(pet));
	}

	@Test
	public void careChoosesTheBranch() throws Exception {
		PetViewActivityTest.setPremium(true);
		// sad, untrained, meat only: last child, last adult, last perfect
		Pet pet = new Pet(1, 1200, "b");
		pet.setFeedA(3);
		// The last two digits are the branch, so these ids are branches 1, 2 and 4.
		assertArrayEquals(new int[] {1301, 1402, 1504}, grow(pet, 3));
		// happy but with too many care calls; trained; balanced food and a losing record
		pet = new Pet(1, 2200, "c");
		pet.setHappy(90);
		// One care call more than MAX_MISSCARE_TIME is enough to count as too many.
		pet.setCalls(PetConstants.MAX_MISSCARE_TIME + 1);
		pet.setPower(20);
		pet.setBattles(3);
		pet.setWins(1);
		pet.setFeedB(1);
		assertArrayEquals(new int[] {2301, 2401, 2502}, grow(pet, 3));
	}

	@Test
	public void adultsEvolveOnlyForPremiumUsers() throws Exception {
		// An adult, 4400, is never evolvable for a non-premium user; for premium, it needs its
		// points used up.
		Pet pet = new Pet(1, 4400, "d");
		pet.setEvoPts(0);
		assertFalse(pet.isEvolvable());
		PetViewActivityTest.setPremium(true);
		assertTrue(pet.isEvolvable());
		pet.setEvoPts(1);
		assertFalse(pet.isEvolvable());
	}

	@Test
	public void predefinedDataFollowsTheId() {
		// Ids are version * 1000 + type * 100 + branch, so 2 * 1000 + 3 * 100 + 1 = 2301, and
		// getVersion and getPetType read those digits back.
		assertEquals(2301, PetUtils.generatePetId(2, 3, 1));
		assertEquals(2, PetUtils.getVersion(2301));
		assertEquals(3, PetUtils.getPetType(2301));
		PetPredefinedData d = PetUtils.getPetPredefinedData(2301);
		// A child's data carries the child maximum power and evolution time, bullet 4 and the name
		// "Child 2".
		assertEquals(Arrays.asList(3, PetConstants.MAX_POWER_CHILD, PetConstants.EVO_TIME_CHILD, 4, "Child 2"),
				Arrays.asList(d.Type, d.MaxPower, d.EvoPtsRemain, d.BulletId, d.FormalName));
		assertEquals(12, PetUtils.getPetPredefinedData(4504).BulletId);
		assertEquals(1, PetUtils.getPetPredefinedData(1100).BulletId);
		d = PetUtils.getPetPredefinedData(4000);
		// An egg has type 0, no power, egg evolution time, bullet 1 and the name "Egg".
		assertEquals(Arrays.asList(0, 0, PetConstants.EVO_TIME_EGG, 1, "Egg"),
				Arrays.asList(d.Type, d.MaxPower, d.EvoPtsRemain, d.BulletId, d.FormalName));
	}

	/**
	 * The two pets differ only in power; the helper counts how many of the battles from
	 * getPetWindRound checkWin scores as won.
	 */
	private static int battlesWon(int myPower, int enemyPower, int trials) {
		Pet mine = new Pet(1500, "m");
		Pet enemy = new Pet(2500, "e");
		mine.setPower(myPower);
		enemy.setPower(enemyPower);
		int won = 0;
		for (int i = 0; i < trials; i++) {
			if (PetUtils.checkWin(PetUtils.getPetWindRound(mine, enemy))) won++;
		}
		return won;
	}

	@Test
	public void strongerPetsWinMoreBattles() {
		// Equal pets still fight three rounds.
		assertEquals(3, PetUtils.getPetWindRound(new Pet(1100, "x"), new Pet(1100, "y")).length);
		// At 80 against 0 over 95% are won, at 0 against 80 under 5%, and at equal power between
		// 40% and 60%.
		assertTrue(battlesWon(80, 0, 1000) > 950);
		assertTrue(battlesWon(0, 80, 1000) < 50);
		int even = battlesWon(40, 40, 1000);
		assertTrue(even > 400 && even < 600);
	}

	@Test
	public void mostRoundsDecideTheBattle() {
		// A battle is won by a majority of the three rounds: two or three true.
		assertTrue(PetUtils.checkWin(new boolean[] {true, false, true}));
		assertTrue(PetUtils.checkWin(new boolean[] {true, true, true}));
		assertFalse(PetUtils.checkWin(new boolean[] {false, false, true}));
		assertFalse(PetUtils.checkWin(new boolean[] {false, false, false}));
	}

	@Test
	public void injuriesAreRareAndMoreLikelyAfterALoss() {
		int afterWin = 0, afterLoss = 0;
		for (int i = 0; i < 10000; i++) {
			if (PetUtils.checkInjury(true)) afterWin++;
			if (PetUtils.checkInjury(false)) afterLoss++;
		}
		// Over 10000 tries each, injury comes 2% to 9% of the time after a win and 15% to 26%
		// after a loss.
		assertTrue(afterWin > 200 && afterWin < 900);
		assertTrue(afterLoss > 1500 && afterLoss < 2600);
	}

	@Test
	public void battlePetsAreHatchedFormsWithinTheRange() {
		List<Pet> pets = PetUtils.generateBattlePets(10, 0, 2);
		assertEquals(10, pets.size());
		// With the range -1 to 1, every generated pet is type 1.
		for (Pet p : PetUtils.generateBattlePets(200, -1, 1)) {
			assertEquals(1, p.getPetType());
		}
		boolean[] seen = new boolean[8];
		for (Pet p : PetUtils.generateBattlePets(200, 4, 6)) {
			int v = PetUtils.getVersion(p.getPetId());
			int[][] ids = {PetConstants.PET1_ID_ARR, PetConstants.PET2_ID_ARR, PetConstants.PET3_ID_ARR,
					PetConstants.PET4_ID_ARR};
			// Each pet's id must be its version's id table entry at index BulletId - 1, and its
			// name must end with its formal name in brackets.
			assertEquals(p.getPetId(), ids[v - 1][p.getData().BulletId - 1]);
			assertTrue(p.getName().endsWith("[" + p.getData().FormalName + "]"));
			seen[p.getPetType()] = true;
		}
		// With the range 4 to 6, types 4 and 5 both appear among 200 pets but type 6 never does.
		assertTrue(seen[4] && seen[5] && !seen[6]);
	}

	private static boolean sleepsAt(int hour, int minute) {
		// Only the hour and minute are set; the seconds keep the current clock's value, which
		// cannot cross a tested edge.
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 1, hour, minute);
		return PetUtils.needSleep(c.getTime());
	}

	@Test
	public void sleepWindowCrossesMidnight() {
		// Sleep runs from 22:00 inclusive to 8:00 exclusive, wrapping past midnight.
		assertTrue(sleepsAt(22, 0));
		assertTrue(sleepsAt(23, 59));
		assertTrue(sleepsAt(0, 0));
		assertTrue(sleepsAt(7, 59));
		assertFalse(sleepsAt(8, 0));
		assertFalse(sleepsAt(12, 0));
		assertFalse(sleepsAt(21, 59));
	}

	@Test
	public void onlyNormalAndSleepViewsAreIdle() {
		for (int state = -1; state <= 20; state++) {
			// Between -1 and 20, only states 1, 5 and 6 count as idle.
			assertEquals(state == 1 || state == 5 || state == 6, PetUtils.isIdleState(state));
		}
	}

	@Test
	public void usedPetIdsAreKeptOnce() {
		// Saving 1000 twice keeps one entry; ids come back as strings in the order first saved.
		assertTrue(PetUtils.GetUsedPetIds(RuntimeEnvironment.getApplication()).isEmpty());
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 1000);
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 1100);
		PetUtils.SaveUsedPetId(RuntimeEnvironment.getApplication(), 1000);
		assertEquals(Arrays.asList("1000", "1100"), PetUtils.GetUsedPetIds(RuntimeEnvironment.getApplication()));
	}
}
