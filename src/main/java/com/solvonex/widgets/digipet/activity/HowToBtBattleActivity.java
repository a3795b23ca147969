package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;

/**
 * Ads show only for free users; premium users get the view hidden. The title and the layout
 * reuse the how-to-start ones, with the Bluetooth battle text.
 */
public class HowToBtBattleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_how_to_start);
		setContentView(R.layout.howtostart_activity);
		((TextView) findViewById(R.id.textView_content)).setText(R.string.battle_help1);
		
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
