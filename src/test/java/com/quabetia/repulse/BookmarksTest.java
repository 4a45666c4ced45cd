/*
 * Robolectric tests that follow a bookmark from saving to reopening. A link intercepted by the
 * WebView asks for a name, and the answer is saved. The drawer list then shows the new row with
 * readable labels, and tapping the row posts the design back to the designer page. PostShadow
 * stands in for WebView so the post can be read, and drawerOpen draws frames so the drawer
 * animation can finish.
 */
package com.quabetia.repulse;

import static com.quabetia.repulse.MainActivityTest.link;
import static com.quabetia.repulse.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookmarksTest.PostShadow.class)
public class BookmarksTest {

	/** Robolectric leaves WebView.postUrl unshadowed: this one records the post. */
	@Implements(WebView.class)
	public static class PostShadow extends ShadowWebView {
		/**
		 * These fields are static and shared by every test, so each one holds the last post made
		 * in the run.
		 */
		static String url;
		static String data;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostShadow.url = url;
			// Decodes the body with the default charset, so the test compares the body as text.
			PostShadow.data = new String(postData);
		}
	}

	/** Draws frames until the drawer is open or closed, as the window would. */
	private static boolean drawerOpen(MainActivity activity, boolean wanted) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View decor = activity.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Draws at most 200 frames of 16 ms each, about 3.2 seconds. Drawing the decor view is
		// what moves the drawer animation forward.
		for (int i = 0; i < 200 && drawer.isDrawerOpen(Gravity.LEFT) != wanted; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(new Canvas(frame));
		}
		// Returns the actual state, not a success flag, so a passing close check is written as
		// assertFalse(drawerOpen(activity, false)).
		return drawer.isDrawerOpen(Gravity.LEFT);
	}

	private static ListView drawerList(MainActivity activity) {
		// The drawer fragment's root view is the ListView that it inflates.
		return (ListView) activity.getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer).getView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The link must be handled by the activity (the override returns true). That opens a dialog
	 * whose custom view is an EditText, and the name "Mia" is typed into it.
	 */
	private static AlertDialog askName(MainActivity activity, String link) {
		assertTrue(link(activity, link));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Mia");
		return dialog;
	}

	@Test
	public void drawerOpensFromTheButtonAndThePageLink() {
		MainActivity activity = start();
		activity.findViewById(R.id.goto_preferiti).performClick();
		assertTrue(drawerOpen(activity, true));
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
		assertFalse(drawerOpen(activity, false));
		// A link with this scheme, handled inside the page, opens the same drawer that the button
		// opens.
		assertTrue(link(activity, "open-preferiti-repulse:"));
		assertTrue(drawerOpen(activity, true));
	}

	@Test
	public void aSavedBookmarkShowsAtOnceAndReopensItsDesign() {
		MainActivity activity = start();
		// After the scheme the link gives the data and the codes, separated by "|". The row then
		// shows D as Donna, 03 as Loto and TE2 as the fabric label.
		askName(activity, "preferiti-repulse:a&b|D|M|03|TE2")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the saved row reaches the drawer list before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = drawerList(activity);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mia", text(row, R.id.nome));
		assertEquals("Sesso: Donna", text(row, R.id.sesso));
		assertEquals("Taglia: M", text(row, R.id.taglia));
		assertEquals("Modello: Loto", text(row, R.id.modello));
		assertEquals("Tessuto: Policotone smerigliato", text(row, R.id.tessuto));

		activity.findViewById(R.id.goto_preferiti).performClick();
		assertTrue(drawerOpen(activity, true));
		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The posted URL carries the tapped row's own id and each saved code.
		assertEquals("http://www.shop.example/apps/designer/index.php?tipo=preferito&preferito="
				+ text(row, R.id.id_pref) + "&sesso=D&modello=03&taglia=M&tessuto=TE2"
				+ "&isnegozio=0&versioncode=3", PostShadow.url);
		// The ampersand in the saved data "a&b" reaches the post body as "_%e_".
		assertEquals("json_db=a_%e_b", PostShadow.data);
		// Tapping the row also closes the drawer.
		assertFalse(drawerOpen(activity, false));
		// No page has loaded yet: back takes the default way out.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void cancelStoresNothing() {
		MainActivity activity = start();
		askName(activity, "preferiti-repulse:a|D|M|03|TE2")
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Checks both the table and the drawer list, so nothing is saved and nothing is shown.
		assertTrue(new MySQLiteHelper(activity).getAllBooks().isEmpty());
		assertEquals(0, drawerList(activity).getAdapter().getCount());
	}

	/**
	 * Every bookmark built here has id 7, name "Mia" and size S; only the three codes change.
	 */
	private static preferiti bookmark(String sesso, String modello, String tessuto) {
		preferiti pref = new preferiti();
		pref.setId(7);
		pref.setNome("Mia");
		pref.setDati_json("x");
		pref.setSesso(sesso);
		pref.setTaglia("S");
		pref.setModello(modello);
		pref.setTessuto(tessuto);
		return pref;
	}

	@Test
	public void rowsFallBackForUnknownAndEmptyCodes() {
		CustomAdapter adapter = new CustomAdapter(RuntimeEnvironment.getApplication(),
				R.layout.navigation_row, new preferiti[] { bookmark("X", "err", "TE9"),
						bookmark("", "03", "TE2") });
		View unknown = adapter.getView(0, null, null);
		// An unknown sex code gives the label "null". An unknown model falls back to Orchidea and
		// an unknown fabric to 100% Poliestere. The hidden data text joins the data and the four
		// codes with "|".
		assertEquals("Sesso: null", text(unknown, R.id.sesso));
		assertEquals("Modello: Orchidea", text(unknown, R.id.modello));
		assertEquals("Tessuto: 100% Poliestere", text(unknown, R.id.tessuto));
		assertEquals("x|X|S|err|TE9", text(unknown, R.id.dati_json));

		View empty = adapter.getView(1, null, null);
		assertEquals("7 Mia", text(empty, R.id.id_pref) + " " + text(empty, R.id.nome));
		// An empty sex code leaves the sex, model and data texts empty, even though model code 03
		// is known elsewhere.
		assertEquals("", text(empty, R.id.sesso) + text(empty, R.id.modello)
				+ text(empty, R.id.dati_json));
	}

}
