/*
 * Robolectric tests of the designer screen. start builds MainActivity with the extras that the
 * fabric step sends, and the other tests reuse it. The tests check the first page load and its
 * reload after state is restored, the warning shown with no network, and how intercepted links are
 * handled. They also check the back key on each kind of page and the bottom buttons. link calls
 * the WebView client directly, so each test reads the activity's routing decision without any page
 * loading.
 */
package com.quabetia.repulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.webkit.WebView;
import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String DESIGNER = "http://www.shop.example/apps/designer/index.php";

	/** Started with the extras that the fabric step sends. */
	static MainActivity start() {
		// The four codes here appear unchanged at the end of the first designer URL.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("sesso", "U").putExtra("modello", "06").putExtra("taglia", "L")
				.putExtra("tessuto", "TE1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs queued main-thread work so the first page load has happened before a test reads the
		// URL.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static WebView webView(MainActivity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	static boolean link(MainActivity activity, String url) {
		WebView webView = webView(activity);
		// True means the activity handled the URL itself. False leaves the WebView to load it.
		return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}

	@Test
	public void loadsTheDesignerWithTheLaunchValues() {
		MainActivity activity = start();
		String url = webView(activity).getUrl();
		assertTrue(url, url.startsWith(DESIGNER + "?preferito="));
		assertTrue(url, url.endsWith(
				"&sesso=U&modello=06&taglia=L&tessuto=TE1&isnegozio=0&versioncode=3"));
		assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
		// The designer runs with JavaScript on and the action bar hidden.
		assertFalse(activity.getActionBar().isShowing());
	}

	@Test
	public void reloadsTheDesignerWhenRestoredAfterTheProcessWasKilled() {
		MainActivity first = start();
		Bundle state = new Bundle();
		// Saves state from the first activity, then rebuilds it in a second activity with the same
		// intent.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, state);
		// Kept as bytes while the process is gone, so the restored strings are new objects.
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		// A Bundle read back from a Parcel holds new string objects, so any identity checks on
		// those strings fail, as they would after a real process restart.
		Bundle restored = parcel.readBundle(MainActivity.class.getClassLoader());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, first.getIntent())
				.setup(restored).get();
		String url = webView(activity).getUrl();
		assertTrue(url, url.startsWith(DESIGNER + "?preferito="));
	}

	@Test
	public void withoutNetworkWarnsAndOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null network info reads as no connection. The activity then shows an "Avviso" dialog,
		// and its OK button finishes the activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Avviso", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareLinkOpensAChooserAndOtherLinksLoad() {
		MainActivity activity = start();
		// The text after "condividi:" becomes the share text, and the subject is the fixed "La mia
		// maglietta". The send intent is wrapped in a chooser.
		assertTrue(link(activity, "condividi:Guarda la mia maglietta"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("La mia maglietta", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Guarda la mia maglietta", send.getStringExtra(Intent.EXTRA_TEXT));

		// Any other link returns false, so the WebView loads it itself.
		assertFalse(link(activity, "http://www.shop.example/apps/designer/carrello.php"));
	}

	/**
	 * Returns the onKeyDown result and the latest toast, joined by a space. After the reset, a key
	 * press that shows no toast gives "null".
	 */
	private static String back(MainActivity activity, String url) {
		webView(activity).loadUrl(url);
		ShadowToast.reset();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, down) + " "
				+ ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void backLeavesOnlyFromIndexPages() {
		MainActivity activity = start();
		// Only the designer index page takes the default back action (true, no toast). Each other
		// page returns false and shows its own toast: the payment page, the cart and share pages,
		// and the order page.
		assertEquals("true null", back(activity, DESIGNER + "?preferito=1"));
		assertEquals("false Indietro disabilitato / Back disabled",
				back(activity, "https://www.paypal.com/cgi-bin/webscr"));
		assertEquals("false Usa modifica design / Use edit design",
				back(activity, "http://www.shop.example/apps/designer/carrello.php"));
		assertEquals("false Usa modifica design / Use edit design",
				back(activity, "http://www.shop.example/apps/designer/share.php"));
		assertEquals("false Crea nuovo design / Create new design",
				back(activity, "http://www.shop.example/apps/designer/ordine.php"));
	}

	@Test
	public void indietroFinishesAndClearsTheWebView() {
		MainActivity activity = start();
		ShadowWebView webView = shadowOf(webView(activity));
		// This button finishes the activity and clears both the history and the cache, including
		// disk files.
		activity.findViewById(R.id.indietro).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(webView.wasClearHistoryCalled());
		assertTrue(webView.didClearCacheIncludeDiskFiles());
	}

	@Test
	public void shopOpensTheSiteAndFacebookFallsBackToThePage() {
		MainActivity activity = start();
		// The shop button starts a plain VIEW intent for the site.
		activity.findViewById(R.id.go_to_quabetia).performClick();
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals(Uri.parse("http://www.shop.example"), shop.getData());

		activity.findViewById(R.id.facebook).performClick();
		// Without activity checks, starting the app profile URI succeeds, so it is the first
		// intent started.
		assertEquals(Uri.parse("fb://profile/100000000000000"),
				shadowOf(activity).getNextStartedActivity().getData());

		Uri page = Uri.parse(
				"http://www.facebook.com/pages/Example-Page/100000000000000?fref=ts");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, page), browser);
		// With checks on, an intent that no activity can handle throws. The profile URI then fails
		// and the button falls back to the page URL, which the fake browser resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.facebook).performClick();
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
	}

}
