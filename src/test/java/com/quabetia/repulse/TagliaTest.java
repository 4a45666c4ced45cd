/*
 * Robolectric test that drives Taglia and then Tessuto. It checks that the sex and model extras
 * survive both steps and reach MainActivity, together with the chosen size and fabric.
 */
package com.quabetia.repulse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class TagliaTest {

	@Test
	public void sizeAndFabricStartTheDesignerWithAllFourValues() {
		Taglia taglia = Robolectric.buildActivity(Taglia.class,
				new Intent().putExtra("modello", "03").putExtra("sesso", "D")).setup().get();
		// The size comes from the button's text, so this button's text "M" becomes the taglia
		// extra.
		taglia.findViewById(R.id.taglia_m).performClick();
		Intent toTessuto = shadowOf(taglia).getNextStartedActivity();

		// Tessuto is built from the intent that Taglia actually started, so it receives every
		// extra Taglia passed on.
		Tessuto tessuto = Robolectric.buildActivity(Tessuto.class, toTessuto).setup().get();
		tessuto.findViewById(R.id.te2).performClick();
		Intent toDesigner = shadowOf(tessuto).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toDesigner.getComponent().getClassName());
		assertEquals("D", toDesigner.getStringExtra("sesso"));
		assertEquals("03", toDesigner.getStringExtra("modello"));
		assertEquals("M", toDesigner.getStringExtra("taglia"));
		assertEquals("TE2", toDesigner.getStringExtra("tessuto"));
	}

}
