/*
 * Runs a five-round guessing game: each round hides one of three options, the player's pick
 * arrives through recordResult, and Draw renders the outcome. The constructor draws all five
 * hidden answers up front with Random and starts in GAME_STATE_PLAY. recordResult scores the pick
 * into mHeart, advances the round counter and switches to GAME_STATE_RESULT with a short pause.
 * Draw counts that pause down one frame at a time, then returns to PLAY, or goes to END after the
 * last round. SetNextState totals the hearts and hands over to a PetWinState with a win flag.
 */
package com.solvonex.widgets.digipet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class PetGameTwoState implements IPetViewState {

	private static final String TAG = "PetGameTwoState";
	/**
	 * Number of rounds and the length of GameResults; recordResult and isGameFinised both stop at
	 * this count.
	 */
	private static final int GAME_ROUND = 5;
	/**
	 * Points needed to win, compared against a heart total in which a full heart is worth two, so
	 * three correct rounds out of five (6 points) win and two (4 points) do not.
	 */
	private static final int HEART_COUNT = 5;

	/**
	 * Phases of a round; this class only moves between PLAY, RESULT and END.
	 */
	public static final int GAME_STATE_START = 1;
	public static final int GAME_STATE_SHOW = 2;
	public static final int GAME_STATE_PLAY = 3;
	public static final int GAME_STATE_RESULT = 4;
	public static final int GAME_STATE_END = 5;

	/**
	 * Option values cover the same range as Random.nextInt(3), so a pick of 0 to 2 is compared
	 * directly with a stored answer.
	 */
	public static final int OPTION_INVALID = -1;
	public static final int OPTION_A = 0;
	public static final int OPTION_B = 1;
	public static final int OPTION_C = 2;

	/**
	 * Per-round outcomes stored in mHeart; Draw shows WIN as a full heart, LOSE as an empty one
	 * and any other value as a half heart.
	 */
	public static final int RESULT_WIN = 100;
	public static final int RESULT_LOSE = 200;
	public static final int RESULT_DRAW = 300;

	private static final int[] AVATOR_V1_RES_IDS = { R.drawable.p1100,
			R.drawable.p1200, R.drawable.p1300, R.drawable.p1301,
			R.drawable.p1400, R.drawable.p1401, R.drawable.p1402,
			R.drawable.p1500, R.drawable.p1501, R.drawable.p1502,
			R.drawable.p1503, R.drawable.p1504, };

	private static final int[] AVATOR_V2_RES_IDS = { R.drawable.p2100,
			R.drawable.p2200, R.drawable.p2300, R.drawable.p2301,
			R.drawable.p2400, R.drawable.p2401, R.drawable.p2402,
			R.drawable.p2500, R.drawable.p2501, R.drawable.p2502,
			R.drawable.p2503, R.drawable.p2504, };

	/**
	 * Sprite keys cycled to show the pet under a correctly guessed option.
	 */
	private static final String IDEL_FRAME_SEQ[] = { "q1flip", "q2flip" };

	private static final int GAME_RES_SEQ[] = { R.drawable.ic_number1,
			R.drawable.ic_number2, R.drawable.ic_number3, };

	private static final int WRONG_RES_IDS[] = { R.drawable.draw_skull_black,
			R.drawable.draw_skull_white };
	private static final boolean DEBUG = true;

	private int mPetId = 0;
	private float density;
	private int mFrameCounter;
	private int mPauseCounter;
	private Context mContext;
	private int mResId;
	private String mFrameCounterKey;
	private boolean mNeedRedraw = true;
	private int mGameState;
	private MySprite sp = null;
	public ArrayList<Integer> mHeart = null;
	/**
	 * Hidden answer for each round, each 0 to 2, fixed when the state is built.
	 */
	private final int GameResults[] = new int[GAME_ROUND];
	/**
	 * Index of the next round to score; after recordResult it is one past the round just played,
	 * which is why the result drawing reads GameResults at mGameRndCounter - 1.
	 */
	private int mGameRndCounter;;
	private Random mRandom;
	/**
	 * Option picked in the last scored round; OPTION_INVALID until the first pick.
	 */
	private int mLastUserOption;
	/**
	 * Decoded bitmaps keyed by resource id and shared by every instance, so each image is decoded
	 * once per process.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	/**
	 * Index into IDEL_FRAME_SEQ, advanced once per result frame and wrapped back to 0.
	 */
	private int mPetFrameCounter;

	public PetGameTwoState(PetView viewContext, int petId) {
		if (DEBUG)
			Log.d(TAG, "PetGameOneState petId =" + petId);
		mPetId = petId;
		if (sp == null) {
			sp = MediaAssets.getInstance().getMySprite(mPetId);
		}
		density = viewContext.getDensity();
		mFrameCounter = 0;
		mRandom = new Random();
		for (int i = 0; i < GameResults.length; i++) {
			GameResults[i] = mRandom.nextInt(3);
			if (DEBUG)
				Log.d(TAG, "GAME Result = " + GameResults[i]);
		}
		mGameState = GAME_STATE_PLAY;
		mHeart = new ArrayList<Integer>();
		mGameRndCounter = 0;
		mLastUserOption = OPTION_INVALID;
		mPetFrameCounter = 0;
	}

	@Override
	synchronized public void Draw(PetView viewContext, Bitmap backBuf) {
		// Hearts are drawn in round order along the top edge; with heart width w, heart i sits at
		// x = (i - 2) * w from top centre, so five hearts span -2w to +2w and the third one is
		// centred.
		for (int i = 0; i < mHeart.size(); i++) {
			int resId = 0;
			if (mHeart.get(i) == RESULT_WIN) {
				resId = R.drawable.heart;
			} else if (mHeart.get(i) == RESULT_LOSE) {
				resId = R.drawable.heart_empty;
			} else {
				resId = R.drawable.heart_half;
			}
			// Each heart image is decoded on its first use and then served from the shared cache.
			Bitmap mOverlay = CacheBitamps.get(resId);
			if (mOverlay == null) {
				mOverlay = BitmapFactory.decodeResource(viewContext
						.getContext().getResources(), resId);
				CacheBitamps.put(resId, mOverlay);
			}
			float x = -1 * mOverlay.getWidth() * 2 + mOverlay.getWidth() * i;
			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.TopCenter, (int) x, 0);
		}

		// While waiting for a pick, all three slots show the unknown image.
		if (mGameState == GAME_STATE_PLAY) {
			Bitmap mOverlay;
			mResId = R.drawable.draw_unknown;
			mOverlay = getOverlayBitmap(mResId, viewContext.getContext());

			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomLeft, 0, 0);
			mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomCenter, 0, 0);
			mOverlay = getOverlayBitmap(mResId, viewContext.getContext());

			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomRight, 0, 0);

		} else if (mGameState == GAME_STATE_RESULT) {
			Bitmap mOverlay = null;

			// Only the slot the player picked can change: it shows the pet sprite if the pick
			// matched the round's answer and a skull if not, while the other slots keep the
			// unknown image.
			if (mLastUserOption == OPTION_A) {
				if (GameResults[mGameRndCounter - 1] == OPTION_A) {
					mFrameCounterKey = IDEL_FRAME_SEQ[mPetFrameCounter];
					mOverlay = sp.getSpriteBitmap(mFrameCounterKey);
				} else {
					mResId = R.drawable.draw_skull_black;
					mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
				}
			} else {
				mResId = R.drawable.draw_unknown;
				mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
			}

			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomLeft, 0, 0);

			if (mLastUserOption == OPTION_B) {
				if (GameResults[mGameRndCounter - 1] == OPTION_B) {
					mFrameCounterKey = IDEL_FRAME_SEQ[mPetFrameCounter];
					mOverlay = sp.getSpriteBitmap(mFrameCounterKey);
				} else {
					mResId = R.drawable.draw_skull_black;
					mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
				}
			} else {
				mResId = R.drawable.draw_unknown;
				mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
			}

			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomCenter, 0, 0);

			if (mLastUserOption == OPTION_C) {
				if (GameResults[mGameRndCounter - 1] == OPTION_C) {
					mFrameCounterKey = IDEL_FRAME_SEQ[mPetFrameCounter];
					mOverlay = sp.getSpriteBitmap(mFrameCounterKey);
				} else {
					mResId = R.drawable.draw_skull_black;
					mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
				}
			} else {
				mResId = R.drawable.draw_unknown;
				mOverlay = getOverlayBitmap(mResId, viewContext.getContext());
			}

			SpriteHelper.DrawMySprite(backBuf, mOverlay,
					DrawPosition.BottomRight, 0, 0);

			// recordResult sets the counter to 2, so the result stays up for three frames, two
			// counting down and one changing the phase; pauseGame can lengthen this to five.
			if (mPauseCounter > 0) {
				mPauseCounter--;
			} else {
				// After the fifth scored round the game goes to END instead of another round.
				if (mGameRndCounter >= GAME_ROUND) {
					mGameState = GAME_STATE_END;
				} else {
					mGameState = GAME_STATE_PLAY;
				}
			}
			mPetFrameCounter++;
			if (mPetFrameCounter >= IDEL_FRAME_SEQ.length) {
				mPetFrameCounter = 0;
			}
		} else if (mGameState == GAME_STATE_END) {
			Log.d(TAG, "GAME_STATE_END");
			// Once the countdown runs out, NeedRedraw starts reporting false.
			if (mPauseCounter > 0) {
				mPauseCounter--;
			} else {
				mNeedRedraw = false;
			}

		}

	}

	/**
	 * Returns the cached bitmap for the resource, decoding it from the context's resources on a
	 * miss and storing it in the shared cache.
	 */
	private Bitmap getOverlayBitmap(int resId, Context context) {
		Bitmap mOverlay = CacheBitamps.get(resId);
		if (mOverlay == null) {
			mOverlay = BitmapFactory.decodeResource(context.getResources(),
					resId);
			CacheBitamps.put(mResId, mOverlay);
		}
		return mOverlay;
	}

	@Override
	public boolean NeedRedraw() {
		return mNeedRedraw;
	}

	@Override
	public void OnClick(PetView viewContext) {
	}

	public boolean isWin() {
		// a full heart counts two points, a half heart one
		int count = 0;
		for (int i = 0; i < mHeart.size(); i++) {
			if (mHeart.get(i) == RESULT_WIN) {
				count += 2;
			} else if (mHeart.get(i) == RESULT_DRAW) {
				count++;
			}
		}
		// Example: WIN, WIN, LOSE, DRAW gives 2 + 2 + 0 + 1 = 5, which reaches HEART_COUNT.
		if (count >= HEART_COUNT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Counts two points per full heart and starts PetWinState with true when the total reaches
	 * HEART_COUNT, false otherwise.
	 */
	@Override
	synchronized public void SetNextState(PetView viewContext) {
		int count = 0;
		for (int i = 0; i < mHeart.size(); i++) {
			if (mHeart.get(i) == RESULT_WIN) {
				count += 2;
			} else if (mHeart.get(i) == RESULT_WIN) {
				count++;
			}
		}
		if (count >= HEART_COUNT) {
			viewContext.setState(new PetWinState(viewContext, mPetId, true));
		} else {
			viewContext.setState(new PetWinState(viewContext, mPetId, false));
		}
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_GAME2;
	}

	/**
	 * Sets a five-frame countdown that Draw spends in RESULT or END before changing phase; while
	 * in PLAY the next recordResult overwrites it with 2.
	 */
	public void pauseGame() {
		mPauseCounter = 5;
	}

	/**
	 * True in every phase except PLAY, that is, while a result or the end is on screen.
	 */
	public boolean isGamePaused() {
		if (mGameState != GAME_STATE_PLAY) {
			return true;
		} else {
			return false;
		}

	}

	synchronized public boolean isGameFinised() {
		if (mGameRndCounter >= GAME_ROUND) {
			if (DEBUG)
				Log.d(TAG, "isGameFinised = true");
			return true;
		} else {
			if (DEBUG)
				Log.d(TAG, "isGameFinised = false");
			return false;
		}
	}

	synchronized public void recordResult(int uesrOption) {

		if (DEBUG)
			Log.d(TAG, "userOption = " + uesrOption);
		// Picks that arrive outside PLAY, such as during the result pause, are ignored; after the
		// fifth round the state never returns to PLAY, so mGameRndCounter stays within
		// GameResults.
		if (mGameState != GAME_STATE_PLAY)
			return;

		if (uesrOption == GameResults[mGameRndCounter]) {
			mHeart.add(RESULT_WIN);
		} else {
			mHeart.add(RESULT_LOSE);
		}
		mLastUserOption = uesrOption;
		mGameRndCounter++;
		mGameState = GAME_STATE_RESULT;
		mPauseCounter = 2;
	}

	/**
	 * Number of rounds scored so far, since recordResult adds exactly one heart per round.
	 */
	public int getCurPoress() {
		return mHeart.size();
	}

}
