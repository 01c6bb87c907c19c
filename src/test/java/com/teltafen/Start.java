/*
 * The app's start on Robolectric, the phone here: launches MainActivity as Android does, lets
 * the display draw for about a second, saves what it shows to target/pantalla.png and leaves it.
 * Run: mvn -q test -Dtest=Start
 */
package com.teltafen;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PantallaFalsa.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> display = Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(1000);
		PantallaFalsa pantalla = Shadow.extract(display.get().fondoleds);
		try (FileOutputStream png = new FileOutputStream("target/pantalla.png")) {
			pantalla.cuadro.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		display.pause();
	}
}
