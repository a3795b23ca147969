/*
 * Draws one version's evolution tree as a fixed grid of thirteen images: the egg (type 0), one pet
 * each of types 1 and 2, two of type 3, three of type 4 and five of type 5. Each image is the
 * drawable named "p" plus the generated pet id. Pets the player has used show in colour; the
 * others show in grayscale or as an unknown icon, and for free users those from type 5 up show as
 * a lock. Free users also get an ad and a purchase button, and the buy flow's result returns
 * through onActivityResult to PlayStoreHelper.
 */
package com.solvonex.widgets.digipet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalnonex.billing.PlayStoreHelper;
import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.gamerule.PetUtils;

import java.util.List;

public class EvoTreeActivity extends Activity
implements View.OnClickListener{
	private static Context mContext;
	private ImageView mEgg;
	private ImageView mBaby1;
	private ImageView mBaby2;
	private ImageView mChild1;
	private ImageView mChild2;
	private ImageView mAdult1;
	private ImageView mAdult2;
	private ImageView mAdult3;
	private ImageView mPerfect1;
	private ImageView mPerfect2;
	private ImageView mPerfect3;
	private ImageView mPerfect4;
	private ImageView mPerfect5;
	private Button mPurchase;
	private int mVersion;
	private List<String> mUsedPetIds;
	private static final boolean DEBUG = true;
	private static final String TAG = "EvoTreeActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evotree_activity);
        setTitle(R.string.title_evolution_tree);
        
		// Must run before the images are set, because getPetDrawable checks ids against this list;
		// ids are compared as strings.
		mUsedPetIds = PetUtils.GetUsedPetIds(this);
		for(String id : mUsedPetIds) {
			Log.d(TAG, "id:"+id);
		}
		
		// Set Ad
		AdView adView = (AdView) this.findViewById(R.id.adView);
		if(!PlayStoreHelper.getInstance().isPremium()) {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Marks the emulator as a test device, so ads requested there are test ads.
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adView.loadAd(adRequestBuilder.build());	
		} else {
			//if isPremium, hide adView
			adView.setVisibility(View.GONE);
		}

        mPurchase = (Button) this.findViewById(R.id.freeversion);
        // The button's starting visibility comes from the layout; premium users get no visibility
        // change and no click listener.
        if(!PlayStoreHelper.getInstance().isPremium()){
        	mPurchase.setVisibility(View.VISIBLE);
        	mPurchase.setOnClickListener(this);
        }
        
        // Defaults to version 1 when the intent carries no "version" extra.
        mVersion = getIntent().getIntExtra("version", 1);
        
        mEgg = (ImageView) this.findViewById(R.id.imageView_egg);
        mBaby1 = (ImageView) this.findViewById(R.id.imageView_baby1);
        mBaby2 = (ImageView) this.findViewById(R.id.imageView_baby2); 
        mChild1 = (ImageView) this.findViewById(R.id.imageView_child1);
        mChild2 = (ImageView) this.findViewById(R.id.imageView_child2);
        mAdult1 = (ImageView) this.findViewById(R.id.imageView_adult1);
        mAdult2 = (ImageView) this.findViewById(R.id.imageView_adult2);
        mAdult3 = (ImageView) this.findViewById(R.id.imageView_adult3);
        mPerfect1 = (ImageView) this.findViewById(R.id.imageView_perfect1);
        mPerfect2 = (ImageView) this.findViewById(R.id.imageView_perfect2);
        mPerfect3 = (ImageView) this.findViewById(R.id.imageView_perfect3);
        mPerfect4 = (ImageView) this.findViewById(R.id.imageView_perfect4);
        mPerfect5 = (ImageView) this.findViewById(R.id.imageView_perfect5);

        // The arguments are the version, the pet type (0 for the egg up to 5) and the position
        // within that type.
        mEgg.setImageDrawable(getPetDrawable(mVersion, 0, 0));
        mBaby1.setImageDrawable(getPetDrawable(mVersion, 1, 0));
        mBaby2.setImageDrawable(getPetDrawable(mVersion, 2, 0));
        mChild1.setImageDrawable(getPetDrawable(mVersion, 3, 0));
        mChild2.setImageDrawable(getPetDrawable(mVersion, 3, 1));
        mAdult1.setImageDrawable(getPetDrawable(mVersion, 4, 0));
        mAdult2.setImageDrawable(getPetDrawable(mVersion, 4, 1));
        mAdult3.setImageDrawable(getPetDrawable(mVersion, 4, 2));
        mPerfect1.setImageDrawable(getPetDrawable(mVersion, 5, 0));
        mPerfect2.setImageDrawable(getPetDrawable(mVersion, 5, 1));
        mPerfect3.setImageDrawable(getPetDrawable(mVersion, 5, 2));
        mPerfect4.setImageDrawable(getPetDrawable(mVersion, 5, 3));
        mPerfect5.setImageDrawable(getPetDrawable(mVersion, 5, 4));
    }

    /**
     * Saturation 0 yields grayscale. mutate() keeps the filter on this drawable only, off the state
     * it shares with later loads of the same image.
     */
    private Drawable convertToGrayscale(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.mutate().setColorFilter(filter);

        return drawable;
    }

    /**
     * Replaces only pixels that exactly equal opaque black with opaque red, writing into the
     * drawable's own bitmap. The drawable must be a BitmapDrawable with a mutable bitmap.
     */
    private Drawable convertToBlack(Drawable drawable) {
    	Bitmap myBitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] allpixels = new int[ myBitmap.getHeight()*myBitmap.getWidth()];
        myBitmap.getPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());

        //A for-loop to change from black to red 
        for(int i = 0; i<myBitmap.getHeight()*myBitmap.getWidth(); i++)
        {
            if(allpixels[i] == Color.BLACK) 
                allpixels[i] = Color.RED;
        }       

        myBitmap.setPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
        return new BitmapDrawable(myBitmap);        
    }
    
	/**
	 * Resolves the drawable by name at run time, so each generated id needs a matching "p"
	 * drawable; if none exists, getDrawable throws.
	 */
	private Drawable getPetDrawable(int version, int pet_type, int pos) {
        int pet_id = PetUtils.generatePetId(version, pet_type, pos);
		int imageResource = getResources().getIdentifier("p" + pet_id, "drawable", getPackageName());
		Drawable d = getResources().getDrawable(imageResource);
		// A pet the player has used shows in full colour.
		if(mUsedPetIds.contains(String.valueOf(pet_id))) {
			return d;
		} else {
			// Unused pets: locked for free users from type 5 on, otherwise unknown or grayed out
	    	if(PlayStoreHelper.getInstance().isPremium() || pet_type < 5) {			
        		// Type 7 gets the generic unknown image instead of a grayed one; onCreate itself
        		// only asks for types 0 to 5.
        		if(pet_type == 7){
        			return getResources().getDrawable(R.drawable.unknown);
        		} else {
	    			return convertToGrayscale(d);
	    		}
	    	} else {
	    		return getResources().getDrawable(R.drawable.lock);
	    	}
		}
	}

	@Override
	public void onClick(View v) {
		// Only free users have this listener attached, so only they reach the buy dialog.
		if (v.getId() == mPurchase.getId())
		{
			PlayStoreHelper.getInstance().createBuyDialog(this).show();
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    // Billing results go to PlayStoreHelper first; only results it does not handle fall
	    // through to the default handling.
	    if (!PlayStoreHelper.getInstance().handleActivityResult(requestCode, resultCode, data))
	    {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else 
	    	Log.d(TAG, "onActivityResult handled by IABUtil.");
	}

}
