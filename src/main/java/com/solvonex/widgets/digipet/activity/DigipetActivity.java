/*
 * Hosts the main screen as three tabs, each running its own activity: the pet list, the evolution
 * tree version picker and settings. onCreate adds the tabs in that order, each with an
 * icon-and-label header built by createTabView, and then selects the pet list tab. The tab-change
 * callback is registered but does nothing.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnonex.tamago.R;

public class DigipetActivity extends TabActivity implements TabHost.OnTabChangeListener {

	private static final String TAG_SETTINGS = "settings";
	private static final String TAG_EVOTREE = "evotree";
	/**
	 * Each tag only needs to be unique and to match between addTab and setCurrentTabByTag; the
	 * labels shown to the user come from string resources.
	 */
	private static final String TAG_PETSLIST = "petslistt";

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.digipet_activity);

		mTabHost = getTabHost();
		mTabHost.setOnTabChangedListener(this);

		setupPetListTab();
		setupEvoTreeTab();
		setupSettingsTab();
				
		// Picking the start tab by tag keeps the pet list first even if the order of the setup
		// calls changes.
		mTabHost.setCurrentTabByTag(TAG_PETSLIST);
	}
	
	private void setupPetListTab() {
		// Setup intent for petslist activity
		final Intent it = new Intent(this, PetsListActivity.class);
		
		final View indicator = createTabView(DigipetActivity.this,
				getString(R.string.label_mypets), R.drawable.ic_tab_petlist);
		mTabHost.addTab(mTabHost.newTabSpec(TAG_PETSLIST)
				.setIndicator(indicator).setContent(it));
	}

	/**
	 * This tab opens the version picker rather than the tree itself.
	 */
	private void setupEvoTreeTab() {
		// Setup intent for evotree activity
		final Intent it = new Intent(this, VersionSelectActivity.class);
		
		final View indicator = createTabView(DigipetActivity.this,
				getString(R.string.label_evotrees), R.drawable.ic_tab_evotree);
		mTabHost.addTab(mTabHost.newTabSpec(TAG_EVOTREE)
				.setIndicator(indicator).setContent(it));
	}

	private void setupSettingsTab() {
		// Setup intent for settings activity
		final Intent it = new Intent(this, SettingsNewActivity.class);

		View indicator = createTabView(DigipetActivity.this,
				getString(R.string.label_settings), R.drawable.ic_tab_settings);
		mTabHost.addTab(mTabHost.newTabSpec(TAG_SETTINGS)
				.setIndicator(indicator).setContent(it));
	}


	@Override
	public void onTabChanged(String tabId) {
		
	}
	
	/**
	 * Inflates the shared tabs_bg layout with no parent and fills its image and text; as a static
	 * method it uses only the context it is given.
	 */
	private static View createTabView(final Context context, final String text, final int imageIconId) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.tabs_bg, null);
		final ImageView ti = (ImageView) view.findViewById(R.id.tabsImage);
		final TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		ti.setImageResource(imageIconId);
		return view;
	}
}
