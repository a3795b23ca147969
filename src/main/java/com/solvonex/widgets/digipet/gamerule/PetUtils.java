package com.solvonex.widgets.digipet.gamerule;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solvonex.widgets.digipet.Pet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Game rules of the digi-pets. A pet id is version*1000 + type*100 + position, e.g. 2401 is the
 * second adult of version 2. The egg of a version is version*1000.
 */
public class PetUtils {

	private static final String PREFS_NAME = "pet_utils";
	private static final String KEY_USED_PET_IDS = "used_pet_ids";

	private static final String[] STAGE_LABELS = {"Egg", "Baby I", "Baby II", "Child", "Adult", "Perfect", "Ultimate", "Ultra"};

	private static Random mRandom = new Random();

	public static PetPredefinedData getPetPredefinedData(int petId) {
		PetPredefinedData data = new PetPredefinedData();
		data.Type = getPetType(petId);
		switch(data.Type) {
			case PetConstants.TYPE_EGG:
				data.MaxPower = PetConstants.MAX_POWER_EGG;
				data.EvoPtsRemain = PetConstants.EVO_TIME_EGG;
				break;
			case PetConstants.TYPE_BABY1:
				data.MaxPower = PetConstants.MAX_POWER_BABY1;
				data.EvoPtsRemain = PetConstants.EVO_TIME_BABY1;
				break;
			case PetConstants.TYPE_BABY2:
				data.MaxPower = PetConstants.MAX_POWER_BABY2;
				data.EvoPtsRemain = PetConstants.EVO_TIME_BABY2;
				break;
			case PetConstants.TYPE_CHILD:
				data.MaxPower = PetConstants.MAX_POWER_CHILD;
				data.EvoPtsRemain = PetConstants.EVO_TIME_CHILD;
				break;
			case PetConstants.TYPE_ADULT:
				data.MaxPower = PetConstants.MAX_POWER_ADULT;
				data.EvoPtsRemain = PetConstants.EVO_TIME_ADULT;
				break;
			case PetConstants.TYPE_PERFECT:
				data.MaxPower = PetConstants.MAX_POWER_PERFECT;
				data.EvoPtsRemain = PetConstants.EVO_TIME_PERFECT;
				break;
			case PetConstants.TYPE_ULTIMATE:
				data.MaxPower = PetConstants.MAX_POWER_ULTIMATE;
				data.EvoPtsRemain = PetConstants.EVO_TIME_ULTIMATE;
				break;
			case PetConstants.TYPE_ULTRA:
				data.MaxPower = PetConstants.MAX_POWER_ULTRA;
				data.EvoPtsRemain = PetConstants.EVO_TIME_ULTRA;
				break;
		}
		// The bullet is the form's place in its version's id array plus one (1..12). Eggs never
		// fight and get bullet 1.
		data.BulletId = 1;
		int[] ids = getPetIdArray(getVersion(petId));
		if(ids != null) {
			for(int i = 0; i < ids.length; i++) {
				if(ids[i] == petId) {
					data.BulletId = i + 1;
				}
			}
		}
		// e.g. "Baby I", "Child 2", "Perfect 5".
		if(data.Type >= 0 && data.Type < STAGE_LABELS.length) {
			data.FormalName = STAGE_LABELS[data.Type];
			if(data.Type >= PetConstants.TYPE_CHILD) {
				data.FormalName += " " + (getPosition(petId) + 1);
			}
		} else {
			data.FormalName = String.valueOf(petId);
		}
		return data;
	}

	private static int[] getPetIdArray(int version) {
		switch(version) {
			case 1: return PetConstants.PET1_ID_ARR;
			case 2: return PetConstants.PET2_ID_ARR;
			case 3: return PetConstants.PET3_ID_ARR;
			case 4: return PetConstants.PET4_ID_ARR;
		}
		return null;
	}

	/**
	 * Number of forms of one type in each version: 1 egg, 1 baby I, 1 baby II, 2 children,
	 * 3 adults, 5 perfects.
	 */
	private static int getTypeCount(int type) {
		switch(type) {
			case PetConstants.TYPE_CHILD: return 2;
			case PetConstants.TYPE_ADULT: return 3;
			case PetConstants.TYPE_PERFECT: return 5;
		}
		return 1;
	}

	public static int generatePetId(int version, int type, int pos) {
		return version * 1000 + type * 100 + pos;
	}

	public static int getVersion(int petId) {
		return petId / 1000;
	}

	public static int getPetType(int petId) {
		return (petId % 1000) / 100;
	}

	private static int getPosition(int petId) {
		return petId % 100;
	}

	/**
	 * True from HOUR_SLEEP_START (22:00) until HOUR_SLEEP_STOP (08:00), across midnight.
	 */
	public static boolean needSleep(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		return hour >= PetConstants.HOUR_SLEEP_START || hour < PetConstants.HOUR_SLEEP_STOP;
	}

	/**
	 * Next form in the same version. Egg, baby I and baby II have one successor each. The branch
	 * after that follows the care the pet got:
	 * - child: 1st when well cared for (Happy >= HAPPY_TO_SAD and at most MAX_MISSCARE_TIME
	 *   care calls so far), else 2nd;
	 * - adult: the child's position, plus one unless trained to at least half its MaxPower
	 *   (child 1 trained gives adult 1, child 2 untrained gives adult 3);
	 * - perfect: the adult's position plus 0 with a winning record (won at least half of at
	 *   least one battle), plus 1 on a balanced diet (FeedB + FeedC >= FeedA), else plus 2.
	 * Other types have no next stage and keep their id.
	 */
	public static int getNextStagePetId(Pet pet) {
		int petId = pet.getPetId();
		int version = getVersion(petId);
		int type = getPetType(petId);
		int pos = getPosition(petId);
		int next;
		switch(type) {
			case PetConstants.TYPE_EGG:
			case PetConstants.TYPE_BABY1:
				next = 0;
				break;
			case PetConstants.TYPE_BABY2:
				if(pet.getHappy() >= PetConstants.HAPPY_TO_SAD && pet.getCalls() <= PetConstants.MAX_MISSCARE_TIME) {
					next = 0;
				} else {
					next = 1;
				}
				break;
			case PetConstants.TYPE_CHILD:
				next = pos;
				if(pet.getPower() * 2 < pet.getData().MaxPower) {
					next++;
				}
				break;
			case PetConstants.TYPE_ADULT:
				next = pos;
				if(pet.getBattles() == 0 || pet.getWins() * 2 < pet.getBattles()) {
					next += (pet.getFeedB() + pet.getFeedC() >= pet.getFeedA()) ? 1 : 2;
				}
				break;
			default:
				return petId;
		}
		int count = getTypeCount(type + 1);
		if(next >= count) {
			next = count - 1;
		}
		return generatePetId(version, type + 1, next);
	}

	/**
	 * Widget actions are taken in the normal view and in both sleep views.
	 */
	public static boolean isIdleState(int viewState) {
		return viewState == PetConstants.VIEW_STATE_NORMAL
				|| viewState == PetConstants.VIEW_STATE_SLEEP_LAMP_ON
				|| viewState == PetConstants.VIEW_STATE_SLEEP_LAMP_OFF;
	}

	/**
	 * Three rounds. Each is won with the chance (mine + 1) / (mine + enemy + 2) on power, e.g.
	 * 30 against 10 wins a round 31 times in 42.
	 */
	public static boolean[] getPetWindRound(Pet mine, Pet enemy) {
		int myPower = Math.max(0, mine.getPower());
		int enemyPower = Math.max(0, enemy.getPower());
		boolean[] rounds = new boolean[3];
		for(int i = 0; i < rounds.length; i++) {
			rounds[i] = mRandom.nextInt(myPower + enemyPower + 2) < myPower + 1;
		}
		return rounds;
	}

	/**
	 * Won when more than half of the rounds are won.
	 */
	public static boolean checkWin(boolean[] winRounds) {
		int wins = 0;
		for(boolean win : winRounds) {
			if(win) wins++;
		}
		return wins * 2 > winRounds.length;
	}

	/**
	 * 5% chance of an injury after a win, 20% after a loss.
	 */
	public static boolean checkInjury(boolean win) {
		return mRandom.nextInt(100) < (win ? 5 : 20);
	}

	/**
	 * Opponents of any version, of a random hatched type within minType..maxType (clamped to
	 * baby I..perfect).
	 */
	public static List<Pet> generateBattlePets(int count, int minType, int maxType) {
		minType = Math.max(minType, PetConstants.TYPE_BABY1);
		maxType = Math.min(maxType, PetConstants.TYPE_PERFECT);
		if(maxType < minType) {
			maxType = minType;
		}
		List<Pet> pets = new ArrayList<Pet>();
		for(int i = 0; i < count; i++) {
			int version = 1 + mRandom.nextInt(PetConstants.SUPPORT_VERSION);
			int type = minType + mRandom.nextInt(maxType - minType + 1);
			int pos = mRandom.nextInt(getTypeCount(type));
			pets.add(new Pet(generatePetId(version, type, pos), "Rival " + (i + 1)));
		}
		return pets;
	}

	/**
	 * Adds the id to the comma-separated list of forms the player has had, once.
	 */
	public static void SaveUsedPetId(Context context, int petId) {
		List<String> ids = GetUsedPetIds(context);
		String id = String.valueOf(petId);
		if(!ids.contains(id)) {
			ids.add(id);
			getPrefs(context).edit().putString(KEY_USED_PET_IDS, TextUtils.join(",", ids)).commit();
		}
	}

	public static List<String> GetUsedPetIds(Context context) {
		String value = getPrefs(context).getString(KEY_USED_PET_IDS, "");
		List<String> ids = new ArrayList<String>();
		if(value.length() > 0) {
			ids.addAll(Arrays.asList(value.split(",")));
		}
		return ids;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
