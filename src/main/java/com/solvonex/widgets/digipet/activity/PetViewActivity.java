/*
 * Shows the stats of the pet tied to the widget id carried in the launching intent. refreshUI
 * loads that pet through DatabaseHelper, builds a looping frame animation from MediaAssets
 * bitmaps, and fills the labels, icons and progress bars from the pet's fields. For users who are
 * not premium, a purchase button, a banner ad and an interstitial are set up in onCreate, and the
 * interstitial is shown in onPause once loaded. Clicks open the buy dialog or the evolution tree,
 * and onActivityResult gives PlayStoreHelper the first chance at each result.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.solvonex.widgets.digipet.utils.Utils;

import java.util.Date;

public class PetViewActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "PetViewActivity";
	private static final boolean DEBUG = false;

	private TextView mName;
	private TextView mAge;
	private TextView mMood;
	private TextView mStatus;
	private TextView mEnergy;
	private TextView mSmarts;
	private TextView mHappy;
	private TextView mEvoPt;
	private ProgressBar mEnergyBar;
	private ProgressBar mSmartsBar;
	private ProgressBar mHappyBar;
	private ProgressBar mEvoPtBar;
	private ImageView mMoodIcon;
	private ImageView mStatusIcon;
	private Button mPurchase;
	private ImageButton mEvoTree;
	private ImageButton mSettings;

	private AnimationDrawable mAnimation;

	/**
	 * Fallback text for an age, status or mood that cannot be shown from the stored values.
	 */
	private static final String UNKNOWN = "Unknown";

	private Resources mResources;
	private Pet mPet;

	private InterstitialAd interstitial;
	private DatabaseHelper mDatabaseHelper;
	private ImageView mPetAnimImage;

	private static final int ANI_DURATION = 300;
	private static final int ANI_DURATION_LONG = 1000;
	/**
	 * Each frame name is looked up per pet id in MediaAssets, so the sequence plays q1/q2 twice
	 * and then q3/q4 twice in every loop.
	 */
	private static final String[] PET_FRAMES = { "q1", "q2", "q1", "q2", "q3", "q4", "q3", "q4" };
	private static final String[] EGG_FRAMES = { "q1", "q2", "q3" };
	private static final int INVALID_ID = -1;
	/**
	 * Widget id whose pet is on screen; onResume compares the intent's id against it to decide
	 * whether to reload.
	 */
	private int mWidgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pet_view);
		setTitle(R.string.label_monster_info);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/BIRDB.ttf");

		mResources = this.getResources();
		mName = (TextView) findViewById(R.id.textView_name);
		mAge = (TextView) findViewById(R.id.textView_age);
		mMood = (TextView) findViewById(R.id.textView_mood);
		mStatus = (TextView) findViewById(R.id.textView_status);
		mEnergy = (TextView) findViewById(R.id.textView_energy);
		mSmarts = (TextView) findViewById(R.id.textView_smarts);
		mHappy = (TextView) findViewById(R.id.textView_happy);
		mEvoPt = (TextView) findViewById(R.id.textView_evopt);
		mEnergyBar = (ProgressBar) findViewById(R.id.progressBar_energy);
		mSmartsBar = (ProgressBar) findViewById(R.id.progressBar_smarts);
		mHappyBar = (ProgressBar) findViewById(R.id.progressBar_happy);
		mEvoPtBar = (ProgressBar) findViewById(R.id.progressBar_evopt);
		mMoodIcon = (ImageView) findViewById(R.id.imageView_mood);
		mStatusIcon = (ImageView) findViewById(R.id.imageView_status);
		// The button is made visible and clickable only for users who are not premium; for premium
		// users it keeps its layout visibility and has no listener.
		mPurchase = (Button) findViewById(R.id.freeversion);
		if (!PlayStoreHelper.getInstance().isPremium()) {
			mPurchase.setVisibility(View.VISIBLE);
			mPurchase.setOnClickListener(this);
		}

		mEvoTree = (ImageButton) findViewById(R.id.button_evolutiontree);
		mEvoTree.setOnClickListener(this);

		mName.setTypeface(face);
		mAge.setTypeface(face);
		mMood.setTypeface(face);
		mStatus.setTypeface(face);
		mEnergy.setTypeface(face);
		mSmarts.setTypeface(face);
		mHappy.setTypeface(face);
		mEvoPt.setTypeface(face);
		// Energy's maximum is a fixed constant set once here, while the smarts, happy and
		// evolution maxima are set from the pet in refreshUI.
		mEnergyBar.setMax(PetConstants.MAX_ENERGY);

		mAnimation = new AnimationDrawable();
		mAnimation.setOneShot(false);
		mPetAnimImage = (ImageView) findViewById(R.id.imageViewPetAnimation);

		// A missing extra yields INVALID_APPWIDGET_ID, which is still passed to refreshUI; if no
		// pet is found for it, the activity shows a toast and finishes.
		mWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		refreshUI(mWidgetId);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		if (!PlayStoreHelper.getInstance().isPremium()) {
			adView.setVisibility(View.VISIBLE);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Registers the emulator as a test device so ad requests from it are served as test
			// ads.
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adView.loadAd(adRequestBuilder.build());
		} else {
			adView.setVisibility(View.GONE);
		}

		if (!PlayStoreHelper.getInstance().isPremium()) {
			setupFullScreenAds();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// isPremium is checked first so the interstitial, which onCreate creates only for users
		// who are not premium, is not touched when the user is premium.
		if (!PlayStoreHelper.getInstance().isPremium() && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void setupFullScreenAds() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The listener does nothing on load; the ad is shown only from onPause, and only once
		// isLoaded reports true.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
	}

	private void refreshUI(int widgetid) {
		mDatabaseHelper = DatabaseHelper.getInstance(this);
		// A null result, for example when no pet is stored for the id, takes the else branch,
		// which closes the activity instead of filling the views.
		mPet = mDatabaseHelper.GetPet(widgetid);
		if (mPet != null) {

			// eggs use a shorter frame sequence than hatched pets
			String[] frames;
			// Each frame lasts ANI_DURATION (300 ms), so an egg's three frames loop every 900 ms
			// and a hatched pet's eight frames every 2400 ms.
			if (PetUtils.getPetType(mPet.getPetId()) == PetConstants.TYPE_EGG) {
				frames = EGG_FRAMES;
			} else {
				frames = PET_FRAMES;
			}

			for (int i = 0; i < frames.length; i++) {
				Bitmap mp = MediaAssets.getInstance().getPetFrameBitmap(mPet.getPetId(), frames[i]);
				mAnimation.addFrame(new BitmapDrawable(mp), ANI_DURATION);
			}
			mPetAnimImage.setImageDrawable(mAnimation);
			// Posting defers start until the queued run on the UI thread, after the drawable has
			// been set on the view, instead of starting it in the middle of onCreate.
			mPetAnimImage.post(new Starter());

			mMoodIcon.setImageResource(getMoodImageResId(mPet.getMood()));
			// Only injury and sickness get an icon; any other status hides the icon view.
			if (mPet.getStatus() == PetConstants.STATE_INJURY) {
				mStatusIcon.setImageResource(R.drawable.status_injury);
			} else if (mPet.getStatus() == PetConstants.STATE_SICK) {
				mStatusIcon.setImageResource(R.drawable.status_sick);
			} else {
				mStatusIcon.setVisibility(View.GONE);
			}

			mName.setText(this.getNameString());
			mAge.setText(this.getAgeString());
			mStatus.setText(this.getStatusString());
			mMood.setText(this.getMoodString());

			mEnergyBar.setProgress(mPet.getEnergy());
			mSmartsBar.setMax(mPet.getData().MaxPower);
			mSmartsBar.setProgress(mPet.getPower());
			mHappyBar.setMax(PetConstants.MAX_HAPPY_VALUE);
			mHappyBar.setProgress(mPet.getHappy());
			// The bar's maximum is EvoPtsRemain and its progress is EvoPtsRemain minus getEvoPts;
			// with EvoPtsRemain 100 and 30 evo points the bar shows 70 and the text reads "[
			// 70/100 ]".
			mEvoPtBar.setMax(mPet.getData().EvoPtsRemain);
			mEvoPtBar.setProgress(mPet.getData().EvoPtsRemain - mPet.getEvoPts());

			// The texts read each bar's stored progress and max back, so they show the values the
			// bars hold after setMax and setProgress.
			mEnergy.setText(this.getProgressBarString(mEnergyBar.getProgress(), mEnergyBar.getMax()));
			mSmarts.setText(this.getProgressBarString(mSmartsBar.getProgress(), mSmartsBar.getMax()));
			mHappy.setText(this.getProgressBarString(mHappyBar.getProgress(), mHappyBar.getMax()));
			mEvoPt.setText(this.getProgressBarString(mEvoPtBar.getProgress(), mEvoPtBar.getMax()));
			// free version locks evolution progress from the child stage on
			if (!PlayStoreHelper.getInstance().isPremium()) {
				// Both branches set all three views explicitly, so a reload for another pet
				// switches the lock on or off; for premium users these views keep their layout
				// visibility.
				if (mPet.getPetType() >= 3) {
					((TextView) findViewById(R.id.textView_lockhint)).setVisibility(View.VISIBLE);
					((ImageView) findViewById(R.id.imageView_lock)).setVisibility(View.VISIBLE);
					mEvoPt.setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.textView_lockhint)).setVisibility(View.GONE);
					((ImageView) findViewById(R.id.imageView_lock)).setVisibility(View.GONE);
					mEvoPt.setVisibility(View.VISIBLE);
				}
			}
		} else {
			Utils.showToast(this, "Fail to open. Please remove this monster and add it again from storage", Toast.LENGTH_LONG);
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		int widgetid = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// The first resume after onCreate matches the id already loaded, so the pet is not read
		// twice; a reload happens only for a different id.
		if (widgetid != mWidgetId) {
			// the intent changed!
			refreshUI(widgetid);
			mWidgetId = widgetid;
		}
	}

	private String getNameString() {
		return mPet.getName();
	}

	private String getAgeString() {
		String ret = "";
		Date now = new Date();
		// Milliseconds between the pet's creation time and now; a creation time later than now
		// makes this negative and shows the fallback text.
		long diff = now.getTime() - mPet.getCreateTime().getTime();
		if (diff < 0) {
			ret += UNKNOWN;
		} else {
			// Age is whole days with each division flooring; 90,000,000 ms gives 90,000 s, 1,500
			// min, 25 h and so 1 day.
			long secs = diff / 1000;
			long mins = secs / 60;
			long hrs = mins / 60;
			long days = hrs / 24;
			ret += String.valueOf(days);
		}
		return ret;
	}

	private String getStatusString() {
		String[] status = this.getResources().getStringArray(R.array.pet_status);
		String ret = "";
		// A status index equal to or beyond the length of the pet_status array shows the fallback
		// text instead of an array entry.
		if (status.length > mPet.getStatus()) {
			ret += status[mPet.getStatus()];
		} else {
			ret += UNKNOWN;
		}
		return ret;
	}

	private String getMoodString() {
		String[] mood = this.getResources().getStringArray(R.array.pet_mood);
		String ret = "";
		// Same bounds rule as the status text, checked against the pet_mood array.
		if (mood.length > mPet.getMood()) {
			ret += mood[mPet.getMood()];
		} else {
			ret += UNKNOWN;
		}
		return ret;
	}

	private String getProgressBarString(int progress, int max) {
		String ret = "";
		// Formats as bracketed progress over max, so 40 of 100 becomes "[ 40/100 ]".
		ret = ret + "[ " + String.valueOf(progress) + "/" + String.valueOf(max) + " ]";
		return ret;
	}

	private int getMoodImageResId(int mood) {
		// Any mood outside the four matched emotions returns -1 rather than a drawable id.
		int ret = -1;
		switch (mood) {
		case PetConstants.EMOTION_HAPPY:
			ret = R.drawable.mood_happy;
			break;
		case PetConstants.EMOTION_SAD:
			ret = R.drawable.mood_sad;
			break;
		case PetConstants.EMOTION_ANGRY:
			ret = R.drawable.mood_angry;
			break;
		case PetConstants.EMOTION_NORMAL:
			ret = R.drawable.mood_normal;
			break;
		}
		return ret;
	}

	private int getStatusImageResId(int status) {
		int ret;
		switch (status) {
		case PetConstants.STATE_SICK:
			ret = R.drawable.status_sick;
			break;
		case PetConstants.STATE_INJURY:
		// A dead pet shares the injury icon, and any other status falls back to the happy mood
		// drawable.
		case PetConstants.STATE_DEAD:
			ret = R.drawable.status_injury;
			break;
		default:
			ret = R.drawable.mood_happy;
			break;
		}
		return ret;
	}

	public String getPetTypeLabel(int type) {
		String ret = "";
		// Each stage constant maps to its label string; an unmatched type returns an empty string.
		switch (type) {

		case PetConstants.TYPE_EGG:
			ret = getString(R.string.label_egg);
			break;
		case PetConstants.TYPE_BABY1:
			ret = getString(R.string.label_baby1);
			break;
		case PetConstants.TYPE_BABY2:
			ret = getString(R.string.label_baby11);
			break;
		case PetConstants.TYPE_CHILD:
			ret = getString(R.string.label_child);
			break;
		case PetConstants.TYPE_ADULT:
			ret = getString(R.string.label_adult);
			break;
		case PetConstants.TYPE_PERFECT:
			ret = getString(R.string.label_perfect);
			break;
		case PetConstants.TYPE_ULTIMATE:
			ret = getString(R.string.label_ultimate);
			break;
		case PetConstants.TYPE_ULTRA:
			ret = getString(R.string.label_ultra);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View arg0) {
		// Views are matched by id; the purchase button only has this listener when the user is not
		// premium.
		if (arg0.getId() == mPurchase.getId()) {
			PlayStoreHelper.getInstance().createBuyDialog(this).show();
		} else if (arg0.getId() == mEvoTree.getId()) {
			// The evolution tree receives the version derived from the pet id under the extra key
			// "version".
			int version = PetUtils.getVersion(mPet.getPetId());
			Intent i = new Intent(this, EvoTreeActivity.class);
			i.putExtra("version", version);
			startActivity(i);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The helper returns true when it handled the result, and only otherwise is the result
		// passed to the superclass.
		if (!PlayStoreHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Runnable posted from refreshUI that starts the frame animation on the UI thread.
	 */
	class Starter implements Runnable {
		@Override
		public void run() {
			mAnimation.start();
		}
	}

}
