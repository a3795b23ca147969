package com.solvonex.widgets.digipet;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws an overlay bitmap into a mutable canvas bitmap, either at one of the named spots of the
 * canvas or at a point. Positive dx moves right and positive dy moves down.
 */
public class SpriteHelper {

	public enum DrawPosition {
		BottomCenter, BottomLeft, BottomRight, Center, CenterLeft, TopCenter
	}

	/**
	 * For example, a 32x32 overlay at BottomCenter of a 200x100 canvas has its top-left corner at
	 * (84, 68) before dx and dy are added.
	 */
	public static void DrawMySprite(Bitmap canvas, Bitmap overlay, DrawPosition pos, int dx, int dy) {
		int centerX = (canvas.getWidth() - overlay.getWidth()) / 2;
		int centerY = (canvas.getHeight() - overlay.getHeight()) / 2;
		int right = canvas.getWidth() - overlay.getWidth();
		int bottom = canvas.getHeight() - overlay.getHeight();
		int x = 0;
		int y = 0;
		switch (pos) {
		case BottomCenter:
			x = centerX;
			y = bottom;
			break;
		case BottomLeft:
			x = 0;
			y = bottom;
			break;
		case BottomRight:
			x = right;
			y = bottom;
			break;
		case Center:
			x = centerX;
			y = centerY;
			break;
		case CenterLeft:
			x = 0;
			y = centerY;
			break;
		case TopCenter:
			x = centerX;
			y = 0;
			break;
		}
		DrawMySprite(canvas, overlay, x + dx, y + dy);
	}

	/**
	 * Draws the overlay with its top-left corner at (x, y).
	 */
	public static void DrawMySprite(Bitmap canvas, Bitmap overlay, int x, int y) {
		Canvas c = new Canvas(canvas);
		c.drawBitmap(overlay, x, y, null);
	}
}
