/*
 * These tests run the Menuprogramable settings screen under Robolectric. Each one seeds or reads
 * the shared "datos" preferences, clicks its widgets, and then checks what was stored, which
 * activity or intent was started, how many dialogs were shown and which ad views exist. Opening a
 * new instance with abrir after a change shows whether the screen restores its state from the
 * preferences. Only the ad test installs PantallaFalsa, because it starts from MainActivity.
 */
package com.teltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bastionsdk.android.Feature;
import com.bastionsdk.android.Offer;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuprogramableTest {
	private final SharedPreferences datos = RuntimeEnvironment.getApplication().getSharedPreferences("datos", 0);
	private ActivityController<Menuprogramable> menu;

	private Menuprogramable abrir() {
		menu = Robolectric.buildActivity(Menuprogramable.class).setup();
		return menu.get();
	}

	/**
	 * This takes the next started intent off Robolectric's queue. It returns the target class name
	 * for an explicit intent, or the action for an implicit one. If nothing was started it fails
	 * with a NullPointerException.
	 */
	private static String abierta(Menuprogramable m) {
		Intent i = shadowOf(m).getNextStartedActivity();
		return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}

	/**
	 * Only direct children of relativelay are searched. A null result means no banner was added.
	 */
	private static AdView banner(Menuprogramable m) {
		ViewGroup relativa = m.findViewById(R.id.relativelay);
		for (int i = 0; i < relativa.getChildCount(); i++) {
			if (relativa.getChildAt(i) instanceof AdView) {
				return (AdView) relativa.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Backgrounds are compared by their top-left pixel only. Both helpers throw ClassCastException
	 * if the drawable is not a BitmapDrawable.
	 */
	private static int fondo(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
	}

	private static int alterno(int drawable) {
		return ((BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(drawable)).getBitmap().getPixel(0, 0);
	}

	/**
	 * This counts every dialog shown so far, so the tests compare counts taken before and after a
	 * click.
	 */
	private static int dialogos() {
		return ShadowDialog.getShownDialogs().size();
	}

	@Test
	public void editsAndSavesTheMessageColourAndSpeed() {
		Menuprogramable m = abrir();
		// With nothing stored, the text is "Welcome", red is 255 and seekbar9 is 45.
		assertEquals("Welcome", m.texto.getText().toString());
		assertEquals("255", m.rn.getText().toString());
		assertEquals(45, m.seekbar9.getProgress());
		m.texto.setText("HOLA");
		// seekbar1, 2 and 3 set red, green and blue, and the text colour follows them live.
		// seekbar9 is saved as "gris".
		m.seekbar1.setProgress(10);
		m.seekbar2.setProgress(20);
		m.seekbar3.setProgress(30);
		m.seekbar9.setProgress(5);
		assertEquals("20", m.gn.getText().toString());
		assertEquals(Color.rgb(10, 20, 30), m.texto.getCurrentTextColor());
		m.boton.performClick();
		assertEquals("HOLA", datos.getString("texto", null));
		assertEquals(30, datos.getInt("b", -1));
		assertEquals(5, datos.getInt("gris", -1));
		assertEquals(MainActivity.class.getName(), abierta(m));
	}

	@Test
	public void backSavesAndReturnsButAnEmptyMessageSavesNothing() {
		Menuprogramable m = abrir();
		m.texto.setText("ADIOS");
		m.onBackPressed();
		assertEquals("ADIOS", datos.getString("texto", null));
		assertTrue(m.isFinishing());
		assertEquals(MainActivity.class.getName(), abierta(m));

		// In this new instance red is moved to 7 and the text is cleared. Neither boton nor back
		// stores anything with an empty text, so "texto" stays ADIOS and "r" stays 255.
		m = abrir();
		m.seekbar1.setProgress(7);
		m.borrar.performClick();
		assertEquals("", m.texto.getText().toString());
		m.boton.performClick();
		m.onBackPressed();
		assertEquals("ADIOS", datos.getString("texto", null));
		assertEquals(255, datos.getInt("r", -1));
	}

	@Test
	public void backgroundBoxLocksTheInvertedBoxAndClearsTheFlags() {
		Menuprogramable m = abrir();
		// Each checkbox stores its flag as soon as it is clicked. Turning "fondo" on unchecks
		// checbox1, locks it, greys it and shows the flag grid.
		m.checbox1.performClick();
		assertTrue(datos.getBoolean("invertido", false));
		m.checbox2.performClick();
		assertTrue(datos.getBoolean("fondo", false));
		assertFalse(m.checbox1.isChecked());
		assertFalse(m.checbox1.isClickable());
		assertEquals(Color.GRAY, m.checbox1.getCurrentTextColor());
		assertEquals(View.VISIBLE, m.banderaselegibles.getVisibility());
		m.p[3].performClick();

		// Turning "fondo" off unchecks the flag but keeps "bandera" stored.
		m.checbox2.performClick();
		assertFalse(datos.getBoolean("fondo", true));
		assertFalse(m.p[3].isChecked());
		assertEquals(3, datos.getInt("bandera", -1));
		assertTrue(m.checbox1.isClickable());
		assertEquals(Color.BLACK, m.checbox1.getCurrentTextColor());
		assertEquals(View.GONE, m.banderaselegibles.getVisibility());
	}

	@Test
	public void picksOneFlagRestoresItAndALockedFlagOffersTheDownload() {
		datos.edit().putBoolean("fondo", true).commit();
		Menuprogramable m = abrir();
		// Choosing p[3] unchecks p[2], so only one flag is chosen at a time.
		m.p[2].performClick();
		m.p[3].performClick();
		assertFalse(m.p[2].isChecked());
		assertTrue(m.p[3].isChecked());
		assertEquals(3, datos.getInt("bandera", -1));
		assertEquals(0, dialogos());

		m = abrir();
		assertTrue(m.p[3].isChecked());
		// With neither activar nor free set, flag 10 is locked, so clicking it asks to download
		// instead.
		m.p[10].performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers its button click through the main looper, so the looper must run
		// before the started intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent tienda = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertTrue(tienda.getDataString().contains("details?id="));
	}

	@Test
	public void lockedFlagsDependOnActivarAndFree() {
		// activar, free, a flag allowed, a flag locked
		Object[][] casos = {
				{false, false, 57, 5},
				{true, false, 5, 22},
				{false, true, 55, 22},
		};
		// In each row, the allowed flag must show no dialog and the locked flag exactly one.
		for (Object[] caso : casos) {
			datos.edit().putBoolean("activar", (Boolean) caso[0]).putBoolean("free", (Boolean) caso[1]).commit();
			Menuprogramable m = abrir();
			int antes = dialogos();
			m.p[(Integer) caso[2]].performClick();
			assertEquals(antes, dialogos());
			m.p[(Integer) caso[3]].performClick();
			assertEquals(antes + 1, dialogos());
		}
	}

	@Test
	public void sectionsShowHideAndAreRemembered() {
		Menuprogramable m = abrir();
		assertEquals(View.VISIBLE, m.bp.getVisibility());
		assertEquals(View.GONE, m.bf.getVisibility());
		// oc1, oc2 and oc5 toggle sections bp, bf and bv. Each visibility is stored under that
		// section's key and restored on the next launch.
		m.oc1.performClick();
		m.oc2.performClick();
		m.oc5.performClick();
		assertEquals(View.GONE, m.bp.getVisibility());
		assertEquals(View.VISIBLE, m.bf.getVisibility());
		assertFalse(datos.getBoolean("bp", true));
		assertTrue(datos.getBoolean("bf", false));
		assertTrue(datos.getBoolean("bv", false));

		m = abrir();
		assertFalse(m.oc1.isChecked());
		assertTrue(m.oc2.isChecked());
		assertEquals(View.GONE, m.bp.getVisibility());
		assertEquals(View.VISIBLE, m.bf.getVisibility());
		assertEquals(View.VISIBLE, m.bv.getVisibility());
		assertEquals(View.GONE, m.bba.getVisibility());
	}

	@Test
	public void ledCountIsStoredAndRestored() {
		int[] leds = {18, 26, 31};
		int[] radios = {R.id.radio6, R.id.radio7, R.id.radio8};
		// Each click stores 18, 26 or 31 under "resol", and a new instance must check the same
		// radio button again.
		for (int i = leds.length - 1; i >= 0; i--) {
			abrir().findViewById(radios[i]).performClick();
			assertEquals(leds[i], datos.getInt("resol", -1));
			assertEquals(radios[i], abrir().resolucion.getCheckedRadioButtonId());
		}
	}

	@Test
	public void shareUnlocksMoreFlagsAndSwitchesTheIcons() {
		Menuprogramable m = abrir();
		assertEquals(View.GONE, m.p[64].getVisibility());
		// Sharing sets "activar" and wraps a store link in a chooser. After that, the current
		// instance and a new one both hide fbm and p[55], show p[65], use the alternate drawables,
		// and let p[5] be chosen without a dialog.
		m.botonfb.performClick();
		assertTrue(datos.getBoolean("activar", false));
		Intent chooser = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
		for (Menuprogramable vista : new Menuprogramable[] {m, abrir()}) {
			assertEquals(View.GONE, vista.fbm.getVisibility());
			assertEquals(View.GONE, vista.p[55].getVisibility());
			assertEquals(View.VISIBLE, vista.p[65].getVisibility());
			assertEquals(alterno(R.drawable.bn5b), fondo(vista.p[5]));
			assertEquals(alterno(R.drawable.bn59b), fondo(vista.p[59]));
		}
		m.p[5].performClick();
		assertEquals(0, dialogos());
	}

	@Test
	@Config(shadows = PantallaFalsa.class)
	public void adsShowWhileNotFreeAndTheInterstitialNotWhenComingFromTheDisplay() {
		// The menu is opened with the intent MainActivity's bm button sends. The display is paused
		// first so its drawing thread stops.
		ActivityController<MainActivity> display = Robolectric.buildActivity(MainActivity.class).setup();
		display.get().bm.performClick();
		display.pause();
		menu = Robolectric.buildActivity(Menuprogramable.class, shadowOf(display.get()).getNextStartedActivity()).setup();
		Menuprogramable m = menu.get();
		assertEquals(View.VISIBLE, banner(m).getVisibility());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m.findViewById(R.id.scrv).getLayoutParams();
		// The scroll view's top margin must equal the banner height so the content starts below
		// the banner. The positive check rules out both values being 0.
		assertEquals(AdSize.SMART_BANNER.getHeightInPixels(m), lp.topMargin);
		assertTrue(lp.topMargin > 0);
		// Coming from the display, no interstitial is created and "vienededisplay" is reset to
		// false.
		assertNull(ReflectionHelpers.getField(m, "interstitial"));
		assertFalse(datos.getBoolean("vienededisplay", true));
		menu.pause().resume().pause().stop().destroy();

		// Opened directly, the screen adds a banner and creates the interstitial. With "free" set,
		// the banner and fbm are left out.
		m = abrir();
		assertNotNull(banner(m));
		assertNotNull(ReflectionHelpers.getField(m, "interstitial"));

		datos.edit().putBoolean("free", true).commit();
		m = abrir();
		assertNull(banner(m));
		assertEquals(View.GONE, m.fbm.getVisibility());
		menu.pause().stop().destroy();
	}

	@Test
	public void redeemedOfferUnlocksTheFreeVersion() {
		Menuprogramable m = abrir();
		// The screen is taken through a new intent and a stop/start cycle before the offer
		// arrives, and "free" must still be unset.
		menu.newIntent(new Intent()).pause().stop().start().resume();
		assertFalse(datos.contains("free"));
		// Redeeming a "noads" feature sets "free", hides the banner and fbm, switches flag icons
		// to their alternates and shows a dialog.
		m.onRedeemOffer(new Offer(Collections.singletonList(new Feature("noads", "1"))));
		assertTrue(datos.getBoolean("free", false));
		assertEquals(View.GONE, banner(m).getVisibility());
		assertEquals(View.GONE, m.fbm.getVisibility());
		assertEquals(alterno(R.drawable.bn21b), fondo(m.p[21]));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offerIsIgnoredOnceTheTextWasEdited() {
		Menuprogramable m = abrir();
		m.texto.setText("HOLA");
		// Once the text has been edited, the same offer changes neither the preferences nor the
		// banner.
		m.onRedeemOffer(new Offer(Collections.singletonList(new Feature("noads", "1"))));
		assertFalse(datos.contains("free"));
		assertEquals(View.VISIBLE, banner(m).getVisibility());
	}
}
