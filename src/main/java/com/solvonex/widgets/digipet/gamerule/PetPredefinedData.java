package com.solvonex.widgets.digipet.gamerule;

/**
 * The fixed data of one pet form, as PetUtils.getPetPredefinedData builds it from the pet id.
 */
public class PetPredefinedData {
	public int Type;
	public int MaxPower;
	public int EvoPtsRemain;
	public int BulletId;
	public String FormalName;

	@Override
	public String toString() {
		return "PetPredefinedData [Type=" + Type + ", MaxPower=" + MaxPower + ", EvoPtsRemain="
				+ EvoPtsRemain + ", BulletId=" + BulletId + ", FormalName=" + FormalName + "]";
	}
}
