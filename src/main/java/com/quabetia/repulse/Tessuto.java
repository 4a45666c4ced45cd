package com.quabetia.repulse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Fabric picker, the last step. Starts MainActivity with sesso, modello and taglia from Taglia and
 * the chosen fabric code as tessuto. The codes are the ones CustomAdapter labels.
 */
public class Tessuto extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tessuto);
	}

	public void tessuto(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtras(getIntent());
		String message;
		switch (view.getId()) {
		case R.id.te1:
			message = "TE1";
			break;
		case R.id.te2:
			message = "TE2";
			break;
		default:
			message = "TE3";
			break;
		}
		intent.putExtra("tessuto", message);
		startActivity(intent);
	}

}
