/*
 * Renders each saved bookmark as one row of the navigation list by inflating navigation_row for
 * its position and filling its text views. Rows whose sex code is empty show only the id and the
 * name. All other rows turn the stored sex, model and fabric codes into readable labels, show the
 * size as stored, and write the raw fields into dati_json joined by "|", in the same order that
 * MainActivity.PlaceholderFragment.onCreateView splits them.
 */
package com.quabetia.repulse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Holds an array of preferiti; ArrayAdapter supplies getItem and the row count from it.
 */
public class CustomAdapter extends ArrayAdapter<preferiti> {

	 public CustomAdapter(Context context, int textViewResourceId,
	 preferiti[] objects) {
	 super(context, textViewResourceId, objects);
	 }

	 /**
	  * A new row is inflated on every call and convertView is never reused, so no text from an
	  * earlier bookmark can carry over into a reused view.
	  */
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent)
	 {
	 // Get LayoutInflater object.
	 LayoutInflater inflater = (LayoutInflater)
	 getContext().getSystemService(
	 Context.LAYOUT_INFLATER_SERVICE);

	 // "Inflate" the View for each row.
	 View view = inflater.inflate(R.layout.navigation_row, null);

	 // Get TextView object.
	 TextView id_pref = (TextView)
	 view.findViewById(R.id.id_pref);
	 TextView sesso = (TextView)
	 view.findViewById(R.id.sesso);
	 TextView nome = (TextView)
	 view.findViewById(R.id.nome);
	 TextView taglia = (TextView)
	 view.findViewById(R.id.taglia);
	 TextView modello = (TextView)
	 view.findViewById(R.id.modello);
	 TextView tessuto = (TextView)
	 view.findViewById(R.id.tessuto);
	 TextView dati_json = (TextView)
	 view.findViewById(R.id.dati_json);
	 

	 
	 // Get the bookmark for this row.
	 preferiti pref = getItem(position);
	 String nome_s = "";
	 
	 
	 // An empty sex code marks a bookmark that has only a name, so only id_pref and nome are
	 // filled and the other labels keep their layout defaults.
	 if(pref.getSesso().equals(""))
	 {
		id_pref.setText(pref.getId() + "");
		nome_s = pref.getNome();
		nome.setText(nome_s);
	 }
	 else
	 {
		 String sesso_s = null;
		 switch(pref.getSesso())
		     {
		         case "B":
		         	sesso_s = "Bambino";
		             break;
		 			
		         case "D":
		         	sesso_s = "Donna";
		             break;

		         case "U":
		         	sesso_s = "Uomo";
		             break;
		     }

		 String modello_s = "";
		 
		 switch(pref.getModello())
		     {
		         case "01":
		         	modello_s = "Orchidea";
		             break;
		 			
		         case "02":
		         	modello_s = "Kalika";
		             break;

		         case "03":
		         	modello_s = "Loto";
		             break;

		         case "04":
		         	modello_s = "Dahlia";
		             break;
		             
		         case "05":
		         	modello_s = "Larix";
		             break;
		             
		         case "06":
		         	modello_s = "Cobalt";
		             break;

		         case "07":
		         	modello_s = "Iridium";
		             break;	         
		             
		         case "08":
		         	modello_s = "Kiwi";
		             break;
		             
		         case "09":
		         	modello_s = "Papaya";
		             break;
		             
		         case "10":
		         	modello_s = "Mango";
		             break;
		        
		             
		                  
		         // Any model code outside "01" to "10", including an empty one, is shown as
		         // Orchidea, the same label as "01".
		         default:
		         	modello_s = "Orchidea";
		 		        break;
		     }

		 String tessuto_s = "";
		 
		 switch(pref.getTessuto())
		     {	         

		         case "TE1":
		         	tessuto_s = "100% Poliestere";
		             break;
		             
		         case "TE2":
		         	tessuto_s = "Policotone smerigliato";
		             break;
		             
		         case "TE3":
		         	tessuto_s = "Traforato 100% Poliestere";
		             break;
		             
		         // Unknown fabric codes fall back to the TE1 label.
		         default:
		         	tessuto_s = "100% Poliestere";
		 		        break;
		     }
		 
		 
		 id_pref.setText(pref.getId() + "");
		 nome.setText(pref.getNome());
		 sesso.setText("Sesso: " + sesso_s);
		 taglia.setText("Taglia: " + pref.getTaglia());
		 modello.setText("Modello: " + modello_s);
		 tessuto.setText("Tessuto: " + tessuto_s);
		 // For example, dati_json "{...}" with sex D, size M, model 03 and fabric TE2 gives
		 // "{...}|D|M|03|TE2", which splits back into json, sex, size, model and fabric.
		 dati_json.setText(pref.getDati_json() + "|" + pref.getSesso() + "|" + pref.getTaglia() + "|" + pref.getModello() + "|" + pref.getTessuto());
		 
		 
	 }
	 
	 
	 return view;
	 }
	 
	
}
