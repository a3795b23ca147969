package com.solvonex.widgets.digipet;

import android.graphics.Bitmap;

// SKELETON: to be written (issue 4)
public class MySprite {
	public Bitmap getSpriteBitmap(String key) { throw new UnsupportedOperationException(); }
}
