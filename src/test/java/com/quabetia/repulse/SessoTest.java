/*
 * Robolectric test that each sex button on the launcher starts Modello with its one-letter code.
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
public class SessoTest {

	@Test
	public void eachChoiceStartsModelloWithItsCode() {
		Sesso activity = Robolectric.setupActivity(Sesso.class);
		int[] buttons = { R.id.bambino, R.id.donna, R.id.uomo };
		String[] codes = { "B", "D", "U" };
		// buttons and codes are paired by index, and each click is checked against the intent it
		// starts.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Modello.class.getName(), started.getComponent().getClassName());
			assertEquals(codes[i], started.getStringExtra("sesso"));
		}
	}

}
