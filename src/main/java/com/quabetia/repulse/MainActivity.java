/*
 * Shows the designer web page in a full-screen activity whose navigation drawer lists saved
 * bookmarks. onCreate copies sex, model, size and fabric from the launching intent into static
 * fields. Choosing a drawer entry replaces the content with a PlaceholderFragment that carries
 * either a packed bookmark string or the value "999999". The fragment builds the page URL from
 * those statics and preferito_val, after overwriting the statics from the bookmark when there is
 * one, and loads it into the shared static webView. Pages call back through custom URL schemes to
 * save a bookmark, open the drawer or share text, and onKeyDown allows Back only on some URLs.
 */
package com.quabetia.repulse;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.util.EncodingUtils;

public class MainActivity extends ActionBarActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    static NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title.
     */
    private CharSequence mTitle;

    
    /**
     * Holds the number last passed to onSectionAttached, as a decimal string; the fragment sends
     * it as the preferito query parameter.
     */
    public static String preferito_val;
    
    /**
     * These four fields are static so the static nested fragment can read them. Because they are
     * static they keep their values across activity instances, and loading a bookmark overwrites
     * them.
     */
    public static String modello;
    public static String sesso;
    public static String taglia;
    public static String tessuto;
    
    /**
     * Static so the nested fragment can assign it and onKeyDown and finish can reach it. It always
     * refers to the webview of the most recently created fragment, and is released when that
     * fragment's activity is destroyed.
     */
    private static WebView webView;
    
    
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
        
		View decorView = getWindow().getDecorView();
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		// FLAG_FULLSCREEN hides the status bar for this window; the action bar was hidden on the
		// line above.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hideSystemUi();
		
        setContentView(R.layout.activity_main);
        

    	
		 
		// Without extras the four statics keep whatever an earlier instance or bookmark left in
		// them.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			 modello = extras.getString("modello");
			 sesso = extras.getString("sesso"); 
			 taglia = extras.getString("taglia");
			 tessuto = extras.getString("tessuto");
		}
        
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		hideSystemUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only when the webview belongs to this activity, because a newer
		// instance may already have stored its own webview there and must keep it.
		if (webView != null && webView.getContext() == this) {
			webView = null;
		}
	}

    
    public void facebook(View v)
    {
    	
        try {
            //URI del profilo Facebook
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://profile/100000000000000"));
            startActivity(intent);
        } catch(Exception e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Page/100000000000000?fref=ts")));
        }
    	
    }
    
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean return_val;
		
		// Back is passed to the default handling only before a page is loaded and on index.php
		// pages. On payment, cart, share and every other page it is consumed and a toast explains
		// what to use instead. "> 0" ignores a match at position 0, which a full URL never has.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// The URL is null when no fragment has assigned a webview yet, for example after the
			// no-connection dialog, and Back then falls through to the default handling.
			String weburl = webView != null ? webView.getUrl() : null;
			Context context = getApplicationContext();
			
        	if (weburl == null || weburl.indexOf("index.php") > 0)
        	{
        		return_val = super.onKeyDown(keyCode, event);
        	}
        	else if (weburl.indexOf("paypal") > 0)
        	{
        		CharSequence text = "Indietro disabilitato / Back disabled";
        		int duration = Toast.LENGTH_LONG;
        		Toast toast = Toast.makeText(context, text, duration);
        		toast.show();
        		// super is not called in these branches, so Back does not close the activity; only
        		// the toast is shown.
        		return_val = false;
        	}
        	else if (weburl.indexOf("carrello.php") > 0)
        	{
        		CharSequence text = "Usa modifica design / Use edit design";
        		int duration = Toast.LENGTH_LONG;
        		Toast toast = Toast.makeText(context, text, duration);
        		toast.show();
        		return_val = false;
        	}
        	else if (weburl.indexOf("share.php") > 0)
        	{
        		CharSequence text = "Usa modifica design / Use edit design";
        		int duration = Toast.LENGTH_LONG;
        		Toast toast = Toast.makeText(context, text, duration);
        		toast.show();
        		return_val = false;
        	}        	
        	else
        	{
        		CharSequence text = "Crea nuovo design / Create new design";
        		int duration = Toast.LENGTH_LONG;
        		Toast toast = Toast.makeText(context, text, duration);
        		toast.show();
        		return_val = false;
        	}
			
			
        }
		else
		{
			return_val = super.onKeyDown(keyCode, event);
		}
		
		
		
		return return_val;
	}


	
	
	@Override
	public void finish()
	{
		//Clear cache
		if (webView != null) {
			// Clearing history and the cache, with disk files included because of the true
			// argument, happens before super.finish, so the next launch does not start from the
			// cached pages.
			webView.clearHistory();
			webView.clearCache(true);
		}
		
		
		super.finish();
	}
    
    
	/**
	 * Click handler for a layout button; it goes through the finish override above, so the cache
	 * is cleared here too.
	 */
	public void indietro(View v)
	{
		finish();
	}

	public void goToQuabetia(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("http://www.shop.example")));
	}
	

	
	public void goto_preferiti (View v)
	{
		// Opens the bookmark drawer from the left edge, the same action the
		// open-preferiti-repulse: scheme performs.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.openDrawer(Gravity.LEFT);
	}

	private void hideSystemUi() {
	}
	
    @Override
    public void onNavigationDrawerItemSelected(String dati_json) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace keeps a single fragment in the container; each selection creates a new fragment,
        // which assigns its own webview to the static field.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(dati_json))
                .commit();
		hideSystemUi();
    }

    /**
     * Numbers other than 1, 2 or 3 leave mTitle unchanged but still set preferito_val.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
        }
        preferito_val = Integer.toString(number);
		hideSystemUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and nothing else is done.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    
    
    
    /**
     * Builds and loads the page for one drawer selection; it reads and writes the outer class's
     * static fields instead of fields of its own.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        
        
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(String sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Despite the key name, the stored value is the packed bookmark string or "999999".
            args.putString(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }
        
        
    	/**
    	 * Counts a network that is still connecting as online, so the page load is tried while the
    	 * link comes up.
    	 */
    	public boolean checkInternet() {

    		boolean status = false;

    		ConnectivityManager cm = (ConnectivityManager) getActivity()
    				.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo netInfo = cm.getActiveNetworkInfo();

    		// getActiveNetworkInfo returns null when there is no default network, which counts as
    		// offline.
    		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
    			status = true;
    		} else {
    			status = false;
    		}
    		return status;
    	}
        
        
        

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        	
			// When offline, the dialog's OK finishes the activity and the webview field is not
			// assigned, so onKeyDown and finish still see the previous value.
			if (!checkInternet()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Avviso");
				builder.setMessage("Nessuna connessione Internet trovata. / No active Internet connection");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								getActivity().finish();

							}
						});

				AlertDialog dialog = builder.create();

				dialog.show();

			}
			else
			{
    		
                String json_db = getArguments().getString(ARG_SECTION_NUMBER);
                
                // Stored in the static field so onKeyDown and finish can reach the current page.
                webView = (WebView) rootView.findViewById(R.id.webview);  


    			
    			String url_webview = "";
    			
    			// Both URL forms end with these two fixed parameters.
    			String isNegozio = "&isnegozio=0";
    			String versioncode = "&versioncode=3";
    			
    			
    			// Any value other than "999999" is taken as a packed bookmark of five
    			// "|"-separated fields. For example "abc|D|M|03|TE2" gives json_db "abc", sex D,
    			// size M, model 03 and fabric TE2, and the URL gets tipo=preferito. String.split
    			// drops trailing empty fields, so an empty fabric leaves only four elements and
    			// separated[4] throws.
    			if (!"999999".equals(json_db))
    			{
    				String[] separated = json_db.split("\\|");
    				json_db =  separated[0];
    				sesso = separated[1];
    				taglia = separated[2];
    				modello = separated[3];
    				tessuto = separated[4];
    				
    				url_webview = "http://www.shop.example/apps/designer/index.php?tipo=preferito&preferito=" + preferito_val
    	    				+ "&sesso=" + sesso + "&modello=" + modello + "&taglia=" + taglia + "&tessuto=" + tessuto + isNegozio + versioncode;
    			}
    			else
    			{
    				// Without a bookmark the URL uses the statics set from the intent or by an
    				// earlier bookmark, and has no tipo parameter.
    				url_webview = "http://www.shop.example/apps/designer/index.php?preferito=" + preferito_val
    	    				+ "&sesso=" + sesso + "&modello=" + modello + "&taglia=" + taglia + "&tessuto=" + tessuto + isNegozio + versioncode;
    			}

    			// By now json_db holds only the first bookmark field, or the sentinel, which
    			// startWebView checks again.
    			startWebView(url_webview, json_db);
    			
			}
    		
    		return rootView;
        }
        
		@TargetApi(19)
		private void startWebView(String url, String json_db) {
     	   
            //Handle the app's own URL schemes inside the webview
            webView.setWebViewClient(new WebViewClient(){
          	  ProgressDialog progressDialog;
                  
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      //Check url

          			  boolean return_value = true;
          			  
          			  // APP_SCHEME is reassigned inside the else-if conditions, so the substring
          			  // call in each branch strips exactly the prefix that matched.
          			  String APP_SCHEME = "preferiti-repulse:";
          			  
          			  // Only %22 and %20 are decoded; other percent escapes stay in the fields.
          			  // For example "preferiti-repulse:{%22a%22:1}|D|M|03|TE2" gives {"a":1} as
          			  // the first field.
          			  if (url.startsWith(APP_SCHEME)) {
          			      // Bookmark fields after the scheme, separated by "|".
          			      final String separated[] = url.substring(APP_SCHEME.length())
          			    		  .replaceAll("%22", "\"")
          			    		  .replaceAll("%20", " ")
          			    		  .split("\\|");
          			    
          			      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          			      builder.setTitle("Preferito / Bookmark");
          			      builder.setMessage("Salva preferito con il nome / Save bookmark with name");
         			  	 final EditText input = new EditText(getActivity());
         			  	 input.setInputType(InputType.TYPE_CLASS_TEXT);
         			  	 builder.setView(input);
         			  	 // OK saves the bookmark under the typed name; a payload with fewer than
         			  	 // five fields throws inside this handler.
         			  	 builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          			    @Override
          			    	public void onClick(DialogInterface dialog, int which) {
          			    		
          			    		Toast t = Toast.makeText(getActivity(), "Preferito salvato / Bookmark saved", 2000);
          			    		t.show();
          			    		
          			    		//insert preferito into db
          		        		MySQLiteHelper dbHandler = new MySQLiteHelper(getActivity());
          		                dbHandler.getWritableDatabase();
          		                
          		        		 preferiti preferiti = new preferiti();
          		        		 preferiti.setNome(input.getText().toString());
          		        		 preferiti.setDati_json(separated[0]);
          		        		 preferiti.setSesso(separated[1]);
          		        		 preferiti.setTaglia(separated[2]);
          		        		 preferiti.setModello(separated[3]);
          		        		 preferiti.setTessuto(separated[4]);
          		        		 
          		        		 //Save to db
          		        		dbHandler.addBook(preferiti);

          		        		// The drawer fragment is looked up only after the insert, so
          		        		// refresh_menu runs once the new row exists.
          		        		mNavigationDrawerFragment = (NavigationDrawerFragment)
                        	            getFragmentManager().findFragmentById(R.id.navigation_drawer);
                        	    mNavigationDrawerFragment.refresh_menu();
                        		 
          			    	}
          			    	});

          			    	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          			        @Override
          			        public void onClick(DialogInterface dialog, int which) {
          			            // Cancel closes the dialog and nothing is saved.
          			            dialog.cancel();
          			        }
          			    	});

          			    	builder.show();
          				 
          			  } 
          			  else if (url.startsWith(APP_SCHEME = "open-preferiti-repulse:")) {
          				  // Opens the same drawer that goto_preferiti opens.
          				  DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
          				  drawer.openDrawer(Gravity.LEFT);
          				 
          			  }
          			  else if (url.startsWith(APP_SCHEME = "condividi:")) {

          		          Intent sharingIntent = new Intent(Intent.ACTION_SEND);
          		            sharingIntent.setType("text/plain");
          		            	
          		            
          		              // The text after condividi: is shared as it is, without URL
          		              // decoding.
          		              String shareBody = url.substring(APP_SCHEME.length());
          		              sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "La mia maglietta");
          		              sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
          		              startActivity(Intent.createChooser(sharingIntent, "Share via"));          				  
          			  }
          			  else {
          			      // Nothing.
          				  return_value = false;
          			  }

          			  // true stops the webview from loading a scheme URL; false lets any other
          			  // link load inside the webview.
          			  return return_value;

                  }
            });
            // JavaScript is turned on after the client is set and before loading, so the page
            // scripts run from the first load.
            webView.getSettings().setJavaScriptEnabled(true);
            
            
            if (!"999999".equals(json_db))
            {
            	// Each & is replaced so the payload stays one json_db form field instead of being
            	// cut into extra fields; for example "a&b" is posted as "json_db=a_%e_b". Nothing
            	// else is escaped.
            	String postData = "json_db=" +
            			json_db.replace("&","_%e_");
            	// The body is sent as UTF-8 bytes to the same URL that the GET branch would load.
            	webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
            }
            else
            {
            	// The sentinel loads the URL with a plain GET and no body.
            	webView.loadUrl(url);
            }

        }

        
        @Override
        public void onAttach(Activity activity)
        {
                super.onAttach(activity);
        }
    }

}
