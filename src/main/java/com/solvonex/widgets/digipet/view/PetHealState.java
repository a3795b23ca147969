/*
 * Plays a one-pass heal animation: each Draw paints the pet's "q1" sprite at the bottom centre and
 * overlays the next of four heal frames. Each frame is decoded once into a cache shared across
 * instances. After the fourth frame NeedRedraw turns false, and SetNextState replaces this state
 * with a PetNormalState that starts in its touched sequence.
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
import java.util.Random;

public class PetHealState implements IPetViewState {
	private static final String TAG = "PetCleanState";
	private static final int[] HEAL_FRAME_IDS = { R.drawable.heal_1,
			R.drawable.heal_2, R.drawable.heal_3, R.drawable.heal_4 };
	private static final int FRAME_TOTAL = 8;

	private static final int X_MIN_DUST = 0;
	private static final int X_MAX_DUST = 150;
	private static final int Y_MIN_DUST = 20;
	private static final int Y_MAX_DUST = 70;
	private static final int DUST_NUMBER = 4;
	/**
	 * Static, so heal frames decoded once are reused by later heal states.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private int mPetId = 0;
	private float density;
	private int mCurFrame;
	private String mCurFrameKey;
	private Bitmap mOverlay;
	private int mResId;
	private boolean mNeedRedraw = true;
	private Random mRandom;
	private MySprite sp;

	public PetHealState(PetView viewContext, int petId) {
		mPetId = petId;
		sp = MediaAssets.getInstance().getMySprite(mPetId);
		density = viewContext.getDensity();
		mRandom = new Random();
		mCurFrame = 0;
	}

	@Override
	public void Draw(PetView viewContext, Bitmap backBuf) {
		mOverlay = sp
				.getSpriteBitmap("q1");
		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.BottomCenter, 0, 0);
		// mCurFrame runs 0 to 3 here; callers must stop calling Draw once NeedRedraw is false,
		// because a fifth call would index past HEAL_FRAME_IDS.
		mResId = HEAL_FRAME_IDS[mCurFrame];
		mOverlay = CacheBitamps.get(mResId);
		if (mOverlay == null) {
			mOverlay = BitmapFactory.decodeResource(viewContext.getContext()
					.getResources(), mResId);
			CacheBitamps.put(mResId, mOverlay);
		}
		// The heal frame is drawn at the centre, offset 50 along x.
		SpriteHelper.DrawMySprite(backBuf, mOverlay,
				DrawPosition.Center, 50, 0);
		
		// With four frames, the animation lasts exactly four Draw calls.
		mCurFrame++;
		if (mCurFrame >= HEAL_FRAME_IDS.length) {
			mNeedRedraw = false;
		}
	}

	@Override
	public boolean NeedRedraw() {
		return mNeedRedraw;
	}

	@Override
	public void OnClick(PetView viewContext) {

	}

	@Override
	public void SetNextState(PetView viewContext) {
		viewContext.setState(new PetNormalState(viewContext, mPetId, true));
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_HEAL;
	}
}
