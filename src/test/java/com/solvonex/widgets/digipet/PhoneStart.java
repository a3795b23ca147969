/*
 * Runs the app end to end under Robolectric with native graphics. WidgetHost places a widget named
 * Tama and fires redraw and checking alarms. The test then prints the widget's name, the three
 * progress values and the resource names of the background and four buttons, and saves PNG
 * screenshots of the widget and of the launcher's open tab. Results go to standard output and to
 * the target directory; nothing is asserted.
 */
package com.solvonex.widgets.digipet;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.solvonex.widgets.digipet.activity.DigipetActivity;
import com.solvonex.widgets.digipet.activity.PetsListActivity;
import com.zalnonex.tamago.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (mvn -q test -Dtest=PhoneStart): runs the app as a phone would and
 * shows what the widget and the launcher show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	@Test
	public void start() throws IOException {
		WidgetHost host = new WidgetHost();
		int id = host.placeWidget("Tama", 0, 0);
		// Six redraws advance the widget's animation before the two checking alarms. Each checking
		// alarm is followed by a redraw that pushes the updated views.
		for (int i = 0; i < 6; i++) {
			host.redraw();
		}
		host.alarm("ACTION_PET_CHECKING");
		host.redraw();
		host.alarm("ACTION_PET_CHECKING");
		host.redraw();
		System.out.println("Widget " + id + ": name=" + host.text(id, R.id.pet_name)
				+ " power=" + host.progress(id, R.id.progressBarWidget_power)
				+ " energy=" + host.progress(id, R.id.progressBarWidget_energy)
				+ " happy=" + host.progress(id, R.id.progressBarWidget_happy)
				+ " background=" + name(host, host.image(id, R.id.background_scene)));
		StringBuilder buttons = new StringBuilder("Buttons:");
		for (int res : host.buttons(id)) {
			buttons.append(' ').append(name(host, res));
		}
		System.out.println(buttons);
		// getRootView climbs from the background view to the whole widget layout that the shadow
		// widget manager inflated.
		View widget = host.view(id, R.id.background_scene).getRootView();
		// The widget is drawn at a fixed 250 by 200 pixels, not at a launcher cell size.
		Bitmap shot = Bitmap.createBitmap(250, 200, Bitmap.Config.ARGB_8888);
		draw(widget, 250, 200, new Canvas(shot));
		write(shot, "target/widget.png");

		// Robolectric does not host a TabActivity's tabs, so the open tab's screen is started with
		// the intent its tab holds and drawn below the three tab indicators.
		DigipetActivity launcher = Robolectric.buildActivity(DigipetActivity.class).setup().visible().get();
		TabHost tabs = launcher.getTabHost();
		// The shadow tab spec exposes the Intent the current tab was given, and that Intent names
		// the activity built next.
		ShadowTabHost.ShadowTabSpec open = shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag()));
		System.out.println("Launcher tab: " + tabs.getCurrentTabTag() + " -> "
				+ open.getContentAsIntent().getComponent().getShortClassName());
		Activity screen = Robolectric.buildActivity(PetsListActivity.class, open.getContentAsIntent()).setup()
				.visible().get();
		Bitmap page = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		String[] tags = { "petslistt", "evotree", "settings" };
		for (int i = 0; i < tags.length; i++) {
			canvas.save();
			// Example: three tabs on a 320 px page give each indicator 320 / 3 = 106 px, placed at
			// x 0, 106 and 213.
			canvas.translate(i * 320 / tags.length, 0);
			draw(shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getIndicatorAsView(), 320 / tags.length, 70, canvas);
			canvas.restore();
		}
		// Moves the screen below the 70 px indicator row, which is why the page is 70 + 400 = 470
		// px tall.
		canvas.translate(0, 70);
		draw(screen.getWindow().getDecorView(), 320, 400, canvas);
		write(page, "target/launcher.png");
		System.out.println("Screenshots: target/widget.png target/launcher.png");
	}

	private static String name(WidgetHost host, int res) {
		// Turns a resource id into its entry name, so the printout shows readable drawable names
		// instead of numbers.
		return host.app.getResources().getResourceEntryName(res);
	}

	/** Lays the view out at that size in pixels and draws it. */
	private static void draw(View view, int w, int h, Canvas canvas) {
		// EXACTLY specs force the given size regardless of the view's own layout params. The view
		// must be laid out before draw paints anything sized.
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		view.draw(canvas);
	}

	private static void write(Bitmap bitmap, String file) throws IOException {
		// try-with-resources closes the file even if compress throws. The quality of 100 has no
		// effect, because PNG is lossless.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
