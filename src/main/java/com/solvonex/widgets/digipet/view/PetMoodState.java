/*
 * Plays a short mood reaction for the pet (happy, angry, agree or reject) by looping a two-frame
 * sprite sequence chosen in the constructor. Draw advances one frame per call and counts a repeat
 * each time the sequence wraps. NeedRedraw stays true until three repeats have passed, and each
 * click counts as an extra repeat, which cuts the reaction short. SetNextState then returns to a
 * PetNormalState in its untouched walk.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.Hashtable;

public class PetMoodState implements IPetViewState {
	private static final String TAG = "PetMoodState";

	public static final int STATE_HAPPY = 0;
	public static final int STATE_ANGRY = 1;
	public static final int STATE_AGREE = 2;
	public static final int STATE_REJECT = 3;
	/**
	 * Number of full loops before NeedRedraw turns false; with two frames, an untouched reaction
	 * lasts six Draw calls.
	 */
	private static final int REPEAT_COUNT = 3;

	private int mCurFrame;
	private int mRepeatCounter;

	private Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private final String[] HAPPY_FRAME_SEQ = { "q3", "q4" };
	private final String[] ANGRY_FRAME_SEQ = { "q5", "q6" };
	private final String[] YES_FRAME_SEQ = { "q3", "q4" };
	private final String[] NO_FRAME_SEQ = { "q7", "q8" };

	private final int[] HAPPY_DRAWABLE_IDS = { R.drawable.z1, R.drawable.z2,
			R.drawable.z3 };

	private final int[] ANGRY_DRAWABLE_IDS = { R.drawable.z1, R.drawable.z2,
			R.drawable.z3 };

	private final String mFrameSeq[];
	private final int mSate;
	private final int mPetId;
	private MySprite mSp;

	public PetMoodState(PetView viewContext, int petId, int state) {
		mPetId = petId;
		mSp = MediaAssets.getInstance().getMySprite(petId);
		mSate = state;
		// A state value outside the four constants falls through default into STATE_REJECT and
		// plays the reject frames.
		switch (state) {
		case STATE_HAPPY:
			mFrameSeq = HAPPY_FRAME_SEQ;
			break;
		case STATE_ANGRY:
			mFrameSeq = ANGRY_FRAME_SEQ;
			break;
		case STATE_AGREE:
			mFrameSeq = YES_FRAME_SEQ;
			break;
		default:
		case STATE_REJECT:
			mFrameSeq = NO_FRAME_SEQ;
			break;

		}
		mCurFrame = 0;
		mRepeatCounter = 0;
	}

	@Override
	public void Draw(PetView viewContext, Bitmap backBuf) {

		Bitmap mOverlay = null;

		mOverlay = mSp.getSpriteBitmap(mFrameSeq[mCurFrame]);
		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.BottomCenter, 0, 0);
		mCurFrame++;
		// Wraps the frame index and counts one completed loop.
		if (mCurFrame >= mFrameSeq.length) {
			mCurFrame = 0;
			mRepeatCounter++;
		}
	}

	@Override
	public boolean NeedRedraw() {
		if (mRepeatCounter < REPEAT_COUNT) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void OnClick(PetView viewContext) {
		// Each click counts as one loop, so three clicks end the reaction even before any frame is
		// drawn.
		mRepeatCounter++;
	}

	@Override
	public void SetNextState(PetView viewContext) {
		viewContext.setState(new PetNormalState(viewContext, mPetId, false));

	}

	@Override
	public int getPetViewState() {
		// Returns view states VIEW_STATE_HAPPY to VIEW_STATE_REJECT by mood. An unknown state
		// reports VIEW_STATE_REJECT, the same as reject.
		switch (mSate) {
		case STATE_HAPPY:
			return PetConstants.VIEW_STATE_HAPPY;
		case STATE_AGREE:
			return PetConstants.VIEW_STATE_AGREE;
		case STATE_ANGRY:
			return PetConstants.VIEW_STATE_ANGRY;
		default:
		case STATE_REJECT:
			return PetConstants.VIEW_STATE_REJECT;
		}
	}

}
