/*
 * Shows the how-to-start help screen, whose text comes from the layout as is. Free users get a
 * banner ad, requested with the emulator marked as a test device, and premium users get the ad
 * view hidden.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;

public class HowToStartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_how_to_start);
		setContentView(R.layout.howtostart_activity);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		if(!PlayStoreHelper.getInstance().isPremium()) {
			adView.setVisibility(View.VISIBLE);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adView.loadAd(adRequestBuilder.build());	
		} else {
			adView.setVisibility(View.GONE);
		}
	}
}
