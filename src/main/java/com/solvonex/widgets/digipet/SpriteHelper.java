package com.solvonex.widgets.digipet;

import android.graphics.Bitmap;

// SKELETON: to be written (issue 4)
public class SpriteHelper {
	public enum DrawPosition { BottomCenter, BottomLeft, BottomRight, Center, CenterLeft, TopCenter }
	public static void DrawMySprite(Bitmap canvas, Bitmap overlay, DrawPosition pos, int dx, int dy) { throw new UnsupportedOperationException(); }
	public static void DrawMySprite(Bitmap canvas, Bitmap overlay, int x, int y) { throw new UnsupportedOperationException(); }
}
