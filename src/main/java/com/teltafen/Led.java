/*
 * Draws one LED dot: the constructor immediately paints a filled circle of the given color, center
 * and radius onto the passed canvas.
 */
package com.teltafen;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Led {
/**
 * These are static, so all Led objects share one position and radius, and each new Led overwrites
 * them.
 */
static int x, y;
static float radio;
private int colorfinal;
int color1,color2; //colores utilizados
int r,g,b;
boolean display;
Led(Canvas ledvolas,int colorlefdo, int xleida, int yleida,	int radioentrada) {
		super();
		radio=radioentrada;
		x=xleida;
		y=yleida;
		colorfinal=colorlefdo;
		
		// pintamos el punto con un color
		Paint colorPuntoLed = new Paint();
		colorPuntoLed.setColor(colorfinal);
		// Dither and anti-aliasing are off, which gives a hard-edged dot.
		colorPuntoLed.setDither(false);
		colorPuntoLed.setAntiAlias(false);
		// dibujamos ese punto
		ledvolas.drawCircle(x,y,radio, colorPuntoLed);
	}
}
