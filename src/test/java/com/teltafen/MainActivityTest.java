/*
 * These tests run MainActivity under Robolectric with PantallaFalsa shadowing its SurfaceView, and
 * check the frames its drawing thread posts. Each test first commits values to the "datos"
 * preferences and only then calls abrir, because the activity reads those values when it is set
 * up. cuadro waits for fresh frames and returns the last one. salir, or the @After hook for any
 * activity still open, pauses the activity so its drawing thread stops before the next launch.
 */
package com.teltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;

/** The display, on the 320 x 470 screen that Robolectric gives, drawn through PantallaFalsa. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PantallaFalsa.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * This is the same preference file the activity reads and writes, because the tests read back
	 * "vienededisplay" after the activity has set it.
	 */
	private final SharedPreferences datos = RuntimeEnvironment.getApplication().getSharedPreferences("datos", 0);
	private ActivityController<MainActivity> display;

	private MainActivity abrir() {
		display = Robolectric.buildActivity(MainActivity.class).setup();
		return display.get();
	}

	/**
	 * esperar(6) polls every 10 ms for at most 500 rounds, so it gives up after about 5 s. It then
	 * returns whatever frame was posted last, even if fewer than 6 new frames arrived.
	 */
	private Bitmap cuadro() throws InterruptedException {
		PantallaFalsa pantalla = Shadow.extract(display.get().fondoleds);
		return pantalla.esperar(6);
	}

	private void salir() {
		// Pausing is what makes Dibujador stop its thread and recycle its bitmaps. Setting display
		// to null keeps cerrar from pausing the same activity a second time.
		display.pause();
		display = null;
	}

	@After
	public void cerrar() {
		if (display != null) {
			salir();
		}
	}

	/** The colour as the display's RGB_565 background bitmap keeps it. */
	private static int en565(int color) {
		// RGB_565 keeps only 5 or 6 bits per channel, so a drawable's exact colour can differ from
		// the pixel the display shows. This rounds the colour the same way before comparing.
		Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		b.eraseColor(color);
		return b.getPixel(0, 0);
	}

	private static int colorDe(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void showsTheSavedMessageInItsColourLedCountAndSpeed() throws Exception {
		datos.edit().putString("texto", "HOLA").putInt("r", 0).putInt("g", 255).putInt("b", 0)
				.putInt("resol", 26).putInt("gris", 0).commit();
		MainActivity a = abrir();
		Bitmap frame = cuadro();
		assertEquals(Color.BLACK, frame.getPixel(2, 2));
		int lit = 0, leds = 0;
		boolean enLed = false;
		for (int x = 0; x < frame.getWidth(); x++) {
			for (int y = 0; y < frame.getHeight(); y++) {
				// Counting pure green pixels only proves that some lit glyph was drawn in the
				// chosen colour.
				lit += frame.getPixel(x, y) == Color.GREEN ? 1 : 0;
			}
			// the LEDs crossing the row of the first LED centre, between the frame's own colours
			int c = frame.getPixel(x, 27);
			// A pixel counts as an LED when it is none of the frame's three background colours.
			boolean led = c != Color.BLACK && c != Color.rgb(14, 8, 8) && c != Color.rgb(50, 40, 40);
			// Only a column that starts a run of LED pixels is counted, so each LED counts once
			// however many pixels wide it is.
			leds += led && !enLed ? 1 : 0;
			enLed = led;
		}
		assertTrue(lit > 0);
		// With resol 26, row 27 is expected to cross 27 separate LEDs.
		assertEquals(27, leds);
		assertEquals(40, a.fondoleds.canvasDeFondoADetectar.velocidad);
		assertNotNull(a.fondoleds.font);
		assertSame(a.fondoleds.font, a.fondoleds.canvasDeFondoADetectar.letras.getTypeface());
	}

	@Test
	public void invertedDisplayPaintsTheBackgroundInTheChosenColour() throws Exception {
		// The space lights no glyph, so the sampled pixel shows the background alone. With
		// invertido that background is the chosen blue, and the text paint takes rgb(40, 20, 20).
		datos.edit().putString("texto", " ").putInt("r", 0).putInt("g", 0).putInt("b", 255)
				.putBoolean("invertido", true).commit();
		MainActivity a = abrir();
		assertEquals(Color.BLUE, cuadro().getPixel(38, 29));
		assertEquals(Color.rgb(40, 20, 20), a.fondoleds.canvasDeFondoADetectar.letras.getColor());
	}

	@Test
	public void flagBackgroundShowsBehindTheText() throws Exception {
		// With fondo on, flag 3 is expected to be banderausa, compared after the RGB_565 rounding.
		datos.edit().putString("texto", " ").putBoolean("fondo", true).putInt("bandera", 3).commit();
		abrir();
		assertEquals(en565(colorDe(R.drawable.banderausa)), cuadro().getPixel(38, 29));
	}

	@Test
	public void flagTableFollowsActivarAndFree() throws Exception {
		// Each row is activar, free, requested flag, and the drawable expected. Flag 10 needs
		// activar. Flag 55 falls back to na with activar alone, and with free it shows b64.
		Object[][] casos = {
				{false, false, 10, R.drawable.na},
				{true, false, 10, R.drawable.b9},
				{true, false, 55, R.drawable.na},
				{false, true, 55, R.drawable.b64},
		};
		for (Object[] caso : casos) {
			datos.edit().putBoolean("activar", (Boolean) caso[0]).putBoolean("free", (Boolean) caso[1])
					.putInt("bandera", (Integer) caso[2]).commit();
			// Each case needs a new activity because preferences are read at launch. salir ends
			// each one before the next case starts.
			MainActivity a = abrir();
			cuadro();
			assertEquals(colorDe((Integer) caso[3]), a.fondoleds.banderaelediga.getPixel(0, 0));
			salir();
		}
	}

	@Test
	public void leavingStopsTheDrawingThreadAndFreesItsBitmaps() throws Exception {
		Dibujador dibujador = abrir().fondoleds;
		cuadro();
		salir();
		assertNull(dibujador.thread);
		assertTrue(dibujador.fondoadetectar.isRecycled());
		assertTrue(dibujador.banderaelediga.isRecycled());
		PantallaFalsa pantalla = Shadow.extract(dibujador);
		// If the frame count stays the same over 100 ms, no drawing continues after the pause.
		int cuadros = pantalla.cuadros;
		Thread.sleep(100);
		assertEquals(cuadros, pantalla.cuadros);

		// paused before its thread reaches its first line; vigia breaks a join that would hang
		Thread prueba = Thread.currentThread();
		// This watchdog interrupts the test thread every 5 s until it is itself interrupted. The
		// interrupt cuts short a pausa that would otherwise block forever.
		Thread vigia = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(5000);
					prueba.interrupt();
				}
			} catch (InterruptedException e) {
			}
		});
		vigia.start();
		long inicio = System.currentTimeMillis();
		for (int i = 0; i < 5; i++) {
			// Each Dibujador is paused right after construction, so its thread may not have
			// started yet.
			new Dibujador(RuntimeEnvironment.getApplication(), 320, 470, "A", 255, 0, 0, false, 0, false, 18, 1f).pausa();
		}
		vigia.interrupt();
		vigia.join();
		// This clears any interrupt the watchdog left, so it cannot leak into later code. All five
		// pauses must finish before the first 5 s interrupt.
		Thread.interrupted();
		assertTrue(System.currentTimeMillis() - inicio < 5000);
	}

	@Test
	public void tapShowsAndHidesTheButtonBar() {
		MainActivity a = abrir();
		assertEquals(View.GONE, a.lbotones.getVisibility());
		// ACTION_DOWN alone changes nothing. Each ACTION_UP toggles the bar.
		a.fondoleds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		assertEquals(View.GONE, a.lbotones.getVisibility());
		a.fondoleds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals(View.VISIBLE, a.lbotones.getVisibility());
		a.fondoleds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals(View.GONE, a.lbotones.getVisibility());
		a.fondoleds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
		// The third ACTION_UP shows the bar again, so this checks that clicking bp hides it.
		a.bp.performClick();
		assertEquals(View.GONE, a.lbotones.getVisibility());
	}

	@Test
	public void settingsOpenFromTheButtonAndTheMenuAndTheMenuCloses() {
		MainActivity a = abrir();
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.principal).getTitle().toString());
		assertEquals("Close", menu.findItem(R.id.cerrar).getTitle().toString());

		// The menu item sets vienededisplay and opens Menuprogramable without finishing the
		// activity. The bm button, checked next, does both and also finishes it.
		shadowOf(a).clickMenuItem(R.id.principal);
		assertTrue(datos.getBoolean("vienededisplay", false));
		Intent abierto = shadowOf(a).getNextStartedActivity();
		assertEquals(Menuprogramable.class.getName(), abierto.getComponent().getClassName());
		assertFalse(a.isFinishing());

		// The flag is reset so the next assertion proves that bm sets it itself.
		datos.edit().putBoolean("vienededisplay", false).commit();
		a.bm.performClick();
		assertTrue(datos.getBoolean("vienededisplay", false));
		assertEquals(Menuprogramable.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		salir();

		// A new activity is needed because a is already finishing.
		MainActivity b = abrir();
		shadowOf(b).clickMenuItem(R.id.cerrar);
		assertTrue(b.isFinishing());
	}

	@Test
	public void ledDrawsOneDotOfItsColourCentreAndRadius() {
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Led draws when it is constructed. With centre (10, 8) and radius 4, the pixel at (12, 8)
		// is 2 away and inside, while (10, 14) at 6 away and (15, 8) at 5 away are outside.
		new Led(new android.graphics.Canvas(b), Color.GREEN, 10, 8, 4);
		assertEquals(Color.GREEN, b.getPixel(10, 8));
		assertEquals(Color.GREEN, b.getPixel(12, 8));
		assertNotEquals(Color.GREEN, b.getPixel(10, 14));
		assertNotEquals(Color.GREEN, b.getPixel(15, 8));
	}
}
