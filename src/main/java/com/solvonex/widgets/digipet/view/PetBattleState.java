/*
 * Plays a battle as a series of rounds, one per entry of the win-round array. In each round the
 * pet's bullet flies right; once it passes the end mark, the opponent's bullet flies back, and the
 * round's flag decides whether the pet dodges it or takes a hit that costs one of two hearts. Draw
 * both renders a frame and advances this state machine by one step per call. NeedRedraw turns
 * false when the rounds run out, after two dodges, or once the hearts are gone, and SetNextState
 * then moves to PetWinState.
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
import com.solvonex.widgets.digipet.gamerule.PetUtils;

import java.util.Hashtable;

public class PetBattleState implements IPetViewState {

	private static final String TAG = "PetBattleState";
	private static final boolean DEBUG = false
;
	/**
	 * Decoded bitmaps keyed by resource id, shared by every instance and filled lazily on first
	 * use; Hashtable makes each get and put synchronized.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	private static final String[] TRAIN_FRAME_SEQ = { "q3flip", "q4flip" };
	/**
	 * Start X is in raw pixels, while the step and end mark below are multiplied by the screen
	 * density in Draw.
	 */
	private static final int BULLET_START_X = 30;
	private static final int BULLET_STEP_X = 30;
	private static final int BULLET_END_X = 120;
	private static final int EXPLOSION_X = BULLET_END_X - 30;
	private static final int[] BULLET1_IDS = { R.drawable.b1_1, R.drawable.b1_2, R.drawable.b1_3 };
	private static final int[] BULLET2_IDS = { R.drawable.b2_1, R.drawable.b2_2 };
	private static final int[] BULLET3_IDS = { R.drawable.b3_1, R.drawable.b3_2, R.drawable.b3_3 };
	private static final int[] BULLET4_IDS = { R.drawable.b4_1, R.drawable.b4_2, R.drawable.b4_3, R.drawable.b4_4,
			R.drawable.b4_5 };
	private static final int[] BULLET5_IDS = { R.drawable.b5_1, R.drawable.b5_2, R.drawable.b5_3, R.drawable.b5_4 };
	private static final int[] BULLET6_IDS = { R.drawable.b6_1, R.drawable.b6_2, R.drawable.b6_3 };
	private static final int[] BULLET7_IDS = { R.drawable.b7_1, R.drawable.b7_2, R.drawable.b7_3 };
	private static final int[] BULLET8_IDS = { R.drawable.b8_1, R.drawable.b8_2, R.drawable.b8_3, R.drawable.b8_4 };
	private static final int[] BULLET9_IDS = {};
	private static final int[] BULLET10_IDS = { R.drawable.b10_1, R.drawable.b10_2, R.drawable.b10_3 };
	private static final int[] BULLET11_IDS = { R.drawable.b11_1, R.drawable.b11_2, R.drawable.b11_3, R.drawable.b11_4,
			R.drawable.b11_5 };
	private static final int[] BULLET12_IDS = { R.drawable.b12_1, R.drawable.b12_2 };
	private static final int[] BULLET1_IDS_R = { R.drawable.b1_1r, R.drawable.b1_2r, R.drawable.b1_3r };
	private static final int[] BULLET2_IDS_R = { R.drawable.b2_1, R.drawable.b2_2 };
	private static final int[] BULLET3_IDS_R = { R.drawable.b3_1, R.drawable.b3_2, R.drawable.b3_3 };
	private static final int[] BULLET4_IDS_R = { R.drawable.b4_1, R.drawable.b4_2, R.drawable.b4_3, R.drawable.b4_4,
			R.drawable.b4_5 };
	private static final int[] BULLET5_IDS_R = { R.drawable.b5_1r, R.drawable.b5_2r, R.drawable.b5_3r,
			R.drawable.b5_4r };
	private static final int[] BULLET6_IDS_R = { R.drawable.b6_1, R.drawable.b6_2, R.drawable.b6_3 };
	private static final int[] BULLET7_IDS_R = { R.drawable.b7_1, R.drawable.b7_2, R.drawable.b7_3 };
	private static final int[] BULLET8_IDS_R = { R.drawable.b8_1r, R.drawable.b8_2r, R.drawable.b8_3r,
			R.drawable.b8_4r };
	private static final int[] BULLET9_IDS_R = {};
	private static final int[] BULLET10_IDS_R = { R.drawable.b10_1r, R.drawable.b10_2r, R.drawable.b10_3r };
	private static final int[] BULLET11_IDS_R = { R.drawable.b11_1r, R.drawable.b11_2r, R.drawable.b11_3r,
			R.drawable.b11_4r, R.drawable.b11_5 };
	private static final int[] BULLET12_IDS_R = { R.drawable.b12_1r, R.drawable.b12_2r };
	private static final int[] WALL_IDS = { R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall4 };
	private static final int[] EXPLOSION_IDS = { R.drawable.explosion1, R.drawable.explosion2, R.drawable.explosion3,
			R.drawable.explosion4 };
	private static final int[] EXPLOSION_OFFSET_X = { EXPLOSION_X - 20, EXPLOSION_X - 10, EXPLOSION_X };
	private int mCurPetFrame;
	private int mCurExploFrame;
	/**
	 * Round count taken from winround.length; because it is static, each new instance overwrites
	 * it for all instances.
	 */
	private static int REPERT_NUMER;
	private int mRepeatCount;
	private String mFrameKey;
	private MySprite mSp;
	private float mDensity;
	/**
	 * Bullet modes: outgoing moves right by one step per draw, and both incoming modes move left,
	 * ending in a dodge or in an explosion.
	 */
	private static final int BULLET_OUTGOING = 1;
	private static final int BULLET_INCOMING_DODGE = 2;
	private static final int BULLET_INCOMING_EXPLO = 3;
	private boolean mNeedRedraw = true;
	private int mCurBulletFrame;
	private int mBulletXoffset;
	private int mBulletYoffset;
	private int[] mBulletIds;
	private int[] mBulletIds2;
	private final int mPetId;
	private boolean[] mWinRound;
	private int mBulletMode;
	/**
	 * True while a dodge or explosion animation runs; it blocks the round-end checks in Draw, so
	 * the bullet keeps moving, even past zero, until the animation finishes.
	 */
	private boolean isExpOrDodge;
	private int mHeartCount;
	private int mPetHeight;
	private static final int HEART_COUNT = 2;
	private int mDodgeCount;
	private static final int DODGE_COUNT = 2;
	private static final int EMPTY_ID = 0;

	
	/**
	 * winround holds one flag per round: true makes that round's incoming bullet a dodge, false an
	 * explosion; selfbulletId and otherbulletId pick the outgoing and incoming frame sets.
	 */
	public PetBattleState(PetView context, int petId, int selfbulletId, int otherbulletId, boolean[] winround) {
		mSp = MediaAssets.getInstance().getMySprite(petId);
		mDensity = context.getDensity();
		mPetId = petId;
		mCurPetFrame = 0;
		mCurExploFrame = 0;
		mRepeatCount = 0;
		mBulletXoffset = BULLET_START_X;
		mBulletIds = getBulletIds(selfbulletId, true);
		mBulletIds2 = getBulletIds(otherbulletId, false);
		mWinRound = winround;
		REPERT_NUMER = mWinRound.length;
		mBulletMode = BULLET_OUTGOING;
		isExpOrDodge = false;
		mHeartCount = HEART_COUNT;
		mDodgeCount = 0;
	}

	@Override
	public void Draw(PetView context, Bitmap canvas) {
		int[] bulletids;
		if (mBulletMode == BULLET_OUTGOING) {
			bulletids = mBulletIds;
		} else {
			bulletids = mBulletIds2;
		}
		Bitmap _overlay;
		mFrameKey = TRAIN_FRAME_SEQ[mCurPetFrame];
		_overlay = mSp.getSpriteBitmap(mFrameKey);
		int dodgey = 0;
		// Dodge timing reuses the explosion frame counter: at density 1 the bullet is at 30, 0,
		// -30 and -60 on four draws, the counter goes 1, 2, 3 and then resets, and the pet is
		// raised 20 px on each of those draws.
		if (mBulletMode == BULLET_INCOMING_DODGE && mBulletXoffset < 50) {
			if (mCurExploFrame < EXPLOSION_IDS.length - 1) {
				isExpOrDodge = true;
				mCurExploFrame++;
			} else {
				isExpOrDodge = false;
				mCurExploFrame = 0;
			}
			dodgey = -20;
		}

		SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomLeft, 0, dodgey);
		// Below, the pet's height decides whether the bullet is centred or dropped 20 px.
		mPetHeight = _overlay.getHeight();

		_overlay = CacheBitamps.get(R.drawable.heart);
		if (_overlay == null) {
			_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), R.drawable.heart);
			CacheBitamps.put(R.drawable.heart, _overlay);
		}
		int totaloffset = 0;
		// Hearts sit at x offsets of i*37-16 from the top centre: -16 for the first and 21 for the
		// second.
		for (int i = 0; i < mHeartCount; i++) {
			totaloffset = i * 37 - 16;
			SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.TopCenter, totaloffset, 0);
		}

		int bulletId = bulletids[mCurBulletFrame];
		_overlay = CacheBitamps.get(bulletId);
		if (_overlay == null) {
			_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), bulletId);
			CacheBitamps.put(bulletId, _overlay);
		}

		if (mPetHeight > canvas.getHeight() / 2) {
			mBulletYoffset = (canvas.getHeight() - _overlay.getHeight()) / 2;
		} else {
			mBulletYoffset = (canvas.getHeight() - _overlay.getHeight()) / 2 + 20;
		}
		SpriteHelper.DrawMySprite(canvas, _overlay, mBulletXoffset, mBulletYoffset);
		if (mBulletMode == BULLET_INCOMING_EXPLO && mBulletXoffset < 50) {
			// Only the first frame of an explosion costs a heart, because isExpOrDodge is set
			// right after it; losing the last heart sets the round counter to its limit, so the
			// battle ends when this bullet leaves the screen.
			if (!isExpOrDodge) {
				mHeartCount--;
				if (mHeartCount == 0) {
					mRepeatCount = REPERT_NUMER;
				}
			}
			isExpOrDodge = true;
			int exploId = EXPLOSION_IDS[mCurExploFrame];
			_overlay = CacheBitamps.get(exploId);
			if (_overlay == null) {
				_overlay = BitmapFactory.decodeResource(context.getContext().getResources(), exploId);
				CacheBitamps.put(exploId, _overlay);
			}
			SpriteHelper.DrawMySprite(canvas, _overlay, DrawPosition.BottomLeft, 0, -(canvas.getHeight() - _overlay.getHeight()) 
										/ 2);
			// Four explosion frames play over four draws: at density 1 the bullet is at 30, 0, -30
			// and -60, and the reset on the last frame lets the round end once x reaches -90.
			if (mCurExploFrame < EXPLOSION_IDS.length - 1) {
				mCurExploFrame++;
			} else {
				isExpOrDodge = false;
				mCurExploFrame = 0;
			}
		}

		// The pet shows its first frame only on the first draw of a round; the frame is set back
		// to 0 at round end.
		mCurPetFrame = 1;
		if (mCurBulletFrame >= (bulletids.length - 1)) {
			mCurBulletFrame = 0;
		} else {
			mCurBulletFrame++;
		}
		if (mBulletMode == BULLET_OUTGOING) {
			// Steps scale with density: at 2.0 the bullet moves 60 px per draw, so from 30 it goes
			// to 90, 150, 210 and 270, and it turns at 270 because 270 > 240.
			mBulletXoffset = mBulletXoffset + (int) (BULLET_STEP_X * mDensity);
		} else {
			mBulletXoffset = mBulletXoffset - (int) (BULLET_STEP_X * mDensity);
		}

		if (!isExpOrDodge) {
			if (mBulletXoffset > (int) (BULLET_END_X * mDensity)) {
				// mRepeatCount indexes the current round's flag, so it must stay below
				// winround.length whenever a bullet turns.
				if (mWinRound[mRepeatCount]) {
					mBulletMode = BULLET_INCOMING_DODGE;
					mDodgeCount++;
				} else {
					mBulletMode = BULLET_INCOMING_EXPLO;
				}
				// Resets the frame because the incoming set can be shorter than the outgoing one,
				// and the old index could lie past its end.
				mCurBulletFrame = 0;
			}
			if (mBulletXoffset <= 0) {
				mBulletMode = BULLET_OUTGOING;
				mBulletXoffset = BULLET_START_X;
				mCurBulletFrame = 0;
				mRepeatCount++;
				mCurPetFrame = 0;
				// Ends the battle after the last round or after two dodged rounds, whichever comes
				// first; lost hearts also end it here, through the raised round counter.
				if (mRepeatCount >= REPERT_NUMER || mDodgeCount >= DODGE_COUNT) {
					mNeedRedraw = false;
				}
			}
		}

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
		// The win flag passed to PetWinState is exactly the result of PetUtils.checkWin over the
		// round flags.
		boolean isWin = PetUtils.checkWin(mWinRound);
		if (isWin) {
			context.setState(new PetWinState(context, mPetId, true));
		} else {
			context.setState(new PetWinState(context, mPetId, false));
		}
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_BATTLE;
	}

	/**
	 * Maps bullet ids 1 to 12 to their frame arrays; any other id, and set 9, which has no frames,
	 * falls back to set 1. A false
	 * isSelfBullet picks the _R set, and some _R sets repeat the forward drawables.
	 */
	static int[] getBulletIds(int bulletId, boolean isSelfBullet) {
		int bulletids[] = BULLET1_IDS;
		switch (bulletId) {
		case 1:
			if (isSelfBullet)
				bulletids = BULLET1_IDS;
			else {
				bulletids = BULLET1_IDS_R;
			}
			break;
		case 2:
			if (isSelfBullet)
				bulletids = BULLET2_IDS;
			else {
				bulletids = BULLET2_IDS_R;
			}
			break;
		case 3:
			if (isSelfBullet)
				bulletids = BULLET3_IDS;
			else {
				bulletids = BULLET3_IDS_R;
			}
			break;
		case 4:
			if (isSelfBullet)
				bulletids = BULLET4_IDS;
			else {
				bulletids = BULLET4_IDS_R;
			}
			break;
		case 5:
			if (isSelfBullet)
				bulletids = BULLET5_IDS;
			else {
				bulletids = BULLET5_IDS_R;
			}
			break;
		case 6:
			if (isSelfBullet)
				bulletids = BULLET6_IDS;
			else {
				bulletids = BULLET6_IDS_R;
			}
			break;
		case 7:
			if (isSelfBullet)
				bulletids = BULLET7_IDS;
			else {
				bulletids = BULLET7_IDS_R;
			}
			break;
		case 8:
			if (isSelfBullet)
				bulletids = BULLET8_IDS;
			else {
				bulletids = BULLET8_IDS_R;
			}
			break;
		case 9:
			if (isSelfBullet)
				bulletids = BULLET9_IDS;
			else {
				bulletids = BULLET9_IDS_R;
			}
			break;
		case 10:
			if (isSelfBullet)
				bulletids = BULLET10_IDS;
			else {
				bulletids = BULLET10_IDS_R;
			}
			break;
		case 11:
			if (isSelfBullet)
				bulletids = BULLET11_IDS;
			else {
				bulletids = BULLET11_IDS_R;
			}
			break;
		case 12:
			if (isSelfBullet)
				bulletids = BULLET12_IDS;
			else {
				bulletids = BULLET12_IDS_R;
			}
			break;
		default:
			if (isSelfBullet)
				bulletids = BULLET1_IDS;
			else {
				bulletids = BULLET1_IDS_R;
			}
			break;
		}
		// The retry with id 1 always returns a non-empty set, so this recurses at most once.
		if (bulletids.length == 0) {
			bulletids = getBulletIds(1, isSelfBullet);
		}
		return bulletids;
	}

}
