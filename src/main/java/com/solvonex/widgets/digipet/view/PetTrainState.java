package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.Hashtable;

/**
 * Training: the pet stands at the bottom left and fires its bullet to the right REPEAT_COUNT
 * times, as in the outgoing half of PetBattleState, then returns to the normal state.
 */
public class PetTrainState implements IPetViewState {
	private static final String TAG = "PetTrainState";

	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private static final String[] TRAIN_FRAME_SEQ = { "q3flip", "q4flip" };
	private static final int BULLET_START_X = 30;
	private static final int BULLET_STEP_X = 30;
	private static final int BULLET_END_X = 120;
	private static final int REPEAT_COUNT = 3;
	private final int mPetId;
	private final int[] mBulletIds;
	private MySprite mSp;
	private float mDensity;
	private int mCurPetFrame;
	private int mCurBulletFrame;
	private int mBulletXoffset;
	private int mRepeatCount;
	private boolean mNeedRedraw = true;

	public PetTrainState(PetView context, int petId, int bulletId) {
		mPetId = petId;
		mSp = MediaAssets.getInstance().getMySprite(petId);
		mDensity = context.getDensity();
		// The pet's own bullet frames, as the battle maps them.
		mBulletIds = PetBattleState.getBulletIds(bulletId, true);
		mCurPetFrame = 0;
		mCurBulletFrame = 0;
		mBulletXoffset = BULLET_START_X;
		mRepeatCount = 0;
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		Bitmap _overlay = mSp.getSpriteBitmap(TRAIN_FRAME_SEQ[mCurPetFrame]);
		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomLeft, 0, 0);
		int petHeight = _overlay.getHeight();

		int bulletId = mBulletIds[mCurBulletFrame];
		_overlay = CacheBitamps.get(bulletId);
		if (_overlay == null) {
			_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), bulletId);
			CacheBitamps.put(bulletId, _overlay);
		}
		// As in the battle, a short pet shoots 20 px below the middle of the canvas.
		int y = (canvas.getHeight() - _overlay.getHeight()) / 2;
		if (petHeight <= canvas.getHeight() / 2) {
			y = y + 20;
		}
		SpriteHelper.DrawMySprite(canvas, _overlay, mBulletXoffset, y);

		// The first pet frame shows only on the first draw of each shot.
		mCurPetFrame = 1;
		mCurBulletFrame++;
		if (mCurBulletFrame >= mBulletIds.length) {
			mCurBulletFrame = 0;
		}
		// At density 1 the bullet is drawn at 30, 60, 90 and 120, so each shot takes four draws.
		mBulletXoffset = mBulletXoffset + (int) (BULLET_STEP_X * mDensity);
		if (mBulletXoffset > (int) (BULLET_END_X * mDensity)) {
			mBulletXoffset = BULLET_START_X;
			mCurBulletFrame = 0;
			mCurPetFrame = 0;
			mRepeatCount++;
			if (mRepeatCount >= REPEAT_COUNT) {
				mNeedRedraw = false;
			}
		}
	}

	@Override
	public void OnClick(PetView context) {
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_TRAIN;
	}

	@Override
	public void SetNextState(PetView context) {
		context.setState(new PetNormalState(context, mPetId, false));
	}

	@Override
	public boolean NeedRedraw() {
		return mNeedRedraw;
	}
}
