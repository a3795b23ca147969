package com.solvonex.widgets.digipet;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

// SKELETON: to be written (issue 4)
public class MediaAssets {
	public static MediaAssets getInstance() { throw new UnsupportedOperationException(); }
	public MySprite getMySprite(int petId) { throw new UnsupportedOperationException(); }
	public Bitmap getPetFrameBitmap(int petId, String key) { throw new UnsupportedOperationException(); }
	public MediaPlayer getSoundPlayer(int rawId) { throw new UnsupportedOperationException(); }
	public void playShortClip(int rawId) { throw new UnsupportedOperationException(); }
}
