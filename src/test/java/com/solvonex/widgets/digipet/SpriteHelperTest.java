/*
 * Checks where SpriteHelper.DrawMySprite puts an overlay for each anchor, including the dx and dy
 * shift. It also checks that a flipped pet frame from MediaAssets is its sprite-sheet cell
 * mirrored left to right.
 */
package com.solvonex.widgets.digipet;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.zalnonex.tamago.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteHelperTest {

	@Test
	public void overlayLandsAtItsPositionShiftedByDxDy() {
		Bitmap dot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.RED);
		// bottom-right pixel of a 10x10 overlay on a 200x100 canvas, drawn with dx -3, dy -2
		Object[][] cases = { { DrawPosition.BottomCenter, 101, 97 }, { DrawPosition.BottomLeft, 6, 97 },
				{ DrawPosition.BottomRight, 196, 97 }, { DrawPosition.Center, 101, 52 },
				{ DrawPosition.CenterLeft, 6, 52 }, { DrawPosition.TopCenter, 101, 7 } };
		// A fresh canvas for each case keeps earlier squares from affecting later pixel checks.
		for (Object[] c : cases) {
			Bitmap canvas = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
			// Example for BottomRight: the left edge is 200 - 10 - 3 = 187 and the top is 100 - 10
			// - 2 = 88, so the last red pixel is (196, 97).
			SpriteHelper.DrawMySprite(canvas, dot, (DrawPosition) c[0], -3, -2);
			int x = (Integer) c[1];
			int y = (Integer) c[2];
			assertEquals(c[0].toString(), Color.RED, canvas.getPixel(x, y));
			// The transparent neighbours to the right and below prove that the square ends exactly
			// at (x, y), rather than only covering it.
			assertEquals(c[0].toString(), 0, canvas.getPixel(x + 1, y));
			assertEquals(c[0].toString(), 0, canvas.getPixel(x, y + 1));
		}
	}

	@Test
	public void flippedPetFrameIsItsSheetCellMirrored() {
		Bitmap sheet = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.p1100);
		Bitmap canvas = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// q6 is row 2, column 2 of the 32 px grid
		SpriteHelper.DrawMySprite(canvas, MediaAssets.getInstance().getPetFrameBitmap(1100, "q6flip"),
				DrawPosition.BottomRight, 0, 0);
		for (int y = 0; y < 32; y++) {
			for (int x = 0; x < 32; x++) {
				// The 32 px frame drawn at bottom right starts at (200 - 32, 100 - 32) = (168,
				// 68). Each of its columns must equal sheet column 63 - x, which reads the cell's
				// columns 32 to 63 from right to left.
				assertEquals(sheet.getPixel(63 - x, 32 + y), canvas.getPixel(168 + x, 68 + y));
			}
		}
	}
}
