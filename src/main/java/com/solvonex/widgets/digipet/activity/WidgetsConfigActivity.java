/*
 * Walks a placed widget through two steps on one spinner, egg with name and then background, by
 * swapping its adapter in showStep. Saving writes the choices with the widget id and an is_new
 * flag to the new_widget preferences, which the static getters read back and SetNewFlag resets.
 * Both saving and a successful pick from PetsListActivity end in finishConfigured.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.Pet;

/**
 * Configuration screen of a new widget. The first step takes the name and the egg, the second the
 * background; saving leaves the choice for PetWidgetApp.UpdateWidget, which creates the pet on the
 * next redraw. A stored pet can be put on the widget instead.
 */
public class WidgetsConfigActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Only one pending widget is held: each save overwrites every key of the earlier one.
	 */
	private static final String PREFS_NAME = "new_widget";
	private static final String KEY_NEW = "is_new";
	private static final String KEY_WIDGET_ID = "widget_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_EGG_ID = "egg_id";
	private static final String KEY_BG_ID = "bg_id";
	private static final int REQUEST_PICK_INACTIVE = 1;

	private int mAppWidgetId;
	/**
	 * Tells onItemSelected whether a spinner position is an egg or a background.
	 */
	private int mStep;
	/**
	 * Spinner positions kept across step switches, so each step reopens at its last choice; both
	 * start at 0.
	 */
	private int mEggId;
	private int mBgId;
	private EditText mName;
	private Spinner mGallery;
	private ImageView mPreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Backing out leaves the widget unplaced.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.config_activity);

		mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		// Without a widget id there is nothing to set up; the screen closes with RESULT_CANCELED
		// already set.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		mName = (EditText) findViewById(R.id.editText_petName);
		mGallery = (Spinner) findViewById(R.id.gallery);
		mPreview = (ImageView) findViewById(R.id.imageView_dummyEgg);
		mGallery.setOnItemSelectedListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_list).setOnClickListener(this);
		showStep(0);
	}

	/**
	 * Step 0 lists the eggs (names_egg), step 1 the backgrounds (names_scene).
	 */
	private void showStep(int step) {
		// Set before the adapter swap, since the onItemSelected it triggers reads mStep to place
		// the position.
		mStep = step;
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				step == 0 ? R.array.names_egg : R.array.names_scene, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mGallery.setAdapter(adapter);
		mGallery.setSelection(step == 0 ? mEggId : mBgId);
		mName.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_back).setVisibility(step == 0 ? View.GONE : View.VISIBLE);
		((Button) findViewById(R.id.btn_next)).setText(step == 0 ? R.string.btn_next : R.string.btn_save);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (mStep == 0) {
			mEggId = position;
			mPreview.setImageResource(VersionSelectActivity.EGG_IDS[position]);
		} else {
			mBgId = position;
			// Backgrounds are found by name, e.g. position 2 loads drawable bg_2; getIdentifier
			// gives 0 when no such drawable exists.
			mPreview.setImageResource(getResources().getIdentifier("bg_" + position, "drawable",
					getPackageName()));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			if (mStep == 0) {
				showStep(1);
			} else {
				// commit writes at once, so the choice is stored before the host gets the result;
				// the name is stored as typed, even empty.
				prefs(this).edit().putBoolean(KEY_NEW, true)
						.putInt(KEY_WIDGET_ID, mAppWidgetId).putString(KEY_NAME, mName.getText().toString())
						.putInt(KEY_EGG_ID, mEggId).putInt(KEY_BG_ID, mBgId).commit();
				finishConfigured();
			}
		} else if (v.getId() == R.id.btn_back) {
			showStep(0);
		} else if (v.getId() == R.id.btn_list) {
			Intent i = new Intent(this, PetsListActivity.class);
			i.setAction(Pet.ACTION_PICK_INACTIVE);
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			startActivityForResult(i, REQUEST_PICK_INACTIVE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled pick, leaves the wizard open at its current step.
		if (requestCode == REQUEST_PICK_INACTIVE && resultCode == RESULT_OK) {
			finishConfigured();
		}
	}

	private void finishConfigured() {
		Intent result = new Intent();
		// The host reads the widget id from the result to place the widget.
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, result);
		finish();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	}

	/**
	 * Without a save the getters give false, an invalid widget id, an empty name and position 0
	 * for egg and background.
	 */
	public static boolean IsNew(Context context) {
		return prefs(context).getBoolean(KEY_NEW, false);
	}

	public static int GetNewWidgetId(Context context) {
		return prefs(context).getInt(KEY_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	public static String GetNewName(Context context) {
		return prefs(context).getString(KEY_NAME, "");
	}

	public static int GetNewEggId(Context context) {
		return prefs(context).getInt(KEY_EGG_ID, 0);
	}

	public static int GetNewBgId(Context context) {
		return prefs(context).getInt(KEY_BG_ID, 0);
	}

	/**
	 * Only the flag changes; the stored name, egg and background stay.
	 */
	public static void SetNewFlag(Context context, boolean isNew) {
		prefs(context).edit().putBoolean(KEY_NEW, isNew).commit();
	}
}
