/*
 * Launcher screen whose buttons call sesso. It starts Modello and puts a one-letter sex code in
 * the "sesso" extra.
 */
package com.quabetia.repulse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Launcher. Asks for the sex and starts Modello with its code as sesso.
 */
public class Sesso extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sesso);
	}

	public void sesso(View view) {
		Intent intent = new Intent(this, Modello.class);
		String message;
		// Any button other than bambino and donna, including uomo, falls to default and sends "U".
		switch (view.getId()) {
		case R.id.bambino:
			message = "B";
			break;
		case R.id.donna:
			message = "D";
			break;
		default:
			message = "U";
			break;
		}
		intent.putExtra("sesso", message);
		startActivity(intent);
	}

}
