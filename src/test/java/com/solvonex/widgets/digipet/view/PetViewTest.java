/*
 * Steps PetView's state machine without real timing: each Redraw advances the current state by one
 * frame, and a finished state hands over to the next one. setUp builds a widget and a view for pet
 * 1100 and sets REDRAW_DELAY_CYCLE to 0, so every Redraw draws a frame. redrawsWhile counts
 * redraws until the state number changes, and frames land in the widget's move_area image held by
 * the shadow manager. The state numbers these tests rely on are 1 normal, 4 feed, 5 sleep, 8
 * train, 9 battle, 10 win, 11 lose and 16 the egg game.
 */
package com.solvonex.widgets.digipet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.ImageView;

import com.solvonex.widgets.digipet.MediaAssets;
import com.solvonex.widgets.digipet.PetWidgetApp;
import com.solvonex.widgets.digipet.PetWidgetProvider;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.zalnonex.tamago.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

// Native graphics clip the bullets that fly off the canvas; legacy graphics throw on them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetViewTest {
	private static final int PET = 1100;
	private AppWidgetManager mManager;
	private int mWidgetId;
	private PetView mView;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		mManager = AppWidgetManager.getInstance(app);
		mWidgetId = shadowOf(mManager).createWidget(PetWidgetProvider.class, R.layout.digipet_widget);
		mView = new PetView(app, mWidgetId, PET);
		// The delay is static, so every setUp resets it and one test's value cannot carry into the
		// next.
		PetWidgetApp.REDRAW_DELAY_CYCLE = 0;
	}

	/** Redraws while the view stays in the given state, and returns the number of redraws. */
	private int redrawsWhile(int viewState) {
		int n = 0;
		// The cap of 100 keeps a state that never hands over from looping forever, and the count
		// includes the redraw that switched the state.
		while (mView.getCurrentViewState() == viewState && n < 100) {
			mView.Redraw(null);
			n++;
		}
		return n;
	}

	private ImageView moveArea() {
		return (ImageView) shadowOf(mManager).getViewFor(mWidgetId).findViewById(R.id.move_area);
	}

	@Test
	public void feedWaitsOutTheDelayThenPushesFramesAndReturnsToNormal() {
		// With a delay of 2, the first two redraws only wait, so nothing has been drawn yet.
		PetWidgetApp.REDRAW_DELAY_CYCLE = 2;
		mView.setState(new PetFeedState(mView, PET, PetConstants.FOOD_ID_VITAMINS));
		mView.Redraw(null);
		mView.Redraw(null);
		assertNull(moveArea().getDrawable());
		// three food stages of two frames each, then the hand-over
		assertEquals(7, redrawsWhile(4));
		assertNotNull(moveArea().getDrawable());
		assertEquals(1, mView.getCurrentViewState());
	}

	@Test
	public void trainFiresThreeShotsThenReturnsToNormal() {
		// bullet 9 has no frames and falls back to bullet 1
		mView.setState(new PetTrainState(mView, PET, 9));
		// Three shots take 13 redraws, counting the one that hands over to normal.
		assertEquals(13, redrawsWhile(8));
		assertEquals(1, mView.getCurrentViewState());
	}

	@Test
	public void battleEndsInWinOrLoseThenNormal() {
		// Winning two of three rounds ends the battle in state 10.
		mView.setState(new PetBattleState(mView, PET, 1, 2, new boolean[] { true, true, false }));
		redrawsWhile(9);
		assertEquals(10, mView.getCurrentViewState());
		// the hand-over redraw drew the first of its six frames
		assertEquals(6, redrawsWhile(10));
		assertEquals(1, mView.getCurrentViewState());

		mView.setState(new PetBattleState(mView, PET, 1, 2, new boolean[] { false, false, true }));
		redrawsWhile(9);
		// Losing two of three rounds ends it in state 11.
		assertEquals(11, mView.getCurrentViewState());
	}

	@Test
	public void gamesOneAndTwoDrawThePetThatPlays() {
		for (int pet : new int[] { PET, 2100 }) {
			Object own = MediaAssets.getInstance().getMySprite(pet);
			// The sp field must hold the very sprite MediaAssets gives for the pet passed in,
			// checked for both 1100 and 2100.
			assertSame(own, ReflectionHelpers.getField(new PetGameOneState(mView, pet), "sp"));
			assertSame(own, ReflectionHelpers.getField(new PetGameTwoState(mView, pet), "sp"));
		}
	}

	@Test
	public void eggGameIsWonOnlyByHatching() {
		mView.setState(new PetGameThreeState(mView, PET));
		// Left untapped, the egg game ends in the lose state.
		redrawsWhile(16);
		assertEquals(11, mView.getCurrentViewState());

		mView.setState(new PetGameThreeState(mView, PET));
		// Forty-nine taps hatch the egg, and the game then ends in the win state.
		for (int i = 0; i < 49; i++) {
			mView.OnClick();
		}
		redrawsWhile(16);
		assertEquals(10, mView.getCurrentViewState());
	}

	@Test
	public void sleepEndsOnTheFifthTap() {
		mView.setState(new PetSleepState(mView, PET, true));
		// Four taps leave the pet asleep after the next frame.
		for (int i = 0; i < 4; i++) {
			mView.OnClick();
		}
		mView.Redraw(null);
		assertEquals(5, mView.getCurrentViewState());
		// The fifth tap wakes it, and the next frame is normal.
		mView.OnClick();
		mView.Redraw(null);
		assertEquals(1, mView.getCurrentViewState());
	}
}
