package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;

// SKELETON: to be written (issue 4)
public class PetTrainState implements IPetViewState {
	public PetTrainState(PetView context, int petId, int bulletId) { }
	@Override public void Draw(PetView context, Bitmap canvas) { throw new UnsupportedOperationException(); }
	@Override public void OnClick(PetView context) { }
	@Override public int getPetViewState() { throw new UnsupportedOperationException(); }
	@Override public void SetNextState(PetView context) { throw new UnsupportedOperationException(); }
	@Override public boolean NeedRedraw() { throw new UnsupportedOperationException(); }
}
