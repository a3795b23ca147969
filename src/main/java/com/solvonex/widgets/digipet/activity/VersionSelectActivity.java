/*
 * Lists the eggs in a grid, each cell showing a names_egg label and the EGG_IDS image at the same
 * position; a tap opens EvoTreeActivity with that version. WidgetsConfigActivity reuses EGG_IDS
 * for its egg preview.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnonex.tamago.R;

/**
 * Evolution trees tab: one egg per version. A pick opens that version's tree.
 */
public class VersionSelectActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Must line up with names_egg: getView indexes it by list position, so an extra name would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	static final int[] EGG_IDS = { R.drawable.egg_v1, R.drawable.egg_v2, R.drawable.egg_v3,
			R.drawable.egg_v4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_select_activity);
		setTitle(R.string.label_evotrees);

		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.version_item, R.id.itemText,
				getResources().getStringArray(R.array.names_egg)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter fills itemText from names_egg; only the image is set here, on
				// new and recycled rows alike.
				View v = super.getView(position, convertView, parent);
				((ImageView) v.findViewById(R.id.itemImage)).setImageResource(EGG_IDS[position]);
				return v;
			}
		});
		grid.setOnItemClickListener(this);
	}

	/**
	 * Versions are numbered from 1 in the order of the eggs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, EvoTreeActivity.class);
		i.putExtra("version", position + 1);
		startActivity(i);
	}
}
