/*
 * Shows a cleaning animation. Each Draw paints the pet's q1 frame and then four dust sprites, each
 * with a random frame and a random position, so the dust jumps about on every frame. After six
 * draws NeedRedraw turns false, and SetNextState returns to PetNormalState.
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

public class PetCleanState implements IPetViewState {

	private static final String TAG = "PetCleanState";
	/**
	 * Decoded dust bitmaps keyed by resource id, shared by all instances, so each bitmap is
	 * decoded once.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private static final int[] DUST_FRAME_IDS = { R.drawable.dust_1, R.drawable.dust_2, R.drawable.dust_3,
			R.drawable.dust_4 };
	private static final int X_MIN_DUST = 0;
	private static final int X_MAX_DUST = 150;
	private static final int Y_MIN_DUST = 20;
	private static final int Y_MAX_DUST = 70;
	private static final int DUST_NUMBER = 4;
	private static final int FRAME_TOTAL = 5;

	private int mFrameConter;
	private MySprite sp;
	private float density;
	private int mPetId;
	private boolean mNeedRedraw = true;
	private Random mRandom;
	private int mResId;
	private int mCurFrame;
	private String mCurFrameKey;
	private Bitmap mOverlay;

	public PetCleanState(PetView context, int petId) {
		mPetId = petId;
		sp = MediaAssets.getInstance().getMySprite(mPetId);
		density = context.getDensity();
		mRandom = new Random();
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		mOverlay = sp.getSpriteBitmap("q1");
		SpriteHelper.DrawMySprite(canvas, mOverlay, DrawPosition.BottomCenter, 0, 0);

		Bitmap _overlay;
		int x;
		int y;
		for (int i = 0; i < DUST_NUMBER; i++) {
			// Each sprite's frame is picked independently, so the same dust frame can appear more
			// than once.
			int pos = mRandom.nextInt(DUST_NUMBER);
			mResId = DUST_FRAME_IDS[pos];
			_overlay = CacheBitamps.get(mResId);
			if (_overlay == null) {
				_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), mResId);
				CacheBitamps.put(mResId, _overlay);
			}
			// nextInt(max - min + 1) + min gives inclusive ranges: x from 0 to 150 and y from 20
			// to 70 pixels.
			x = mRandom.nextInt(X_MAX_DUST - X_MIN_DUST + 1) + X_MIN_DUST;
			y = mRandom.nextInt(Y_MAX_DUST - Y_MIN_DUST + 1) + Y_MIN_DUST;

			SpriteHelper.DrawMySprite(canvas, _overlay, x, y);
		}
		// The counter starts at 0 and only goes false once it exceeds 5, so six frames are drawn.
		mFrameConter++;
		if (mFrameConter > FRAME_TOTAL) {
			mNeedRedraw = false;
		}
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_CLEAN;
	}

	@Override
	public boolean NeedRedraw() {
		return mNeedRedraw;
	}

	@Override
	public void OnClick(PetView context) {

	}

	@Override
	public void SetNextState(PetView context) {
		context.setState(new PetNormalState(context, mPetId, true));
	}

}
