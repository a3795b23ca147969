/*
 * Each Draw paints the sign bitmap at the top center and the pet's current sprite frame at the
 * bottom center of the given canvas, then steps the frame. When the frame index wraps, the loop
 * counter goes up. PetView.Redraw keeps calling Draw while NeedRedraw is true. After that, it
 * calls SetNextState, which swaps in a PetNormalState for the same pet.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.Hashtable;

/**
 * The end of a battle or game: the pet cheers under the win sign or sulks under the lose sign for
 * REPEAT_COUNT two-frame loops, then returns to the normal state.
 */
public class PetWinState implements IPetViewState {
	private static final String TAG = "PetWinState";

	/**
	 * Static and keyed by drawable id, so the win and lose signs are each decoded once per process
	 * and shared by every widget's state. Hashtable synchronizes each get and put.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private static final String[] WIN_FRAME_SEQ = { "q3", "q4" };
	private static final String[] LOSE_FRAME_SEQ = { "q5", "q6" };
	private static final int REPEAT_COUNT = 3;

	private final int mPetId;
	private final boolean mWin;
	private final String[] mFrameSeq;
	private final int mResId;
	private MySprite mSp;
	private int mCurFrame;
	private int mRepeatCounter;

	public PetWinState(PetView context, int petId, boolean win) {
		mPetId = petId;
		mWin = win;
		mSp = MediaAssets.getInstance().getMySprite(petId);
		if (win) {
			mFrameSeq = WIN_FRAME_SEQ;
			mResId = R.drawable.win;
		} else {
			mFrameSeq = LOSE_FRAME_SEQ;
			mResId = R.drawable.lose;
		}
		mCurFrame = 0;
		mRepeatCounter = 0;
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		// The sign is loaded lazily on the first draw rather than in the constructor.
		Bitmap _overlay = CacheBitamps.get(mResId);
		if (_overlay == null) {
			_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), mResId);
			CacheBitamps.put(mResId, _overlay);
		}
		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.TopCenter, 0, 0);
		_overlay = mSp.getSpriteBitmap(mFrameSeq[mCurFrame]);
		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomCenter, 0, 0);

		// Two frames a loop, so the sign shows for 2 * 3 = 6 draws.
		mCurFrame++;
		if (mCurFrame >= mFrameSeq.length) {
			mCurFrame = 0;
			mRepeatCounter++;
		}
	}

	@Override
	public void OnClick(PetView context) {
	}

	@Override
	public int getPetViewState() {
		// Both outcomes use this one class, so this is how callers tell a win from a loss.
		if (mWin) {
			return PetConstants.VIEW_STATE_WIN;
		} else {
			return PetConstants.VIEW_STATE_LOSE;
		}
	}

	@Override
	public void SetNextState(PetView context) {
		context.setState(new PetNormalState(context, mPetId, false));
	}

	@Override
	public boolean NeedRedraw() {
		// PetView checks this before drawing. Once it is false, the next Redraw moves to the
		// normal state before drawing anything.
		return mRepeatCounter < REPEAT_COUNT;
	}
}
