/*
 * Animates the sleeping pet, with sprite frames and an overlay image set that depend on whether
 * the lamp is on. Each Draw paints the current sprite frame at the bottom centre and an overlay
 * image at the centre left. It then advances both indices, each wrapping at the end of its own
 * array. Drawing continues until PetConstants.TOUCH_TO_WAKE_UP clicks have arrived; then
 * NeedRedraw is false, and SetNextState switches to a PetNormalState in its untouched walk.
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

public class PetSleepState implements IPetViewState {
	private static final String TAG = "PetFeedStatetState";

	/**
	 * Per-instance cache, so each new sleep state decodes its overlay images again on first use.
	 */
	private Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private final String[] SLEEP_LAMP_ON_FRAME_SEQ = { "q9", "q10" };
	private final String[] SLEEP_LAMP_OFF_FRAME_SEQ = { "q11", "q12" };

	private final int[] SLEEP_DRAWABLE_IDS = { R.drawable.z1, R.drawable.z3 };
	private final int[] SLEEP_OFF_DRAWABLE_IDS = { R.drawable.z1_w,
			R.drawable.z3_w };

	private final boolean mIsLampOn;
	/**
	 * Chosen once in the constructor from the lamp flag; mTotalFrames always equals the length of
	 * mFrameSeq.
	 */
	private final String mFrameSeq[];
	private final int mSleepDrawableIds[];
	private final int mTotalFrames;

	private int mCurFrame;
	private int mSleepStage;
	private MySprite mSp;

	private final int mPetId;

	private int mTouchCounter;

	public PetSleepState(PetView viewContext, int petId, boolean isLampOn) {
		mPetId = petId;
		mSp = MediaAssets.getInstance().getMySprite(petId);
		mIsLampOn = isLampOn;

		if (isLampOn) {
			mTotalFrames = SLEEP_LAMP_ON_FRAME_SEQ.length;
			mFrameSeq = SLEEP_LAMP_ON_FRAME_SEQ;
			mSleepDrawableIds = SLEEP_DRAWABLE_IDS;
		} else {
			mTotalFrames = SLEEP_LAMP_OFF_FRAME_SEQ.length;
			mFrameSeq = SLEEP_LAMP_OFF_FRAME_SEQ;
			mSleepDrawableIds = SLEEP_OFF_DRAWABLE_IDS;
		}
		mSleepStage = 0;
		mCurFrame = 0;
		mTouchCounter = 0;
	}

	@Override
	public void Draw(PetView viewContext, Bitmap backBuf) {

		Bitmap mOverlay = null;

		mOverlay = mSp.getSpriteBitmap(mFrameSeq[mCurFrame]);
		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.BottomCenter, 0, 0);

		int resId = mSleepDrawableIds[mSleepStage];
		mOverlay = CacheBitamps.get(resId);
		if (mOverlay == null) {
			mOverlay = BitmapFactory.decodeResource(viewContext.getContext()
					.getResources(), resId);
			CacheBitamps.put(resId, mOverlay);
		}

		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.CenterLeft, 0, 25);

		// The sprite and overlay indices advance separately; both arrays here hold two entries, so
		// they stay in step and alternate on each call.
		mCurFrame++;
		mSleepStage++;
		if (mCurFrame >= mTotalFrames) {
			mCurFrame = 0;
		}
		if (mSleepStage >= mSleepDrawableIds.length) {
			mSleepStage = 0;
		}
	}

	@Override
	public boolean NeedRedraw() {
		// Clicks are only counted in OnClick; the wake-up happens when NeedRedraw sees the count
		// reach TOUCH_TO_WAKE_UP.
		if (mTouchCounter < PetConstants.TOUCH_TO_WAKE_UP) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void OnClick(PetView viewContext) {
		mTouchCounter++;

	}

	@Override
	public void SetNextState(PetView viewContext) {
		viewContext.setState(new PetNormalState(viewContext, mPetId, false));

	}

	@Override
	public int getPetViewState() {
		// Reports VIEW_STATE_SLEEP_LAMP_ON with the lamp on and VIEW_STATE_SLEEP_LAMP_OFF with it off.
		if (mIsLampOn) {
			return PetConstants.VIEW_STATE_SLEEP_LAMP_ON;
		} else {
			return PetConstants.VIEW_STATE_SLEEP_LAMP_OFF;
		}
	}
}
