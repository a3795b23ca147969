/*
 * Settings screen built from plain buttons and checkboxes. The buttons open the how-to, rules and
 * about screens, end the process, or show the purchase dialog. The four checkboxes mirror boolean
 * preferences in the default SharedPreferences: onResume reads them with true as the default, and
 * onCheckedChanged writes each change back. Activity results are passed to PlayStoreHelper so a
 * purchase started here can complete.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;

/**
 * One listener instance handles all buttons and checkboxes by comparing the source view against
 * the stored fields.
 */
public class SettingsNewActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "SettingsNewActivity";

	private static final boolean DEBUG_OPTIONS = false;

	private DatabaseHelper mDatabaseHelper;
	private Button mBtnGuide;
	private Button mGameRules;
	private Button mRestart;
	private Button mAbout;
	private Button mDebug;
	private Button mPurchase;

	private CheckBox mNotify;
	private CheckBox mNitifySound;
	private CheckBox mButtonSound;
	private CheckBox mButtonFeedback;

	/**
	 * Default shared preferences, so these keys are shared with the rest of the app.
	 */
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		setTitle(R.string.label_settings);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		mBtnGuide = (Button) findViewById(R.id.button_how_to_create);
		mBtnGuide.setOnClickListener(this);

		mGameRules = (Button) findViewById(R.id.button_game_rules);
		mGameRules.setOnClickListener(this);

		mRestart = (Button) findViewById(R.id.button_restart);
		mRestart.setOnClickListener(this);

		mAbout = (Button) findViewById(R.id.button_about);
		mAbout.setOnClickListener(this);

		mDebug = (Button) findViewById(R.id.button_debug);
		mDebug.setOnClickListener(this);

		mNotify = (CheckBox) findViewById(R.id.checkBox_noti);
		mNotify.setOnCheckedChangeListener(this);

		mNitifySound = (CheckBox) findViewById(R.id.checkBox_noti_sound);
		mNitifySound.setOnCheckedChangeListener(this);

		mButtonSound = (CheckBox) findViewById(R.id.checkBox_button_sound);
		mButtonSound.setOnCheckedChangeListener(this);

		mButtonFeedback = (CheckBox) findViewById(R.id.checkBox_button_feedback);
		mButtonFeedback.setOnCheckedChangeListener(this);

		// The debug button is always hidden, even though it has a listener.
		mDebug.setVisibility(View.GONE);

		mPurchase = (Button) findViewById(R.id.freeversion);

		// The purchase button is made visible and given its own listener only for non-premium
		// users; for premium users its layout visibility is left unchanged.
		if (!PlayStoreHelper.getInstance().isPremium()) {
			mPurchase.setVisibility(View.VISIBLE);
			mPurchase.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PlayStoreHelper.getInstance().createBuyDialog(SettingsNewActivity.this).show();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the boxes reflect values changed elsewhere; setChecked fires
		// onCheckedChanged only when the state changes, which just writes the same value back.
		mNotify.setChecked(prefs.getBoolean(getString(R.string.pref_key_show_notification), true));
		mNitifySound.setChecked(prefs.getBoolean(getString(R.string.pref_key_enable_notification_sound), true));
		mButtonSound.setChecked(prefs.getBoolean(getString(R.string.pref_key_button_sound), true));
		mButtonFeedback.setChecked(prefs.getBoolean(getString(R.string.pref_key_button_feedback), true));

	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnGuide)) {
			Intent intent = new Intent(this, HowToStartActivity.class);
			startActivity(intent);
		}

		else if (v.equals(mGameRules)) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
		}

		else if (v.equals(mRestart)) {
			// Ends the process immediately, with no lifecycle callbacks.
			System.exit(0);
		}

		else if (v.equals(mAbout)) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}

		else if (v.equals(mDebug)) {
			// Opens the preference-based settings screen.
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}

		else if (v.equals(mPurchase)) {
			PlayStoreHelper.getInstance().createBuyDialog(this).show();
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		Log.d(TAG, "onCheckedChanged");
		// Each box maps to one preference key; commit writes the value synchronously before
		// returning.
		if (buttonView.equals(mNotify)) {
			prefs.edit().putBoolean(getString(R.string.pref_key_show_notification), isChecked).commit();
		} else if (buttonView.equals(mNitifySound)) {
			prefs.edit().putBoolean(getString(R.string.pref_key_enable_notification_sound), isChecked).commit();
		} else if (buttonView.equals(mButtonSound)) {
			prefs.edit().putBoolean(getString(R.string.pref_key_button_sound), isChecked).commit();
		} else if (buttonView.equals(mButtonFeedback)) {
			prefs.edit().putBoolean(getString(R.string.pref_key_button_feedback), isChecked).commit();
		}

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
