/*
 * Lets the user pick a model for the sex given in the intent. onCreate stores the "sesso" extra in
 * a static field and adds a fragment that hides the model buttons that do not apply to that sex. A
 * model button calls modello, which maps the button id to a two-digit code and starts Taglia with
 * the code and the sex. popup_pdf and popup_pdf_hd open a dialog whose images are chosen by the
 * same sex value, so the field must be set before the fragment is built or any button is used.
 */
package com.quabetia.repulse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class Modello extends ActionBarActivity {

	/**
	 * Kept as a field so the popup methods can build dialogs with this activity.
	 */
	final Context context = this;
	/**
	 * Static so the nested fragment can read it; it keeps its last value when a later intent has
	 * no extras.
	 */
	public static String sesso;

	Handler mHideHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideSystemUi();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modello);
		hideSystemUi();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sesso = extras.getString("sesso");
		}

		// After a recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		hideSystemUi();

	}
	
	

	/**
	 * Sex D fills both images; B and U use the same single image and leave image2 as the layout
	 * sets it. Any other code shows the dialog with no image set.
	 */
	public void popup_pdf(View v) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		ImageView image2 = (ImageView) dialog.findViewById(R.id.image2);

		switch (sesso) {

		case "B":
			image.setImageResource(R.drawable.pdf_repulse_mod_uomo);
			break;

		case "D":
			image.setImageResource(R.drawable.pdf_repulse_mod_donna_ok3);
			image2.setImageResource(R.drawable.pdf_repulse_mod_donna_ok_2_parte);
			break;

		case "U":
			image.setImageResource(R.drawable.pdf_repulse_mod_uomo);
			break;
		}

		dialog.show();
	}

	/**
	 * Same choice by sex as popup_pdf, but one high-resolution image and no second one.
	 */
	public void popup_pdf_hd(View v) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);

		switch (sesso) {

		case "B":
			image.setImageResource(R.drawable.pdf_repulse_mod_uomo_high);
			break;

		case "D":
			image.setImageResource(R.drawable.pdf_repulse_mod_donna_high);
			break;

		case "U":
			image.setImageResource(R.drawable.pdf_repulse_mod_uomo_high);
			break;
		}

		dialog.show();
	}

	public void indietro(View v) {
		finish();
	}

	private void hideSystemUi() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modello, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps each model button to the code that CustomAdapter turns back into a name; the cases are
	 * not in code order (larix is "05"), and an unknown id sends "err". For example, the kiwi
	 * button sends "08".
	 */
	public void modello(View view) {
		Intent intent = new Intent(this, Taglia.class);
		String message;
		// Do something in response to button
		switch (view.getId()) {
		case R.id.orchidea:
			message = "01";
			break;
		case R.id.kalika:
			message = "02";
			break;
		case R.id.loto:
			message = "03";
			break;
		case R.id.dahlia:
			message = "04";
			break;
		case R.id.cobalt:
			message = "06";
			break;
		case R.id.iridium:
			message = "07";
			break;
		case R.id.larix:
			message = "05";
			break;
		case R.id.kiwi:
			message = "08";
			break;
		case R.id.papaya:
			message = "09";
			break;
		case R.id.mango:
			message = "10";
			break;
		default:
			message = "err";
			break;
		}
		// Both values go to Taglia under the same key names that MainActivity.onCreate reads.
		intent.putExtra("modello", message);
		intent.putExtra("sesso", sesso);
		startActivity(intent);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_modello,
					container, false);

			// hide the models not available for the selected sex
			Button btn1;
			Button btn11;
			Button btn12;
			Button btn13;
			Button btn14;
			Button btn15;
			Button btn16;
			// B keeps only kiwi, papaya and mango; D keeps orchidea, kalika, loto, dahlia and
			// larix; U keeps larix, cobalt and iridium. Any other sex code leaves all ten buttons
			// visible.
			switch (sesso) {

			case "B":
				// bambino
				btn1 = (Button) rootView.findViewById(R.id.orchidea);
				btn1.setVisibility(View.GONE);
				btn11 = (Button) rootView.findViewById(R.id.kalika);
				btn11.setVisibility(View.GONE);
				btn12 = (Button) rootView.findViewById(R.id.loto);
				btn12.setVisibility(View.GONE);
				btn13 = (Button) rootView.findViewById(R.id.dahlia);
				btn13.setVisibility(View.GONE);

				btn14 = (Button) rootView.findViewById(R.id.larix);
				btn14.setVisibility(View.GONE);
				btn15 = (Button) rootView.findViewById(R.id.cobalt);
				btn15.setVisibility(View.GONE);
				btn16 = (Button) rootView.findViewById(R.id.iridium);
				btn16.setVisibility(View.GONE);
				break;

			case "D":
				// donna
				btn1 = (Button) rootView.findViewById(R.id.cobalt);
				btn1.setVisibility(View.GONE);
				btn11 = (Button) rootView.findViewById(R.id.iridium);
				btn11.setVisibility(View.GONE);
				btn12 = (Button) rootView.findViewById(R.id.kiwi);
				btn12.setVisibility(View.GONE);
				btn13 = (Button) rootView.findViewById(R.id.papaya);
				btn13.setVisibility(View.GONE);
				btn14 = (Button) rootView.findViewById(R.id.mango);
				btn14.setVisibility(View.GONE);

				break;

			case "U":
				// uomo
				btn1 = (Button) rootView.findViewById(R.id.orchidea);
				btn1.setVisibility(View.GONE);
				btn11 = (Button) rootView.findViewById(R.id.kalika);
				btn11.setVisibility(View.GONE);
				btn12 = (Button) rootView.findViewById(R.id.loto);
				btn12.setVisibility(View.GONE);
				btn13 = (Button) rootView.findViewById(R.id.dahlia);
				btn13.setVisibility(View.GONE);

				btn14 = (Button) rootView.findViewById(R.id.kiwi);
				btn14.setVisibility(View.GONE);
				btn15 = (Button) rootView.findViewById(R.id.papaya);
				btn15.setVisibility(View.GONE);
				btn16 = (Button) rootView.findViewById(R.id.mango);
				btn16.setVisibility(View.GONE);
				break;
			}

			return rootView;
		}
	}

}
