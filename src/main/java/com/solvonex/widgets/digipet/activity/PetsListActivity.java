/*
 * Lists pets and, depending on the launching intent's action, lets the user open a pet's detail
 * screen, bind a stored pet to a widget, or choose a battle opponent. onResume reloads mPets each
 * time from the database, or for random battles generates them from the widget's pet, and installs
 * a new PetListAdapter that reads mPets directly. A battle pick stores the widget's pet and the
 * chosen pet, then shows a confirmation dialog. Confirming leaves the pair in the static fields
 * PetMain and PetPick with IsBattle set and finishes the activity; pickAndClean resets them. Ads
 * load only for non-premium users.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;
import com.solvonex.widgets.digipet.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PetsListActivity extends ListActivity implements View.OnClickListener {
	private static final String TAG = "PetsListActivity";
	private static final boolean DEBUG = false;

	/**
	 * Process-wide results of a battle pick: BattleClickListener sets PetMain, PetPick and
	 * IsBattle when it finishes this activity, and pickAndClean clears all four; IsPetPick is only
	 * ever reset here.
	 */
	public static boolean IsPetPick = false;
	public static boolean IsBattle = false;
	public static Pet PetMain = null;
	public static Pet PetPick = null;

	/**
	 * Backs the adapter and is replaced as a whole list on every resume and after a delete, so the
	 * adapter must be notified or rebuilt after each replacement.
	 */
	private List<Pet> mPets;
	private Pet mSelectedPet;
	private Intent mIntent;
	private PetListAdapter mPetListAdapter;
	private DatabaseHelper mDatabaseHelper;
	private String mAction;

	/**
	 * mPetMain is the pet on the widget that opened the battle pick and mPetPick the chosen
	 * opponent; onCreateDialog reads both when it builds the battle confirmation.
	 */
	private boolean mIsPickBattleAction;
	private boolean mIsPickInactiveAction;
	private Pet mPetMain;
	private Pet mPetPick;
	private Button mGuideButton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pet_list_activity);

		mDatabaseHelper = DatabaseHelper.getInstance(this);
		mIntent = getIntent();
		mAction = mIntent.getAction();

		//For the main app
		if (mAction == null) {
			mAction = Pet.ACTION_PICK_ALL;
			findViewById(R.id.textView_note).setVisibility(View.VISIBLE);
		}

		// Only the battle and inactive modes change the title; pick-all keeps the default one.
		if (mAction != null) {
			if (mAction.equals(Pet.ACTION_PICK_BATTLE)) {
				setTitle(R.string.title_pet_battle);
			} else if (mAction.equals(Pet.ACTION_PICK_INACTIVE)) {
				setTitle(R.string.title_pet_store);
			} else if (mAction.equals(Pet.ACTION_PICK_BATTLE_RANDOM)) {
				setTitle(R.string.title_pet_battle);
			}
		}

		mGuideButton = (Button) findViewById(R.id.button_guide);
		mGuideButton.setOnClickListener(this);
		mPets = new ArrayList<Pet>();
		// Registered for every mode, but onCreateContextMenu fills the menu only in pick-all mode.
		this.registerForContextMenu(getListView());

		//ads
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Premium users get no ad request at all; others load one with the emulator marked as a
		// test device.
		if (!PlayStoreHelper.getInstance().isPremium()) {
			adView.setVisibility(View.VISIBLE);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adView.loadAd(adRequestBuilder.build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// The list is reloaded on every resume, so changes made in screens opened from here show
		// up on return.
		super.onResume();
		if (mAction.equals(Pet.ACTION_PICK_ALL)) {
			mPets = mDatabaseHelper.getAllPets();
			if (mPets.isEmpty()) {
				findViewById(R.id.textView_note).setVisibility(View.GONE);
			}
		} else if (mAction.equals(Pet.ACTION_PICK_BATTLE)) {
			mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			mPets = mDatabaseHelper.getActivePets();
		} else if (mAction.equals(Pet.ACTION_PICK_INACTIVE)) {
			mPets = mDatabaseHelper.getInactivePets();
		} else if (mAction.equals(Pet.ACTION_PICK_BATTLE_RANDOM)) {
			// Random battle: ten opponents are generated with type bounds one below and one above
			// the main pet's type, e.g. type 3 passes 2 and 4.
			int widgetId = mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			mPetMain = ((PetWidgetApp) getApplicationContext()).GetPet(widgetId);
			if (mPetMain != null) {
				mPets = PetUtils.generateBattlePets(10, mPetMain.getPetType() - 1, mPetMain.getPetType() + 1);
			} else {
				Utils.showToast(this, getString(R.string.err_pet_data_lose), Toast.LENGTH_LONG);
				finish();
			}
		} else {
			mPets = mDatabaseHelper.getAllPets();
		}

		// A fresh adapter each resume picks up the newly assigned mPets.
		mPetListAdapter = new PetListAdapter(this);
		this.setListAdapter(mPetListAdapter);

		// Hides the ad again on resume, covering a purchase made while this screen was in the
		// background.
		if (PlayStoreHelper.getInstance().isPremium()) {
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
		}
	}

	//class pet list adapter
	public class PetListAdapter extends BaseAdapter {
		private LayoutInflater lnflater;

		public PetListAdapter(Context context) {
			super();
			lnflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mPets.toArray().length;
		}

		@Override
		public Object getItem(int position) {
			return mPets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//convertView : the old View to reuse, if possible
			View vi = convertView;
			Pet pet = mPets.get(position);
			if (convertView == null) {
				vi = lnflater.inflate(R.layout.pet_list_item, null);
			}
			TextView name = (TextView) vi.findViewById(R.id.textViewName);
			TextView creat_time = (TextView) vi.findViewById(R.id.textViewCreationTime);
			TextView active_text = (TextView) vi.findViewById(R.id.textView_active);
			ImageView thumb_image = (ImageView) vi.findViewById(R.id.imageViewPetAvatar);
			ImageView active_image = (ImageView) vi.findViewById(R.id.imageView_active);
			ImageView arrow_image = (ImageView) vi.findViewById(R.id.imageView_arrow);
			ProgressBar power_bar = (ProgressBar) vi.findViewById(R.id.progressBarList_power);

			HashMap<String, Bitmap> avatars = new HashMap<String, Bitmap>();

			name.setText(pet.getName());
			// Random opponents show no arrow, time or active state; battle picks hide only the
			// arrow and time; other modes show the arrow as well.
			if (mAction.equals(Pet.ACTION_PICK_BATTLE_RANDOM)) {
				arrow_image.setVisibility(View.GONE);
				creat_time.setVisibility(View.GONE);
				active_image.setVisibility(View.GONE);
				active_text.setVisibility(View.GONE);
			} else if (mAction.equals(Pet.ACTION_PICK_BATTLE)) {
				arrow_image.setVisibility(View.GONE);
				active_image.setVisibility(View.VISIBLE);
				creat_time.setVisibility(View.GONE);
				active_text.setVisibility(View.VISIBLE);
			} else {
				arrow_image.setVisibility(View.VISIBLE);
				active_image.setVisibility(View.VISIBLE);
				creat_time.setVisibility(View.GONE);
				active_text.setVisibility(View.VISIBLE);
			}
			// The background drawable is looked up by name, e.g. bgId 3 gives "bg_3"; stored pets
			// get the storage icon instead.
			if (active_image.getVisibility() == View.VISIBLE) {
				if (pet.isActive()) {
					int resID = getResources().getIdentifier("bg_" + String.valueOf(pet.getBgId()), "drawable", getPackageName());
					active_image.setImageResource(resID);
					active_text.setText(R.string.label_active);
				} else {
					active_image.setImageResource(R.drawable.storage);
					active_text.setText(R.string.label_store);
				}
			}

			// The bar's max comes from the pet's type data, so the fill shows current power as a
			// share of that maximum.
			power_bar.setMax(pet.getData().MaxPower);
			power_bar.setProgress(pet.getPower());

			Bitmap bm;
			if (pet.getPetType() == PetConstants.TYPE_EGG) {
				bm = MediaAssets.getInstance().getPetFrameBitmap(pet.getPetId(), "q1");
			} else {
				bm = MediaAssets.getInstance().getPetFrameBitmap(pet.getPetId(), "q1");
			}
			thumb_image.setImageBitmap(bm);

			return vi;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (mAction == null) {
			Intent i = new Intent(PetsListActivity.this, PetViewActivity.class);
			int widgetid = mPets.get(position).getWidgetId();
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetid);
			startActivity(i);
			return;

		}
		// The widget's pet is fetched again on each click, and the dialog is removed before being
		// shown because showDialog reuses a cached dialog, which would otherwise keep the first
		// pair's names.
		if (mAction.equals(Pet.ACTION_PICK_BATTLE) || mAction.equals(Pet.ACTION_PICK_BATTLE_RANDOM)) {
			//get the id of main pet
			int widgetId = mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			mPetMain = ((PetWidgetApp) getApplicationContext()).GetPet(widgetId);
			mPetPick = mPets.get(position);

			removeDialog(R.id.dialog_pick_pet_battle_confirmation);
			showDialog(R.id.dialog_pick_pet_battle_confirmation);
		} else if (mAction.equals(Pet.ACTION_PICK_INACTIVE)) {
			// Binds the chosen stored pet to the widget id from the intent, marks it active, saves
			// it and returns RESULT_OK to the caller with an empty intent.
			int widgetId = mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			Pet pet = mPets.get(position);
			pet.setWidgetId(widgetId);
			pet.setActive(true);

			mDatabaseHelper.updatePet(pet);

			Intent i = new Intent();
			setResult(RESULT_OK, i);
			finish();
		} else {
			Intent i = new Intent(PetsListActivity.this, PetViewActivity.class);
			int widgetid = mPets.get(position).getWidgetId();
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetid);
			startActivity(i);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The cast is checked only to bail out with a log; the menu itself needs no position until
		// an item is chosen.
		if (Pet.ACTION_PICK_ALL.equals(mAction)) {
			AdapterView.AdapterContextMenuInfo info;
			try {
				info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			} catch (ClassCastException e) {
				Log.e(TAG, "bad menuInfo", e);
				return;
			}

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.list_menu, menu);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return false;
		}
		// Active pets cannot be deleted and only get a toast; otherwise the pet is remembered in
		// mSelectedPet for DeleteClickListener to read after confirmation.
		switch (item.getItemId()) {
			case R.id.menu_delete:
				mSelectedPet = (Pet) mPetListAdapter.getItem(info.position);
				if (mSelectedPet.isActive()) {
					Utils.showToast(this, getResources().getString(R.string.err_cannot_not_delete), Toast.LENGTH_LONG);
				} else {
					showDialog(R.id.dialog_delete_pet_confirmation);
				}
				return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
			case R.id.dialog_delete_pet_confirmation:
				dialog = new AlertDialog.Builder(this).setTitle(R.string.deleteConfirmation_title)
						.setIcon(android.R.drawable.ic_dialog_alert).setMessage(R.string.deleteConfirmation)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DeleteClickListener()).create();
				break;

			case R.id.dialog_pick_pet_battle_confirmation:
				// In both failure cases no dialog is built and null is returned.
				if (mPetMain == null || mPetPick == null) {
					Log.e(TAG, "Fail to Pick a Pet");
					break;
				} else if (mPetMain.getWidgetId() == mPetPick.getWidgetId()) {
					Utils.showToast(this, "You cannot battle with yourself! Lets add more monsters to your home screen", Toast.LENGTH_SHORT);
					mPetPick = null;
					break;
				}
				String msg = mPetMain.getName() + " VS " + mPetPick.getName();
				TextView myMsg = new TextView(this);
				myMsg.setText(msg);
				myMsg.setTextAppearance(this, android.R.style.TextAppearance_Large);
				myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
				dialog =
						new AlertDialog.Builder(this).setTitle(R.string.battleConfirmation_title).setIcon(R.drawable.btn_battle).setView(myMsg)
								.setNegativeButton(android.R.string.cancel, null)
								.setPositiveButton(R.string.btn_battle, new BattleClickListener()).create();

				break;

			default:
				dialog = super.onCreateDialog(id, bundle);
				break;

		}
		return dialog;
	}

	private class DeleteClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface di, int button) {
			// Reloads all pets, which matches the list only in pick-all mode, the only mode where
			// the delete menu appears.
			if (mSelectedPet != null) {
				mDatabaseHelper.DeletePet(mSelectedPet);
				mPets = mDatabaseHelper.getAllPets();
				mPetListAdapter.notifyDataSetChanged();
			} else {
				Log.w(TAG, "no selected pet.");
			}
		}
	}

	private class BattleClickListener implements DialogInterface.OnClickListener {
		/**
		 * finish only schedules the close, so the static fields are still assigned before control
		 * returns to the caller.
		 */
		public void onClick(DialogInterface di, int button) {
			// Hand the chosen pair over for the battle
			PetsListActivity.this.finish();
			PetsListActivity.PetMain = mPetMain;
			PetsListActivity.PetPick = mPetPick;
			PetsListActivity.IsBattle = true;
		}
	}

	/**
	 * Clears the battle hand-off so the same pair is not acted on twice.
	 */
	public static void pickAndClean() {
		PetsListActivity.IsPetPick = false;
		PetsListActivity.IsBattle = false;
		PetsListActivity.PetMain = null;
		PetsListActivity.PetPick = null;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mGuideButton)) {
			Intent intent = new Intent(this, HowToStartActivity.class);
			startActivity(intent);
		}

	}
}
