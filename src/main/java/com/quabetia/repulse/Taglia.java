package com.quabetia.repulse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

/**
 * Size picker. Hands modello and sesso from Modello, and the chosen size as taglia, on to
 * Tessuto.
 */
public class Taglia extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taglia);
	}

	/**
	 * Each size button shows its size code.
	 */
	public void taglia(View view) {
		Intent intent = new Intent(this, Tessuto.class);
		intent.putExtras(getIntent());
		intent.putExtra("taglia", ((Button) view).getText().toString());
		startActivity(intent);
	}

}
