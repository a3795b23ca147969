package com.solvonex.widgets.digipet.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;

/**
 * The pet area of one widget. It holds the current animation state, and each Redraw draws the
 * state's next frame and pushes it to the widget.
 */
public class PetView {
	private static final String TAG = "PetView";

	private final Context mContext;
	private final int mWidgetId;
	private final float mDensity;
	private IPetViewState mState;

	/**
	 * Starts in the state a loaded pet gets, EggState for an egg and PetNormalState otherwise, so
	 * a view made on a cache miss has a state before anyone sets one.
	 */
	public PetView(Context context, int widgetId, int petId) {
		mContext = context;
		mWidgetId = widgetId;
		mDensity = context.getResources().getDisplayMetrics().density;
		if (PetUtils.getPetType(petId) == PetConstants.TYPE_EGG) {
			mState = new EggState(this, petId);
		} else {
			mState = new PetNormalState(this, petId, false);
		}
	}

	public void setState(IPetViewState state) {
		mState = state;
	}

	public IPetViewState getState() {
		return mState;
	}

	public int getCurrentViewState() {
		return mState.getPetViewState();
	}

	public void OnClick() {
		mState.OnClick(this);
	}

	public float getDensity() {
		return mDensity;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * While PetWidgetApp.REDRAW_DELAY_CYCLE is above 0 it is counted down and only the given views
	 * are pushed. Otherwise a finished state first hands over to the next one, and the current
	 * state's next frame is drawn into the pet area of rviews, or of fresh widget views when
	 * rviews is null.
	 */
	public void Redraw(RemoteViews rviews) {
		if (PetWidgetApp.REDRAW_DELAY_CYCLE > 0) {
			PetWidgetApp.REDRAW_DELAY_CYCLE--;
			if (rviews != null) {
				AppWidgetManager.getInstance(mContext).updateAppWidget(mWidgetId, rviews);
			}
			return;
		}
		if (!mState.NeedRedraw()) {
			mState.SetNextState(this);
		}
		if (mState.NeedRedraw()) {
			int width = mContext.getResources().getDimensionPixelSize(R.dimen.move_area_width);
			int height = mContext.getResources().getDimensionPixelSize(R.dimen.move_area_height);
			Bitmap canvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mState.Draw(this, canvas);
			if (rviews == null) {
				rviews = new RemoteViews(mContext.getPackageName(), R.layout.digipet_widget);
			}
			rviews.setImageViewBitmap(R.id.move_area, canvas);
		}
		if (rviews != null) {
			AppWidgetManager.getInstance(mContext).updateAppWidget(mWidgetId, rviews);
		}
	}
}
