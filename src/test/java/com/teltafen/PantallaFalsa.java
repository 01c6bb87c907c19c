/*
 * The phone's part for the display: Robolectric's SurfaceView has no surface, so this shadow gives
 * it a holder with a valid surface whose canvas, of the screen's size, draws into a bitmap. The
 * last frame that Dibujador posts is kept in cuadro.
 */
package com.teltafen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class PantallaFalsa extends ShadowSurfaceView {
	volatile Bitmap cuadro;
	volatile int cuadros;

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		private final Surface superficie = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
		private Bitmap lienzo;

		@Override
		public Surface getSurface() {
			return superficie;
		}

		@Override
		public Canvas lockCanvas() {
			DisplayMetrics pantalla = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
			lienzo = Bitmap.createBitmap(pantalla.widthPixels, pantalla.heightPixels, Bitmap.Config.ARGB_8888);
			return new Canvas(lienzo);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			cuadro = lienzo;
			cuadros++;
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** Waits until the display has posted n more frames, and returns the last. */
	Bitmap esperar(int n) throws InterruptedException {
		int hasta = cuadros + n;
		for (int i = 0; i < 500 && cuadros < hasta; i++) {
			Thread.sleep(10);
		}
		return cuadro;
	}
}
