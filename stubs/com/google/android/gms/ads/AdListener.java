// Stand-in for the ad service's listener (stubs/): the stand-in ads never load, so it is never
// called back.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
