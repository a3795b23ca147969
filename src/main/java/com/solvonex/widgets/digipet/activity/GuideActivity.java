/*
 * A static screen: it sets the title and the guide_activity layout, reads no extras and keeps no
 * state.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalnonex.tamago.R;

/**
 * Shows the game rules.
 */
public class GuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings_game_rules);
		setContentView(R.layout.guide_activity);
	}
}
