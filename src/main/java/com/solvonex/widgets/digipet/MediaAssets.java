package com.solvonex.widgets.digipet;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Hashtable;

/**
 * Shared sprites and sounds. Sprites and players are kept once loaded; the Context is taken from
 * PetWidgetApp on every load.
 */
public class MediaAssets {
	private static final String TAG = "MediaAssets";
	private static final int MAX_STREAMS = 4;

	private static MediaAssets sInstance = null;

	private final Hashtable<Integer, MySprite> mSprites = new Hashtable<Integer, MySprite>();
	private final Hashtable<Integer, MediaPlayer> mPlayers = new Hashtable<Integer, MediaPlayer>();
	private final Hashtable<Integer, Integer> mSoundIds = new Hashtable<Integer, Integer>();
	private SoundPool mSoundPool = null;

	public static synchronized MediaAssets getInstance() {
		if (sInstance == null) {
			sInstance = new MediaAssets();
		}
		return sInstance;
	}

	private Context getContext() {
		return PetWidgetApp.getInstance();
	}

	public synchronized MySprite getMySprite(int petId) {
		MySprite sp = mSprites.get(petId);
		if (sp == null) {
			sp = new MySprite(getContext(), petId);
			mSprites.put(petId, sp);
		}
		return sp;
	}

	public Bitmap getPetFrameBitmap(int petId, String key) {
		return getMySprite(petId).getSpriteBitmap(key);
	}

	/**
	 * One player per sound, shared by every caller. MediaPlayer.create gives null when the sound
	 * cannot be prepared; nothing is kept then.
	 */
	public synchronized MediaPlayer getSoundPlayer(int rawId) {
		MediaPlayer player = mPlayers.get(rawId);
		if (player == null) {
			player = MediaPlayer.create(getContext(), rawId);
			if (player != null) {
				mPlayers.put(rawId, player);
			}
		}
		return player;
	}

	/**
	 * A clip is loaded into the SoundPool on its first call and played once loading completes;
	 * later calls play it at once.
	 */
	public synchronized void playShortClip(int rawId) {
		if (mSoundPool == null) {
			mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (status == 0) {
						soundPool.play(sampleId, 1, 1, 0, 0, 1);
					}
				}
			});
		}
		Integer soundId = mSoundIds.get(rawId);
		if (soundId == null) {
			mSoundIds.put(rawId, mSoundPool.load(getContext(), rawId, 1));
		} else {
			mSoundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}
}
