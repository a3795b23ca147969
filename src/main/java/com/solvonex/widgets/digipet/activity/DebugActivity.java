/*
 * Shows a text dump of the active pets in a single text view, one toString line per pet, filled
 * once when the activity is created.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.Pet;
import com.solvonex.widgets.digipet.utils.DatabaseHelper;

import java.util.List;

public class DebugActivity extends Activity {
	private DatabaseHelper mDatabaseHelper;
	private List<Pet> mPets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_activity);

		mDatabaseHelper = DatabaseHelper.getInstance(this);
		// Loaded only in onCreate, so the text shows the pets as they were when the screen opened.
		mPets = mDatabaseHelper.getActivePets();
		
		TextView debug_info_view = (TextView)findViewById(R.id.textView_debug_info);
		debug_info_view.setText(generateDebugInfo());
	}
	
	/**
	 * Appends each pet's toString followed by a newline; with no active pets the result is an
	 * empty string.
	 */
	private String generateDebugInfo() {
		String text = "";
		for(Pet pet : mPets) {
			text += pet.toString();
			text += "\n";
		}
		return text;
	}

}
