/*
 * Plays a feeding animation: the pet alternates its q3 and q4 frames while a food picture is drawn
 * beside it, one food stage per two draws, ending with a stage that shows no food. The food id
 * picks the stage list, NeedRedraw stays true until every stage has been shown, and SetNextState
 * then returns to PetNormalState.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

public class PetFeedState implements IPetViewState {

	private static final String TAG = "PetFeedState";
	private static final int EMPTY_ID = 0;
	MediaPlayer snd = MediaAssets.getInstance().getSoundPlayer(R.raw.smb_powerup_appears);
	private String mCurFrameID;
	private String[] mFeedFrameSeq = { "q3", "q4" };
	private MySprite mSp;
	private int mCurFrame;
	private int mFoodStage;
	// a trailing EMPTY_ID stage shows the pet with the food already eaten
	private int[] mFoodASeqId = { R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, EMPTY_ID };
	private int[] mFoodBSeqId = { R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, EMPTY_ID };
	private int[] mFoodCSeqId = { R.drawable.p1, R.drawable.p2, EMPTY_ID };
	/**
	 * Rows are indexed directly by foodId, so it must be 0, 1 or 2, or Draw and NeedRedraw throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[][] mFoodSeq = { mFoodASeqId, mFoodBSeqId, mFoodCSeqId };

	private boolean mNeedRedraw = true;
	private final int mFoodId;
	private final int mPetId;

	public PetFeedState(PetView context, int petId, int foodId) {
		mPetId = petId;
		mFoodId = foodId;
		mSp = MediaAssets.getInstance().getMySprite(mPetId);
		mFoodStage = 0;
		mCurFrame = 0;
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		mCurFrameID = mFeedFrameSeq[mCurFrame];
		Bitmap _overlay = mSp.getSpriteBitmap(mCurFrameID);
		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomCenter, 0, 0);
		// Draw must not be called once NeedRedraw is false, because mFoodStage then equals the row
		// length and this lookup would overrun.
		if (mFoodSeq[mFoodId][mFoodStage] != EMPTY_ID) {
			// The food bitmap is decoded afresh on every call.
			_overlay = BitmapFactory.decodeResource(context.getContext().getResources(),
					mFoodSeq[mFoodId][mFoodStage]);
			// The food is placed at an x offset of -50 from the pet's bottom-centre position.
			SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomCenter, -50, 0);
		}
		mCurFrame = mCurFrame + 1;
		// Each stage lasts two draws: the first row, with five stages, takes ten draws, and the
		// third, with three stages, takes six.
		if (mCurFrame >= 2) {
			mCurFrame = 0;
			mFoodStage++;
		}
	}

	@Override
	public int getPetViewState() {
		// Food ids other than 0 to 2 give VIEW_STATE_INVALIB.
		int viewState = PetConstants.VIEW_STATE_INVALIB;
		if (mFoodId == PetConstants.FOOD_ID_MEAT) {
			viewState = PetConstants.VIEW_STATE_FEED_A;
		} else if (mFoodId == PetConstants.FOOD_ID_VEGATABLE) {
			viewState = PetConstants.VIEW_STATE_FEED_B;
		} else if (mFoodId == PetConstants.FOOD_ID_VITAMINS) {
			viewState = PetConstants.VIEW_STATE_FEED_C;
		}
		return viewState;
	}

	@Override
	public boolean NeedRedraw() {
		return mFoodStage < mFoodSeq[mFoodId].length;
	}

	@Override
	public void OnClick(PetView context) {
	}

	@Override
	public void SetNextState(PetView context) {
		context.setState(new PetNormalState(context, mPetId, false));
	}
}
