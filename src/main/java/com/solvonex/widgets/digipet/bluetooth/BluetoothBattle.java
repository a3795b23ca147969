package com.solvonex.widgets.digipet.bluetooth;

import android.app.Activity;

import com.solvonex.widgets.digipet.Pet;

// SKELETON: to be written (issue 8)
public class BluetoothBattle extends Activity {
	public static boolean IsBlueToothBattle = false;
	public static Pet PetMain = null;
	public static boolean[] MyWinRounds = null;
	public static int EnemyPetId = 0;
	public static void pickAndClean() { throw new UnsupportedOperationException(); }
}
