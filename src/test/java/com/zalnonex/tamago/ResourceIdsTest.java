/*
 * Checks that every id in the generated R class equals the id the packaged resources resolve for
 * the same type and name under com.zalnonex.tamago. Names that getIdentifier cannot resolve return
 * 0 and are skipped rather than failed, so the closing asserts make sure that lookups for
 * resources of several types really find something.
 */
package com.zalnonex.tamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	private static final String PKG = "com.zalnonex.tamago";

	@Test
	public void packagedIdsMatchRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> c : R.class.getClasses()) {
			String type = c.getSimpleName();
			// Styleable fields are arrays and indexes rather than resource ids, so they are
			// skipped along with attr.
			if (type.equals("attr") || type.equals("styleable")) {
				continue;
			}
			for (Field f : c.getFields()) {
				int id = res.getIdentifier(f.getName(), type, PKG);
				if (id != 0) {
					// The message names the type and field, so a failure shows which resource
					// differs.
					assertEquals(type + "/" + f.getName(), f.getInt(null), id);
				}
			}
		}
		assertNotEquals(0, res.getIdentifier("pet_view", "layout", PKG));
		assertNotEquals(0, res.getIdentifier("settings", "xml", PKG));
		assertNotEquals(0, res.getIdentifier("list_menu", "menu", PKG));
		assertNotEquals(0, res.getIdentifier("PreferencesTheme", "style", PKG));
		assertNotEquals(0, res.getIdentifier("adView", "id", PKG));
		assertNotEquals(0, res.getIdentifier("p1000", "drawable", PKG));
	}
}
