/*
 * Shows the preference screen loaded from XML and routes each preference key in
 * onPreferenceTreeClick to an activity, the buy dialog, a process exit or disabling every active
 * pet. The buy entry is removed for premium users, and activity results go to PlayStoreHelper
 * first so purchase flows can finish.
 */
package com.solvonex.widgets.digipet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;

public class SettingsActivity extends PreferenceActivity {
	private static final String TAG = "SettingsActivity";
	private static final boolean DEBUG_OPTIONS = true;

	private DatabaseHelper mDatabaseHelper;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate
		setTheme(R.style.PreferencesTheme);

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);
		// Replaces the list's divider with the tab divider at a height of 3 pixels.
		getListView().setDivider(getResources().getDrawable(R.drawable.tab_divider));
		getListView().setDividerHeight(3);

		if (mDatabaseHelper == null) {
			mDatabaseHelper = DatabaseHelper.getInstance(this);
		}

		// premium users have nothing left to buy
		if (PlayStoreHelper.getInstance().isPremium()) {
			// Premium users see no buy entry, since the preference is removed from the screen.
			getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_key_buy)));
		}
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
		if (getString(R.string.pref_key_about).equals(preference.getKey())) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (getString(R.string.pref_key_restart).equals(preference.getKey())) {
			// Ends the whole process at once, with no activity lifecycle callbacks.
			System.exit(0);
		} else if (getString(R.string.pref_key_show_debug_info).equals(preference.getKey())) {
			Intent intent = new Intent(this, DebugActivity.class);
			startActivity(intent);
		} else if (getString(R.string.pref_key_help).equals(preference.getKey())) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
		} else if (getString(R.string.pref_key_buy).equals(preference.getKey())) {
			PlayStoreHelper.getInstance().createBuyDialog(this).show();
		}

		else if (getString(R.string.pref_key_start).equals(preference.getKey())) {
			Intent intent = new Intent(this, HowToStartActivity.class);
			startActivity(intent);
		}

		else if (getString(R.string.pref_key_bt_battle).equals(preference.getKey())) {
			Intent intent = new Intent(this, HowToBtBattleActivity.class);
			startActivity(intent);
		}

		else if (getString(R.string.pref_key_active).equals(preference.getKey())) {
			// nothing to do for this key
		} else if (getString(R.string.pref_key_inactive).equals(preference.getKey())) {
			// Disables each pet that is currently active, by the widget id it is bound to.
			for (Integer widgetid : mDatabaseHelper.getAllActivePetsWidgetIds()) {
				mDatabaseHelper.DisablePet(widgetid);
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (!PlayStoreHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
}
