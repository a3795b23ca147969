/*
 * Plays a five-round rock-paper-scissors screen whose round state lives in static fields shared by
 * every instance. recordResult only scores a round and stores the player's pick. The result enters
 * the shared heart list when the next instance is constructed, and that constructor also starts
 * the pause. Draw rerolls the pet's pick every frame outside a pause and freezes it during one.
 * SetNextState gives two points per win and one per draw and reports a win at five or more, and
 * cleanUp clears the stored result, list and sprite so the following instance begins a new game.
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

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class PetGameOneState_bk implements IPetViewState {
	
	private final static boolean DEBUG=true;
	private final static String TAG = "PetGameOneState";

	private static final String[] IDEL_FRAME_SEQ = {"q1flip", "q2flip"};
	private static final int[] PC_FRAME_SEQ = { R.drawable.pc,  R.drawable.pc2, };
	private static final int[] GAME_RES_SEQ = { 
		R.drawable.game1_scissors, R.drawable.game1_rock, R.drawable.game1_paper, 
	};
	
	private String mFrameCounterKey;
	
	private boolean mNeedRedraw = true;
    private float density;
    
    private int mFrameCounter;
	private int mPCCounter;
	
	private static final Hashtable<Integer, Bitmap> CacheBitamps = new Hashtable<Integer, Bitmap>();
	 
	//accessing must be in the synconized lock
    public static ArrayList<Integer> mHeart;
	private static final int HEART_COUNT = 5;
	public static final int RESULT_WIN = 100;
	public static final int RESULT_LOSE = 200;
	public static final int RESULT_DRAW = 300;
	/**
	 * Result of the latest recordResult, held until the next constructor appends it to mHeart; 0
	 * means nothing is pending.
	 */
	private static int PreviousResult = 0;
	private static int UserOption = -1;
    
    public static final int GAME_PAUSE = 0;
    public static final int GAME_FINISH = 1;
	public static final int OPTION_SCISSOR = 0;
	public static final int OPTION_ROCK = 1;
	public static final int OPTION_PAPER = 2;
	
	/**
	 * Static, so a pause started by one instance is seen and counted down by all of them.
	 */
	private static int sPauseCounter ;
    private static final int PAUSE_DELAY = 6;
	private static final int PAUSE_RESUME_UNTIL = 2;
	private static int sPetOption;
	private static boolean sFinished = false;
	
	private int mCurResId;
	private int mPetId;
	/**
	 * Static and loaded only when null, so the sprite set of the first petId stays in use until
	 * cleanUp clears it.
	 */
	private static MySprite sp = null;
	private Random mRandom;
	private final static Object Lock = new Object();
	
	public PetGameOneState_bk(PetView viewContext, int petId) {		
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
			// Appends a pending result on each construction and restarts the pause, so for the
			// first four Draws of the new instance the pet's pick stays frozen and the player's
			// pick is visible.
			if (PreviousResult != 0) {
				mHeart.add(PreviousResult);
				sPauseCounter = PAUSE_DELAY;
			}
		}
				
		mRandom = new Random();
	}
	
	@Override
	public synchronized void Draw(PetView viewContext, Bitmap canvas) {	
		mFrameCounter %= IDEL_FRAME_SEQ.length;
		mFrameCounterKey = IDEL_FRAME_SEQ[mFrameCounter];
		mPCCounter %= PC_FRAME_SEQ.length;
		
		// Becomes true once the counter has fallen to PAUSE_RESUME_UNTIL; after a pause of 6, the
		// fifth Draw is the first to reroll.
		boolean isDrawRandomPetOption = (sPauseCounter <= PAUSE_RESUME_UNTIL);

		if (isDrawRandomPetOption) {
			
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
    		
   	    	// Centres the row of hearts on TopCenter. With width 16, five hearts sit at -32, -16,
   	    	// 0, 16 and 32.
   	    	final float x_start = (float) (-1 * heartOverlay.getWidth() * 2.0);
   	    	float x = (float) (heartOverlay.getWidth() * i + x_start);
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
		
		if (sPauseCounter > 0 ) {
			sPauseCounter--;
		}
		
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
	 * Scores two per win and one per draw. For example, win, win, lose, lose, draw totals 5 and
	 * leads to a winning PetWinState.
	 */
	@Override
	public synchronized void SetNextState(PetView viewContext) {
		int winCnt = 0;
		for (int i=0; i <mHeart.size(); i++) {
			if (mHeart.get(i) == PetGameOneState_bk.RESULT_WIN) {
				winCnt = winCnt + 2;
			} else if (mHeart.get(i) == PetGameOneState_bk.RESULT_DRAW) {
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
		return 14;
	}

	/**
	 * This instance method writes the static counter, so a pause started here affects every
	 * instance.
	 */
	public void pauseGame() {
		sPauseCounter = PAUSE_DELAY - 1;
	}

	/**
	 * Static and synchronized, so this method and the other static ones lock on the class object
	 * rather than on an instance.
	 */
	public static synchronized boolean isGamePaused() {
		return (sPauseCounter > 0);
	}
	
	/**
	 * Needs an instance to have been constructed since the last cleanUp, because cleanUp leaves
	 * mHeart null.
	 */
	public static synchronized boolean isGameFinised() {
		return (mHeart.size() >= HEART_COUNT);
	}
	
	/**
	 * Applies the winning pairs scissors over paper, rock over scissors and paper over rock, with
	 * equal picks drawing. It neither appends to mHeart nor starts a pause; the next constructor
	 * does both.
	 */
	public static synchronized void recordResult(int userOption) {
		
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
    } 
	
	/**
	 * Resets the pending result, the list and the sprite, so the next constructor starts from zero
	 * rounds and loads the sprite for its own petId.
	 */
	public static synchronized void cleanUp() {
		
		PreviousResult = 0;
		mHeart = null;
		sp = null;
	}
	
	public int getCurPoress() {
		return mHeart.size();
	} 
}
