/*
 * Runs a five-round rock-paper-scissors game that is drawn frame by frame onto a bitmap. Each Draw
 * shows the computer icon, the pet's idle sprite, the pet's current pick, the player's last pick
 * while a pause is running, and one heart per recorded round. Between rounds the pet's pick
 * changes on every frame. recordResult scores the player's option against the frozen pick, appends
 * the result and starts a pause counter that Draw counts down. Once five results exist, NeedRedraw
 * turns false, and SetNextState gives two points per win and one per draw, opening a PetWinState
 * that reports a win when the total reaches five.
 */
package com.solvonex.widgets.digipet.view;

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

public class PetGameOneState implements IPetViewState {
	
	private final static boolean DEBUG=true;
	private final static String TAG = "PetGameOneState";
	/**
	 * Sprite keys the pet alternates between, one per Draw.
	 */
	private static final String[] IDEL_FRAME_SEQ = {"q1flip", "q2flip"};

	private String mFrameCounterKey;
	
	private boolean mNeedRedraw = true;
    private float density;
    
    private static final int[] PC_FRAME_SEQ = { R.drawable.pc,  R.drawable.pc2, };
    private int mFrameCounter;
	private int mPCCounter;
	
	/**
	 * Indexed by OPTION_SCISSOR, OPTION_ROCK and OPTION_PAPER, so an option value is also the
	 * array index for both the pet's pick and the player's pick.
	 */
	private static final int[] GAME_RES_SEQ = { 
		R.drawable.game1_scissors, R.drawable.game1_rock, R.drawable.game1_paper, 
	};
	
	/**
	 * Static, so every instance shares the decoded bitmaps and each resource id is decoded at most
	 * once.
	 */
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	 
	//accessing must be in the synconized lock
    public ArrayList<Integer> mHeart = null;
	private static final int HEART_COUNT = 5;
	public static final int RESULT_WIN = 100;
	public static final int RESULT_LOSE = 200;
	public static final int RESULT_DRAW = 300;
	private int PreviousResult = 0;
	private int UserOption = -1;
    
    public static final int GAME_PAUSE = 0;
    public static final int GAME_FINISH = 1;
    public static final int GAME_STATE_START = 1;
    public static final int GAME_STATE_PLAY = 2;
    public static final int GAME_STATE_END = 3;
	public static final int OPTION_SCISSOR = 0;
	public static final int OPTION_ROCK = 1;
	public static final int OPTION_PAPER = 2;
	
	/**
	 * Frames left in the current pause: recordResult sets it to PAUSE_DELAY and each Draw lowers
	 * it by one. While it is above PAUSE_RESUME_UNTIL, the pet's pick stays frozen and the
	 * player's pick is shown.
	 */
	private int sPauseCounter ;
    private static final int PAUSE_DELAY = 6;
	private static final int PAUSE_RESUME_UNTIL = 2;
	/**
	 * Pet's current pick, 0 to 2; it starts at 0 until the first Draw rerolls it.
	 */
	private int sPetOption;
	private boolean sFinished = false;
	
	private int mCurResId;
	private int mPetId;
	private MySprite sp = null;
	private Random mRandom;
	private final static Object Lock = new Object();
	
	/**
	 * Loads the pet's sprite set, creates an empty results list and the random source; the first
	 * Draw then rerolls the pet's pick because the counter starts at 0.
	 */
	public PetGameOneState(PetView viewContext, int petId) {		
		Log.d(TAG, "PetGameOneState petId =" + petId);
		
		mPetId = petId;
		if (sp == null) {
			sp = MediaAssets.getInstance().getMySprite(mPetId);
		}
		density = viewContext.getDensity();
		mFrameCounter = 0;
	
		synchronized(Lock) {	
			Log.d(TAG, "POS1");
			if (mHeart == null) {
				Log.d(TAG, "POS2");
				mHeart = new ArrayList<Integer>();
				sPauseCounter = 0;
			}
			
			Log.d(TAG, "sPetOption=" + sPetOption);
			if (PreviousResult != 0) {
				mHeart.add(PreviousResult);
				sPauseCounter = PAUSE_DELAY;
			}
		}
				
		mRandom = new Random();
	}
	
	/**
	 * Renders one frame and then advances the idle, computer-icon and pause counters, so each call
	 * is one animation step.
	 */
	@Override
	public synchronized void Draw(PetView viewContext, Bitmap canvas) {	
		// Wraps the counters before use so that each index always lies inside its array.
		mFrameCounter %= IDEL_FRAME_SEQ.length;
		mFrameCounterKey = IDEL_FRAME_SEQ[mFrameCounter];
		mPCCounter %= PC_FRAME_SEQ.length;
		
		// Outside the frozen part of a pause the pet rerolls every frame, and the loop repeats
		// until the new value differs from the current pick, so consecutive frames never show the
		// same option. After recordResult sets the counter to 6, Draws at 6, 5, 4 and 3 keep the
		// pick and show the player's option; at 2 rerolling resumes.
		if (sPauseCounter <= PAUSE_RESUME_UNTIL) {
			
			int newResCounter = mRandom.nextInt(3);
			while (sPetOption == newResCounter) { //to make sure getting the different param
				newResCounter = mRandom.nextInt(3);
			}				
			sPetOption = newResCounter;
		} 
		
		//draw pc
		Bitmap yellowSymbol = CacheBitamps.get(PC_FRAME_SEQ[mPCCounter]);
		if (yellowSymbol == null) {
			yellowSymbol = BitmapFactory.decodeResource(viewContext.getContext().getResources(), PC_FRAME_SEQ[mPCCounter]);
			CacheBitamps.put(PC_FRAME_SEQ[mPCCounter], yellowSymbol);
		}
		
		SpriteHelper.DrawMySprite(canvas, yellowSymbol, DrawPosition.BottomRight, 0,0);
		
		//draw toggle pet
      	Bitmap overlay = sp.getSpriteBitmap(mFrameCounterKey);
    	SpriteHelper.DrawMySprite(canvas, overlay, DrawPosition.BottomLeft, 0,0);
    	
    	//draw random option
    	{
			mCurResId = GAME_RES_SEQ[sPetOption];
			Bitmap petOptionOverlay = CacheBitamps.get(mCurResId);
			if (petOptionOverlay == null) {
				petOptionOverlay = BitmapFactory.decodeResource(viewContext.getContext().getResources(), mCurResId);
				CacheBitamps.put(mCurResId, petOptionOverlay);
			}
			SpriteHelper.DrawMySprite(canvas, petOptionOverlay, DrawPosition.BottomCenter, 30,0);  
      	}
      	
      	//draw user option
      	if (UserOption >= 0) {
			if (sPauseCounter > PAUSE_RESUME_UNTIL) {
			
	       		mCurResId = GAME_RES_SEQ[UserOption];
	
	    		Bitmap userOptionOverlay = CacheBitamps.get(mCurResId);
	       		if (userOptionOverlay == null) {
	    			userOptionOverlay = BitmapFactory.decodeResource(viewContext.getContext().getResources(), mCurResId);
	    			CacheBitamps.put(mCurResId , userOptionOverlay);
	       		}
	       		
	    		SpriteHelper.DrawMySprite(canvas, userOptionOverlay, DrawPosition.BottomCenter, -30,0);
			}
		}
		
      	//draw hearts
    	
    	for (int i=0; i <mHeart.size(); i++) {
    		
    		int resId;
    		if (mHeart.get(i) == RESULT_WIN) {
    			resId = R.drawable.heart;
    		} else if (mHeart.get(i) == RESULT_LOSE) {
    			resId = R.drawable.heart_empty;
    		} else {
    			resId = R.drawable.heart_half;
    		}
    		
    		Bitmap heartOverlay = CacheBitamps.get(resId);
    		if (heartOverlay == null) {
    			heartOverlay = BitmapFactory.decodeResource(viewContext.getContext().getResources(), resId);
    			CacheBitamps.put(resId, heartOverlay);
    		}
    		
   	    	// Offsets start two widths left of centre and step one width per heart. With width 20,
   	    	// five hearts sit at -40, -20, 0, 20 and 40 around TopCenter.
   	    	final float x_start = (float) (-1 * heartOverlay.getWidth() * 2.0);
   	    	float x = heartOverlay.getWidth() * i + x_start;
   	    	SpriteHelper.DrawMySprite(canvas, heartOverlay, DrawPosition.TopCenter, (int)x, 0);
    	}
    	
		mFrameCounter++;
		if (mFrameCounter >= IDEL_FRAME_SEQ.length ) {
			mFrameCounter = 0;
		}
		
		mPCCounter++;
		if (mPCCounter >= PC_FRAME_SEQ.length ) {
			mPCCounter = 0;
		}
		
		// isGamePaused stays true until this reaches 0, which is six Draws after a recordResult.
		if (sPauseCounter > 0 ) {
			sPauseCounter--;
		}
		
		// From the fifth round on, NeedRedraw reports false.
		if (mHeart.size() >= HEART_COUNT) {
			mNeedRedraw = false;
		}
		
	}

	@Override
	public boolean NeedRedraw() {
		return this.mNeedRedraw;
	}

	@Override
	public void OnClick(PetView viewContext) {
		
	} 
	
	/**
	 * Scores two per win, one per draw and none per loss; five or more counts as a win. For
	 * example, two wins and a draw give 5, while one win and two draws give 4.
	 */
	public boolean isWin() {
		int winCnt = 0;
		for (int i=0; i <mHeart.size(); i++) {
			if (mHeart.get(i) == PetGameOneState.RESULT_WIN) {
				winCnt = winCnt + 2;
			} else if (mHeart.get(i) == PetGameOneState.RESULT_DRAW) {
				winCnt = winCnt + 1;
			}
		}
		
		return (winCnt >= HEART_COUNT);
	}

	/**
	 * Uses the same scoring as isWin to hand the view to a PetWinState that carries the outcome.
	 */
	@Override
	public synchronized void SetNextState(PetView viewContext) {
		int winCnt = 0;
		for (int i=0; i <mHeart.size(); i++) {
			if (mHeart.get(i) == PetGameOneState.RESULT_WIN) {
				winCnt = winCnt + 2;
			} else if (mHeart.get(i) == PetGameOneState.RESULT_DRAW) {
				winCnt = winCnt + 1;
			}
		}
		
		if (winCnt >= HEART_COUNT) {
			viewContext.setState(new PetWinState(viewContext, mPetId, true));
		} else {
			viewContext.setState(new PetWinState(viewContext, mPetId, false));
		}
	}

	@Override
	public int getPetViewState() {
		return PetConstants.VIEW_STATE_GAME1;
	}

	/**
	 * Starts a pause one frame shorter than the one recordResult starts, without recording a
	 * round.
	 */
	public void pauseGame() {
		sPauseCounter = PAUSE_DELAY - 1;
	}

	public synchronized boolean isGamePaused() {
		return (sPauseCounter > 0);
	}
	
	public synchronized boolean isGameFinised() {
		return (mHeart.size() >= HEART_COUNT);
	}
	
	/**
	 * Scores userOption against the pet's pick, which the pause keeps frozen: equal picks draw,
	 * scissors beats paper, rock beats scissors, paper beats rock, and every other pair loses.
	 * userOption must be 0 to 2, because Draw indexes GAME_RES_SEQ with it.
	 */
	public synchronized void recordResult(int userOption) {
		
		Log.d(TAG, "user" + userOption + "pet:" + sPetOption);
		if (sPetOption == userOption) {
			Log.d(TAG, "DRAW");
			PreviousResult = RESULT_DRAW;
		} else if (userOption == OPTION_SCISSOR && sPetOption == OPTION_PAPER) {
			Log.d(TAG, "WIN SCISSOR PAPER");
			PreviousResult = RESULT_WIN;
		} else if (userOption == OPTION_ROCK && sPetOption == OPTION_SCISSOR) {
			Log.d(TAG, "WIN ROCK SCISSOR");
			PreviousResult = RESULT_WIN;
		} else if (userOption == OPTION_PAPER && sPetOption == OPTION_ROCK) {
			Log.d(TAG, "WIN PAPER ROCK");
			PreviousResult = RESULT_WIN;
		} else {
			Log.d(TAG, "LOSE");
			PreviousResult = RESULT_LOSE;
		}	
		
		UserOption = userOption;
		mHeart.add(PreviousResult);
		// Freezes the pet's pick and shows both picks for the next four Draws.
		sPauseCounter = PAUSE_DELAY;
    } 
	
	/**
	 * Leaves mHeart null, so afterwards this instance can no longer be drawn, scored or asked for
	 * progress.
	 */
	public synchronized void cleanUp() {
		
		PreviousResult = 0;
		mHeart = null;
		sp = null;
	}
	
	/**
	 * Number of rounds recorded so far.
	 */
	public int getCurPoress() {
		return mHeart.size();
	} 
}
