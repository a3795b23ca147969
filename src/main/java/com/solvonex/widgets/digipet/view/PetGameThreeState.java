/*
 * Runs a tap-to-hatch egg game through four states, advanced once per Draw: three countdown
 * images, a touch phase of up to twenty frames, a three-frame hatch animation, and an end state
 * that turns NeedRedraw false. Each OnClick or recordResult adds one to a touch count that starts
 * at 1. During the touch phase a second egg layer is cropped to a height proportional to that
 * count out of 50. Reaching 50 touches hatches the egg, and SetNextState opens a PetWinState whose
 * outcome is whether the count has reached 50.
 */
package com.solvonex.widgets.digipet.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Log;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.MySprite;
import com.solvonex.widgets.digipet.SpriteHelper;
import com.solvonex.widgets.digipet.SpriteHelper.DrawPosition;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;

public class PetGameThreeState implements IPetViewState {
	
	private final static boolean DEBUG=true;
	private final static String TAG = "PetGameThreeState";

	/**
	 * Base egg frames; FRAME_BRAKE_SEQ shares the same index, so each frame pairs one base key
	 * with one overlay key.
	 */
	private static final String[] FRAME_SEQ = {"q3", "q1", "q3", "q2" };
	private static final String[] FRAME_BRAKE_SEQ = {"q6", "q4", "q6", "q5" };
	private static final int[] FRAME_NUMBER_SEQ = {R.drawable.ic_number3, R.drawable.ic_number2, R.drawable.ic_number1};
	private static final String[] FRAME_HATCH_SEQ = { "q7", "q8", "q9" };
	MediaPlayer snd = MediaAssets.getInstance().getSoundPlayer(R.raw.smb_powerup_appears);
	
	private boolean mNeedRedraw = true;
    
	private PetView mContext;
	private MySprite myEggSp;
	/**
	 * Starts at 1 in the constructor; the egg hatches when the count reaches TOUCH_TO_WIN.
	 */
	private int mTouchCounter = 0;
	private String mCurFrameKey;
	private Bitmap overlay = null;
	
	private int mPetId;
	private int mNextFrame;
	
	private int mGameState;
	private int mGameFrame;
	private int mStartCounter;
	public static final int OPTION_INVALID = -1;
	public static final int OPTION_A = 0;
	public static final int OPTION_B = 1;
	public static final int OPTION_C = 2;
	public static final int OPTION_D = 3;

	public static final int RESULT_WIN = 100;
	public static final int RESULT_LOSE = 200;
	public static final int RESULT_DRAW = 300;
	
	public static final int GAME_STATE_START = 1;
	public static final int GAME_STATE_TOUCH = 2;
	public static final int GAME_STATE_HATCH = 3;
	public static final int GAME_STATE_END = 4;

	public static final int GAME_FRAME = 20;
	private static final int TOUCH_TO_WIN = 50;
	private boolean mTouched;
	private int mTouchFrameRepeatConter;
	private static final int TOUCH_REPEAT = 3;
	
    public PetGameThreeState(PetView viewContext, int petId) {		
		mContext = viewContext;
		myEggSp = MediaAssets.getInstance().getMySprite( PetUtils.getVersion(petId) * 1000);
		mNextFrame = 0;
		mTouchCounter = 1;
		mGameFrame = 0;
		mPetId = petId;
		mGameState = GAME_STATE_START;
		mStartCounter = 0;
	}
	
	@Override
	public void Draw(PetView viewContext, Bitmap canvas) {	
		
		if (mGameState == GAME_STATE_START) {
		
			// Decoded again on every countdown frame instead of being cached.
			overlay = BitmapFactory.decodeResource(viewContext.getContext().getResources(), FRAME_NUMBER_SEQ[mStartCounter]);
	    	
			//draw countdown number
			SpriteHelper.DrawMySprite(canvas, overlay, DrawPosition.BottomCenter, 0,0);
	    
			mStartCounter = mStartCounter + 1;
			// After the third countdown image the touch phase begins, with its frame count reset.
			if (mStartCounter >= FRAME_NUMBER_SEQ.length) {
				mGameState = GAME_STATE_TOUCH;
				mGameFrame = 0;
			}
		} else if (mGameState == GAME_STATE_TOUCH) {
			Log.d(TAG, "GAME_STATE_TOUCH mTouchCounter=" + mTouchCounter + ";mGameFrame=" + mGameFrame);
			// Wraps the shared index so that FRAME_SEQ and FRAME_BRAKE_SEQ stay in step.
			if (mNextFrame >= FRAME_SEQ.length) {
				mNextFrame = 0;
			}
			mCurFrameKey = FRAME_SEQ[mNextFrame];
			
			// toggle egg sprite
	      	Bitmap overlay = myEggSp.getSpriteBitmap(mCurFrameKey);
	    	SpriteHelper.DrawMySprite(canvas, overlay, DrawPosition.BottomCenter, 0,0);
	    	mCurFrameKey = FRAME_BRAKE_SEQ[mNextFrame];
			overlay = myEggSp.getSpriteBitmap(mCurFrameKey);
			
			// Below 50 touches only the top rows of the overlay are drawn. With a 100-pixel
			// overlay and 25 touches the height is 100 * 25/50 = 50 rows, drawn with a vertical
			// offset of -50; at 50 or more touches the whole overlay is drawn.
			if (mTouchCounter > 0 && mTouchCounter < TOUCH_TO_WIN) {
				
				int height = (int) (overlay.getHeight() * (mTouchCounter / (float) TOUCH_TO_WIN) );
				// Guards createBitmap, which rejects a height of 0. A count of 1 on a 40-pixel
				// overlay gives 0.8, truncated to 0, so nothing is drawn.
				if (height > 0) {
					Bitmap new_overlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), height);
					
			    	SpriteHelper.DrawMySprite(canvas, new_overlay, DrawPosition.BottomCenter, 0,-(overlay.getHeight() - new_overlay.getHeight()));
				}
			} else {
				SpriteHelper.DrawMySprite(canvas, overlay, DrawPosition.BottomCenter, 0,0);
			}
	    	
			
			mNextFrame = mNextFrame + 1;
			mGameFrame = mGameFrame + 1;
			
			// The frame limit is tested before hatch, so if the 50th touch has landed by the
			// twentieth frame the state goes straight to END without the hatch animation, while
			// SetNextState still reports a win.
			if (mGameFrame >= GAME_FRAME) {
				Log.d(TAG, "GAME_STATE_TOUCH -> GAME_STATE_END");
				mGameState = GAME_STATE_END;
			} else if (hatch()){
				Log.d(TAG, "GAME_STATE_TOUCH -> GAME_STATE_HATCH");
				mGameState = GAME_STATE_HATCH;
				// Reset so that the hatch sequence starts from its first key.
				mNextFrame = 0;
			}
			
		} else if (mGameState == GAME_STATE_HATCH) {
			Log.d(TAG, "GAME_STATE_HATCH");
			mCurFrameKey = FRAME_HATCH_SEQ[mNextFrame];
			overlay = myEggSp.getSpriteBitmap(mCurFrameKey);
			SpriteHelper.DrawMySprite(canvas, overlay, DrawPosition.BottomCenter, 0, 0);

			mNextFrame = mNextFrame + 1;
			if (mNextFrame >= FRAME_HATCH_SEQ.length) {
				mGameState = GAME_STATE_END;
				mNextFrame = 0;
			}
		} else if (mGameState == GAME_STATE_END) {
			Log.d(TAG, "GAME_STATE_END");
			mNeedRedraw = false;
		}
		
	}

	public boolean hatch() {
		return (mTouchCounter >= TOUCH_TO_WIN);
	}
	
	@Override
	public boolean NeedRedraw() {
		return this.mNeedRedraw;
	}

	@Override
	public void OnClick(PetView viewContext) {
		// Counted in every state, including the countdown and after the end.
		mTouchCounter = mTouchCounter + 1;
	} 
	
	public boolean isWin() {
		return this.hatch();
	}

	@Override
	public void SetNextState(PetView viewContext) {
		Log.d(TAG, "SetNextState");
		if (hatch()) {
			viewContext.setState(new PetWinState(viewContext, mPetId, true));
		} else {
			viewContext.setState(new PetWinState(viewContext, mPetId, false));
		}
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_GAME3;
	}

	/**
	 * True during the countdown, hatch and end states; only the touch phase counts as running.
	 */
	public boolean isGamePaused() {
		return mGameState != GAME_STATE_TOUCH;
	}

	public synchronized boolean isGameFinised() {
		return this.hatch();
	}

	/**
	 * Adds one touch just as OnClick does; userOption is only logged.
	 */
	public synchronized void recordResult(int userOption) {
		Log.d(TAG, "userOption = " + userOption);
		mTouchCounter++;
    } 
}
