/*
 * Animates an egg that hatches after enough taps. Each Draw paints the next frame of a four-step
 * cycle and lays a second overlay from FRAME_BRAKE_SEQ over it, cropped to a share of its height
 * that matches the taps counted so far. OnClick adds one tap, and hatch reports when the count
 * reaches the threshold; the tap counter is the only state that drawing and tapping share.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

public class EggState implements IPetViewState {
	private static final String TAG = "EggState";
	private static final int TOUCH_REPEAT = 3;
	/**
	 * Tap count at which hatch() turns true and the second overlay is drawn whole; since counting
	 * starts at 1, this takes 49 clicks.
	 */
	private static final int TOUCH_TO_HATCH = 50;
	private static final String[] FRAME_SEQ = { "q3", "q1", "q3", "q2" };
	/**
	 * Read with the same mNextFrame index as FRAME_SEQ, so both arrays must have the same length.
	 */
	private static final String[] FRAME_BRAKE_SEQ = { "q6", "q4", "q6", "q5" };
	private String mCurFrameKey;
	private int mTouchFrameRepeatConter;
	private static final String[] FREMA_HATCH_SEQ = {};
	private int mNextFrame;
	private MySprite mysp;
	private PetView mContext;
	private boolean mNeedRedraw = true;
	private boolean mTouched;
	private int mTouchCounter = 0;
	MediaPlayer snd = MediaAssets.getInstance().getSoundPlayer(R.raw.smb_powerup_appears);

	public EggState(PetView context, int petId) {
		mContext = context;
		mysp = MediaAssets.getInstance().getMySprite(petId);
		mNextFrame = 0;
		mTouchCounter = 1;
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		// Wraps the index before it is used, so it is always 0 to 3 when read below.
		if (mNextFrame >= FRAME_SEQ.length) {
			mNextFrame = 0;
		}
		Bitmap _overlay;
		mCurFrameKey = FRAME_SEQ[mNextFrame];
		_overlay = mysp.getSpriteBitmap(mCurFrameKey);
		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomCenter, 0, 0);
		mCurFrameKey = FRAME_BRAKE_SEQ[mNextFrame];
		_overlay = mysp.getSpriteBitmap(mCurFrameKey);
		if (mTouchCounter > 0 && mTouchCounter < TOUCH_TO_HATCH) {
			// Height of the top slice to keep: with a 40 px overlay and 25 taps, 40 × 25 / 50 = 20
			// rows.
			int delta = (int) (_overlay.getHeight() * ((float) mTouchCounter / TOUCH_TO_HATCH));
			// Small counts can round down to zero rows, and Bitmap.createBitmap rejects a zero
			// height, so nothing is drawn in that case.
			if (delta > 0) {
				Bitmap new_overlay = Bitmap.createBitmap(_overlay, 0, 0, _overlay.getWidth(), delta);
				// The slice is shifted by the negated height that was cut away, which is -20 in
				// the example above.
				SpriteHelper.DrawMySprite(canvas, new_overlay, DrawPosition.BottomCenter, 0,
						-(_overlay.getHeight() - new_overlay.getHeight()));
			}
		} else {
			SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomCenter, 0, 0);
		}
		mNextFrame++;
	}

	public boolean hatch() {
		return mTouchCounter >= TOUCH_TO_HATCH;
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_EGG;
	}

	@Override
	public void SetNextState(PetView context) {
	}

	@Override
	public boolean NeedRedraw() {
		// Nothing in this class sets it false, so the egg keeps redrawing.
		return mNeedRedraw;
	}

	@Override
	public void OnClick(PetView context) {
		mTouchCounter++;
	}
}
