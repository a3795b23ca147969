package com.solvonex.widgets.digipet.view;

import android.content.Context;
import android.widget.RemoteViews;

// SKELETON: to be written (issue 4)
public class PetView {
	public PetView(Context context, int widgetId, int petId) { }
	public void setState(IPetViewState state) { throw new UnsupportedOperationException(); }
	public IPetViewState getState() { throw new UnsupportedOperationException(); }
	public int getCurrentViewState() { throw new UnsupportedOperationException(); }
	public void OnClick() { throw new UnsupportedOperationException(); }
	public float getDensity() { throw new UnsupportedOperationException(); }
	public Context getContext() { throw new UnsupportedOperationException(); }
	public void Redraw(RemoteViews rviews) { throw new UnsupportedOperationException(); }
}
