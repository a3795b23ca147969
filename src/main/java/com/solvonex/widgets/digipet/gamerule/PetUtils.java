package com.solvonex.widgets.digipet.gamerule;

import android.content.Context;

import com.solvonex.widgets.digipet.Pet;

import java.util.Date;
import java.util.List;

// SKELETON: to be written (issue 3)
public class PetUtils {
	public static PetPredefinedData getPetPredefinedData(int petId) { throw new UnsupportedOperationException(); }
	public static int generatePetId(int version, int type, int pos) { throw new UnsupportedOperationException(); }
	public static int getVersion(int petId) { throw new UnsupportedOperationException(); }
	public static int getPetType(int petId) { throw new UnsupportedOperationException(); }
	public static boolean needSleep(Date date) { throw new UnsupportedOperationException(); }
	public static int getNextStagePetId(Pet pet) { throw new UnsupportedOperationException(); }
	public static boolean isIdleState(int viewState) { throw new UnsupportedOperationException(); }
	public static boolean[] getPetWindRound(Pet mine, Pet enemy) { throw new UnsupportedOperationException(); }
	public static boolean checkWin(boolean[] winRounds) { throw new UnsupportedOperationException(); }
	public static boolean checkInjury(boolean win) { throw new UnsupportedOperationException(); }
	public static List<Pet> generateBattlePets(int count, int minType, int maxType) { throw new UnsupportedOperationException(); }
	public static void SaveUsedPetId(Context context, int petId) { throw new UnsupportedOperationException(); }
	public static List<String> GetUsedPetIds(Context context) { throw new UnsupportedOperationException(); }
}
