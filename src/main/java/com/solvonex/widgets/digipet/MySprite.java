package com.solvonex.widgets.digipet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.Hashtable;

/**
 * The frames of one pet, cut from its sprite sheet, the drawable "p" + petId. The sheet is a grid
 * of square frames, 4 per row, named q1, q2, ... in reading order; a key ending in "flip" gives
 * the frame mirrored left to right. Frames are cut on first use and kept.
 */
public class MySprite {
	private static final String TAG = "MySprite";
	private static final int COLUMNS = 4;

	private final Bitmap mSheet;
	private final int mFrameSize;
	private final Hashtable<String, Bitmap> mFrames = new Hashtable<String, Bitmap>();

	public MySprite(Context context, int petId) {
		int resId = context.getResources().getIdentifier("p" + petId, "drawable",
				context.getPackageName());
		mSheet = BitmapFactory.decodeResource(context.getResources(), resId);
		mFrameSize = mSheet.getWidth() / COLUMNS;
	}

	/**
	 * For example, with 32 px frames "q6" is cut at (32, 32) and "q6flip" is the same frame
	 * mirrored.
	 */
	public Bitmap getSpriteBitmap(String key) {
		Bitmap frame = mFrames.get(key);
		if (frame == null) {
			boolean flip = key.endsWith(PetConstants.FRAME_FLIP_SUFFIX);
			String name = key;
			if (flip) {
				name = key.substring(0, key.length() - PetConstants.FRAME_FLIP_SUFFIX.length());
			}
			int index = Integer.parseInt(name.substring(1)) - 1;
			int x = (index % COLUMNS) * mFrameSize;
			int y = (index / COLUMNS) * mFrameSize;
			Matrix matrix = null;
			if (flip) {
				matrix = new Matrix();
				matrix.preScale(-1, 1);
			}
			frame = Bitmap.createBitmap(mSheet, x, y, mFrameSize, mFrameSize, matrix, false);
			mFrames.put(key, frame);
		}
		return frame;
	}
}
