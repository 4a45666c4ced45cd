/*
 * Robolectric tests of the model screen. Each test starts Modello with a "sesso" extra and checks
 * three things: which model views are visible, which size-chart images the dialogs show, and the
 * codes sent on to Taglia.
 */
package com.quabetia.repulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
public class ModelloTest {

	/**
	 * The order here fixes the order of names that shown returns.
	 */
	private static final int[] MODELS = { R.id.orchidea, R.id.kalika, R.id.loto, R.id.dahlia,
			R.id.larix, R.id.cobalt, R.id.iridium, R.id.kiwi, R.id.papaya, R.id.mango };

	private static Modello start(String sesso) {
		return Robolectric.buildActivity(Modello.class,
				new Intent().putExtra("sesso", sesso)).setup().get();
	}

	private static String shown(Modello activity) {
		StringBuilder shown = new StringBuilder();
		for (int id : MODELS) {
			if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
				// Gives the entry names of the visible model views, separated by spaces.
				shown.append(activity.getResources().getResourceEntryName(id)).append(' ');
			}
		}
		return shown.toString().trim();
	}

	@Test
	public void showsOnlyTheModelsOfTheSex() {
		// Each sex shows its own set of models. Larix appears for both D and U.
		assertEquals("kiwi papaya mango", shown(start("B")));
		assertEquals("orchidea kalika loto dahlia larix", shown(start("D")));
		assertEquals("larix cobalt iridium", shown(start("U")));
	}

	private static int image(Dialog dialog, int id) {
		ImageView view = (ImageView) dialog.findViewById(id);
		// Gives 0 when the ImageView has no drawable, and otherwise the resource id that the
		// drawable was made from.
		return view.getDrawable() == null ? 0
				: shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void sizeChartsShowTheImagesOfTheSex() {
		start("D").findViewById(R.id.pdf).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.pdf_repulse_mod_donna_ok3, image(dialog, R.id.image));
		assertEquals(R.drawable.pdf_repulse_mod_donna_ok_2_parte, image(dialog, R.id.image2));

		start("U").findViewById(R.id.pdf).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.pdf_repulse_mod_uomo, image(dialog, R.id.image));
		// The U chart has one image, so the second ImageView stays empty.
		assertNull(((ImageView) dialog.findViewById(R.id.image2)).getDrawable());

		// The pdf_hd button shows the high-resolution chart for the same sex.
		start("D").findViewById(R.id.pdf_hd).performClick();
		assertEquals(R.drawable.pdf_repulse_mod_donna_high,
				image(ShadowDialog.getLatestDialog(), R.id.image));
	}

	@Test
	public void aModelStartsTagliaWithItsCodeAndSex() {
		Modello activity = start("U");
		activity.findViewById(R.id.larix).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Taglia.class.getName(), started.getComponent().getClassName());
		// Larix sends model code "05" and cobalt "06". The sex extra is passed on unchanged.
		assertEquals("05", started.getStringExtra("modello"));
		assertEquals("U", started.getStringExtra("sesso"));
		activity.findViewById(R.id.cobalt).performClick();
		assertEquals("06", shadowOf(activity).getNextStartedActivity().getStringExtra("modello"));
	}

}
