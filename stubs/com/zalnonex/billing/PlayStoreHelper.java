// Stand-in for the Play Store billing helper (stubs/). There is no store here: the user is never
// premium, the buy dialog only says so, and no start, setting or class of the app can change that.
package com.zalnonex.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

public class PlayStoreHelper {
	private static final PlayStoreHelper sInstance = new PlayStoreHelper();

	private boolean mPremium = false;

	public static PlayStoreHelper getInstance() {
		return sInstance;
	}

	public void startSetup(Context context) {
	}

	public boolean isPremium() {
		return mPremium;
	}

	public Dialog createBuyDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage("The store is not available here.")
				.setPositiveButton(android.R.string.ok, null).create();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
