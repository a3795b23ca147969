/*
 * Contract for one animation mode of a PetView: drawing a frame, taps, redraw status and handing
 * over to the next state.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;

public interface IPetViewState {

	public void Draw(PetView context, Bitmap canvas);

	public void OnClick(PetView context);

	public int getPetViewState();

	void SetNextState(PetView context);

	public boolean NeedRedraw();

}
