/*
 * Animates the pet's idle behaviour: it walks left and right in steps around the bottom centre and
 * now and then plays a short touched sequence in place. Draw picks the frame from the touched or
 * walking sequence and draws it at an x offset of step times STEP_SIZE times screen density. It
 * then either counts touched loops or advances the walk. NeedRedraw always returns true and
 * SetNextState does nothing, so this state never asks to end by itself.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;

import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.Random;

public class PetNormalState implements IPetViewState {
	private static final String TAG = "PetState";

	/**
	 * Step size in pixels before density scaling; at density 2 each step moves the pet 16 pixels.
	 */
	private static final int STEP_SIZE = 8;
	/**
	 * Walk limits in steps; reaching either one turns the pet around, so the step stays between -6
	 * and +6.
	 */
	private static final int BOUND_RIGHT = 6;
	private static final int BOUND_LEFT = -6;
	private static final int TOUCH_REPEAT = 3;

	private static final String[] LEFT_FRAME_SEQ = { "q1", "q2" };
	private static final String[] LEFT_FRAME_SEQ_END = { "q5", "q5" };
	private static final String[] RIGHT_FRAME_SEQ = { "q1flip", "q2flip" };
	private static final String[] LRIGHT_FRAME_SEQ_END = { "q5flip", "q6flip" };

	private static final String TOUCH_FRAME_SEQ[] = { "q3", "q4" };

	private static final int DIR_LEFT = 0;
	private static final int DIR_RIGHT = 1;

	private int mPetId = 0;
	private float density;
	private int mCurFrame;
	private boolean mSad;
	private int mCurDir;
	private String mCurFrameKey;

	private boolean mNeedRedraw = true;
	private int mCurStep;
	private MySprite sp;
	private Random mRandom;
	private int mTouchFrameRepeatConter;
	private  boolean mTouched;

	public PetNormalState(PetView viewContext, int petId, boolean isTouch) {
		mPetId = petId;
		mCurStep = 0;
		mCurDir = DIR_RIGHT;
		sp = MediaAssets.getInstance().getMySprite(mPetId);
		density = viewContext.getDensity();
		mCurFrame = 0;
		mTouchFrameRepeatConter = 0; 
		mTouched = isTouch;
		mRandom = new Random();
	}

	@Override
	public void Draw(PetView viewContext, Bitmap backBuf) {
		int offset_x = 0;
		offset_x = (int) (mCurStep * STEP_SIZE * density);

		if(mTouched){
			// Keeps the index within the two touched frames.
			mCurFrame %= 2;
			mCurFrameKey = TOUCH_FRAME_SEQ[mCurFrame];
		}else if (mCurDir == DIR_RIGHT) {
			mCurFrameKey = RIGHT_FRAME_SEQ[mCurFrame];
		} else {
			mCurFrameKey = LEFT_FRAME_SEQ[mCurFrame];
		}

		Bitmap mOverlay = sp.getSpriteBitmap(mCurFrameKey);
		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.BottomCenter, offset_x, 0);

		mCurFrame++;
		// Touched frames loop until the repeat counter goes past TOUCH_REPEAT: a click starts it
		// at 0, giving four loops (eight frames), while the random trigger starts it at 2, giving
		// two loops (four frames).
		if(mTouched){
			if (mCurFrame >= TOUCH_FRAME_SEQ.length) {
				mCurFrame = 0;
				mTouchFrameRepeatConter ++;
			}
			if(mTouchFrameRepeatConter > TOUCH_REPEAT){
				mTouched = false;
			}
		}else{
			// Both walking sequences have two frames, so LEFT_FRAME_SEQ's length serves for either
			// direction.
			if (mCurFrame >= LEFT_FRAME_SEQ.length) {
				mCurFrame = 0;
			}
			// Only at the centre step: one chance in four to reverse, one in four to start a short
			// touched sequence, otherwise the pet keeps walking.
			if(mCurStep == 0){
				int id = mRandom.nextInt(4);
				if(id == 0){
					if(mCurDir == DIR_RIGHT){
						mCurDir = DIR_LEFT;
					}else if(mCurDir == DIR_LEFT){
						mCurDir = DIR_RIGHT;
					}
				}else if(id == 1){
					mTouchFrameRepeatConter = 2; 
					mTouched = true;
				}
			}
			// The bounds are checked after the random turn, so they override it.
			if (mCurStep >= BOUND_RIGHT) {
				mCurDir = DIR_LEFT;
			}
			if (mCurStep <= BOUND_LEFT) {
				mCurDir = DIR_RIGHT;
			}
			if (mCurDir == DIR_RIGHT) {
				mCurStep++;
			}
			if (mCurDir == DIR_LEFT) {
				mCurStep--;
			}
		}

	}

	@Override
	public boolean NeedRedraw() {
		return mNeedRedraw;
	}

	@Override
	public void OnClick(PetView viewContext) {
		// A click restarts the touched sequence with its full four loops.
		mTouchFrameRepeatConter = 0; 
		mTouched = true;
	}
	@Override
	public void SetNextState(PetView viewContext) {

	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_NORMAL;
	}

}
