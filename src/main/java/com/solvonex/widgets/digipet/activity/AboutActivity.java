package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnonex.tamago.R;

/**
 * Shows the app's name, the version from the manifest and the copyright.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings_about);
		setContentView(R.layout.about_activity);

		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// our own package is always installed
		}
		TextView about = (TextView) findViewById(R.id.textView_about);
		about.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version) + "\n"
				+ getString(R.string.copyright));
	}
}
