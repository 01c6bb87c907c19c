/*
 * Runs a background thread that draws an LED-matrix effect onto this SurfaceView at about 24
 * frames per second. Before its loop, run() decodes one drawable chosen by numerodebandera and
 * creates an RGB_565 bitmap. That bitmap and the constructor's text, colour and flag settings go
 * to DisenoDeFondo. Each frame paints a dark border, copies that bitmap's pixels into a
 * row-by-column array, and draws a grid of circles, each filled with the pixel colour at its
 * centre, then calls DisenoDeFondo.update(). The constructor starts the thread at once, and
 * pausa() stops it and recycles both bitmaps.
 */
package com.teltafen;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Dibujador extends SurfaceView implements Runnable {

    /**
     * Size of the off-screen bitmap in pixels; it also sizes the pixel buffers and the border and
     * LED layout, so it must match the surface's canvas size.
     */
    private int widthFondoADetercar;
    private int heightFondoADetercar;
    /**
     * Index chosen in run() to pick the drawable decoded into banderaelediga; any index without a
     * case falls to the default drawable.
     */
    private int numerodebandera;
    private boolean activadorfondobanderas;
    /**
     * Number of LED columns minus one, because the drawing loop runs i from 0 to this value
     * inclusive; it also sets the LED spacing.
     */
    int numeroledalto;
    /**
     * Not used in this class except to be forwarded to the DisenoDeFondo constructor.
     */
    float factorx;

    Bitmap fondoadetectar;
    Bitmap banderaelediga;

    DisenoDeFondo canvasDeFondoADetectar;
    Thread thread;
    Typeface font;
    /**
     * Taken from the view at field initialisation, so it exists before the constructor body starts
     * the drawing thread.
     */
    SurfaceHolder surfaceholder = getHolder();
    String texto2;
    int r2;
    int g2;
    int b2;
    boolean invertido2;
    /**
     * These select which switch table in run() maps numerodebandera to a drawable; the constructor
     * sets both to false.
     */
    boolean gratis;
    boolean facebook;

    /**
     * Written by pausa() on the caller's thread and read by the drawing loop; volatile makes that
     * write visible so the loop ends.
     */
    volatile boolean isRuning;

    /**
     * Every argument is stored before thread.start(), so run() sees the stored values.
     * Thread.start gives that happens-before ordering. The font is loaded from the app's assets
     * here, and a missing asset would make the constructor throw.
     */
    public Dibujador(Context context, int widctFondoDetectar, int heightFondoDetectar, String texto, int r, int g, int b, boolean invertido, int bandera, boolean fondobandera, int numeroledaalto, float factor) {
        super(context);
        widthFondoADetercar = widctFondoDetectar;
        heightFondoADetercar = heightFondoDetectar;
        AssetManager asset = context.getAssets();
        font = Typeface.createFromAsset(asset, "Roboto-Thin.ttf");
        texto2 = texto;
        r2 = r;
        g2 = g;
        b2 = b;
        invertido2 = invertido;
        numerodebandera = bandera;
        gratis = false;
        facebook = false;
        activadorfondobanderas = fondobandera;
        numeroledalto = numeroledaalto;
        factorx = factor;
        isRuning = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {

        // 1000 / 24 in integer arithmetic gives a frame budget of 41 ms, not 41.67 ms.
        long FPS = 24;
        long ticksPS = 1000 / FPS;
        long startTime;
        long sleepTime;
        try {
            // Waits 20 ms before decoding any resource; an interrupt here is only logged, and
            // startup continues.
            Thread.sleep(20);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // inSampleSize = 2 decodes at half width and half height, a quarter of the pixels; the
        // cases that call decodeResource without options get the full-size image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;
        Log.i("bandera elegida",""+numerodebandera);
        // The three tables map the same index to different drawables in places. Cases absent from
        // a table fall to the same default drawable. For example, index 30 is in none of the
        // tables and gets R.drawable.na.
        if(facebook) {
            switch (numerodebandera) {
                case 0:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderabrasil, options);
                    break;
                case 1:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderauk, options);
                    break;
                case 2:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderaspain, options);
                    break;
                case 3:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderausa, options);
                    break;
                case 4:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderamexico, options);
                    break;
                case 5:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b4);
                    break;
                case 6:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b5);
                    break;
                case 7:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b6);
                    break;
                case 8:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b7);
                    break;
                case 9:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b8);
                    break;
                case 10:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b9);
                    break;
                case 11:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b10);
                    break;
                case 12:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b11);
                    break;
                case 13:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b12);
                    break;
                case 14:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b13);
                    break;
                case 15:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b14);
                    break;
                case 16:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b15);
                    break;
                case 17:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b16);
                    break;
                case 18:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b17);
                    break;
                case 19:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b18);
                    break;
                case 20:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b19);
                    break;
                case 21:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b20);
                    break;

                case 54:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b53);
                    break;
                case 56:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b55);
                    break;
                case 57:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b56,options);
                    break;
                case 58:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b57);
                    break;
                case 59:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b58);
                    break;
                case 64:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b63,options);
                    break;
                case 65:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b64,options);
                    break;
                case 66:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b65,options);
                    break;
                default:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.na, options);

                    break;
            }
        }
        else if(gratis) {
            switch (numerodebandera) {
                case 0:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderabrasil, options);
                    break;
                case 1:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderauk, options);
                    break;
                case 2:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderaspain, options);
                    break;
                case 3:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderausa, options);
                    break;
                case 4:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderamexico, options);
                    break;

                case 57:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b56,options);
                    break;
                case 64:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b63,options);
                    break;
                case 65:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b64,options);
                    break;
                case 66:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b65,options);
                    break;
                default:
                    banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.na, options);

                    break;

            }
        }
        else{
            switch (numerodebandera) {
            case 0:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderabrasil, options);
                break;
            case 1:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderauk, options);
                break;
            case 2:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderaspain, options);
                break;
            case 3:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderausa, options);
                break;
            case 4:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.banderamexico, options);
                break;
            case 5:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b4);
                break;
            case 6:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b5);
                break;
            case 7:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b6);
                break;
            case 8:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b7);
                break;
            case 9:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b8);
                break;
            case 10:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b9);
                break;
            case 11:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b10);
                break;
            case 12:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b11);
                break;
            case 13:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b12);
                break;
            case 14:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b13);
                break;
            case 15:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b14);
                break;
            case 16:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b15);
                break;
            case 17:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b16);
                break;
            case 18:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b17);
                break;
            case 19:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b18);
                break;
            case 20:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b19);
                break;
            case 21:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b20);
                break;

            case 54:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b53);
                break;
            case 55:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b64,options);
                break;
            case 56:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b55);
                break;
            case 57:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b56,options);
                break;
            case 58:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b57);
                break;
            case 59:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b58);
                break;
            case 64:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b63,options);
                break;
            case 65:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b64,options);
                break;
            case 66:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.b65,options);
                break;
            default:
                banderaelediga = BitmapFactory.decodeResource(getResources(), R.drawable.na, options);

                break;
            }

        }

        Log.d("tamano"," aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");


        // Allocated once, with dimensions from the constructor. DisenoDeFondo receives this same
        // bitmap, and each frame reads its pixels to colour the LEDs.
        fondoadetectar = Bitmap.createBitmap(widthFondoADetercar, heightFondoADetercar, Bitmap.Config.RGB_565);
        canvasDeFondoADetectar = new DisenoDeFondo(fondoadetectar, font, widthFondoADetercar, texto2, r2, g2, b2, invertido2, banderaelediga, heightFondoADetercar, activadorfondobanderas, factorx);
        Log.d("tamano"," bbbbbbbbbbb");
        int height;
        // Both buffers are allocated once, outside the loop, and reused each frame; colores is
        // indexed [row][column].
        int[] pixels2 = new int[heightFondoADetercar * widthFondoADetercar];
        int[][] colores;
        colores = new int[heightFondoADetercar][widthFondoADetercar];

        Paint colorDelLed = new Paint();
        Paint brillo = new Paint();
        brillo.setColor(Color.WHITE);
        brillo.setAlpha(75);
        // Each pass draws one full frame; the loop checks isRuning only at the top, so a frame
        // already started finishes before the thread exits.
        while (isRuning) {

            startTime = System.currentTimeMillis();

            // When the surface is not valid, no canvas is locked and the frame is skipped.
            if (surfaceholder.getSurface().isValid()) {
                Canvas canvas = surfaceholder.lockCanvas();
                canvas.drawColor(Color.rgb(14, 8, 8));

                Paint marco = new Paint();
                marco.setColor(Color.BLACK);
                Paint remarco = new Paint();
                remarco.setColor(Color.rgb(50, 40, 40));
                remarco.setStrokeWidth(2);
                remarco.setStyle(Paint.Style.STROKE);

                // Black bands cover the top and bottom 5% of the height and the left and right 10%
                // of the width; the LEDs are laid out inside the remaining area.
                canvas.drawRect(0, 0, widthFondoADetercar, (float) (heightFondoADetercar * 0.05), marco);
                canvas.drawRect(0, (float) (heightFondoADetercar * 0.95), widthFondoADetercar, heightFondoADetercar, marco);

                canvas.drawRect(0, 0, (float) (widthFondoADetercar * 0.10), heightFondoADetercar, marco);
                canvas.drawRect((float) (widthFondoADetercar * 0.90), 0, widthFondoADetercar, heightFondoADetercar, marco);

                // Stroked outline drawn exactly on the inner edge of the bands, from 10% to 90%
                // across and from 5% to 95% down.
                canvas.drawRect((float)(widthFondoADetercar * 0.10),(float)(heightFondoADetercar * 0.05),(float)(widthFondoADetercar * 0.90),(float)(heightFondoADetercar * 0.95),remarco);

                height = canvas.getHeight();
                int width = canvas.getWidth();

                // The canvas width is used as the stride and copy size, while pixels2 and colores
                // are sized from the constructor dimensions. The copy therefore needs the canvas
                // to be the same size as fondoadetectar. The nested loop then splits the flat
                // buffer into rows, with index row * width + column.
                fondoadetectar.getPixels(pixels2, 0, width, 0, 0, width, height);
                int cont = 0;
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        colores[i][j] = pixels2[cont];
                        cont += 1;
                    }
                }

                // The 80% inner width is split into numeroledalto + 1 cells. For example, with
                // width 1000 and numeroledalto 19, 800 / 20 gives 40. The first centre, x, is then
                // 100 + 20 = 120, and the last column's centre is 120 + 19 * 40 = 880.
                int separacionentreled = (int) Math.round((widthFondoADetercar * 0.80) / (numeroledalto + 1));
                int x = (int) (widthFondoADetercar * 0.10) + (separacionentreled/2);
                // Rows follow from the same spacing over 90% of the height. With height 600 and
                // spacing 40, 540 / 40 - 1 = 12.5, which truncates to 12, so j runs 0 to 12. The
                // first centre is y = 30 + 20 = 50, and the last row's centre is 530, inside the
                // 570 bottom band.
                int numerodeledancho = (int) ((heightFondoADetercar *0.9) / separacionentreled - 1);

                int y =(int) (heightFondoADetercar * 0.05)+(separacionentreled/2);

                // Each circle's radius is 72% of half the spacing, so neighbouring LEDs keep a
                // gap. With spacing 40 this gives (int) 14.4 = 14.
                int radio = (int) ((separacionentreled/2) * 0.72);
                Paint linea = new Paint();
                linea.setColor(Color.WHITE);
                Log.i("",""+widthFondoADetercar);
                // Each LED takes the background colour sampled at its centre
                for (int i = 0; i <= numeroledalto; i++) {

                    for (int j = 0; j <= numerodeledancho; j++) {
                        // i steps horizontally and j vertically, so the sample is colores[y][x] in
                        // row-then-column order, matching how the buffer was filled.
                        colorDelLed.setColor(colores[j*separacionentreled+y][i*separacionentreled+x]);

                        canvas.drawCircle(i * separacionentreled + x, j * separacionentreled + y,radio,colorDelLed);

                    }
                }
                // Called after this frame has sampled fondoadetectar, so the next frame's pixel
                // copy reads whatever update() leaves in the bitmap.
                canvasDeFondoADetectar.update();
                // Posting releases the canvas locked above; every lockCanvas in the loop is paired
                // with this call before the frame ends.
                surfaceholder.unlockCanvasAndPost(canvas);

                // The remaining budget is the 41 ms frame time minus the time spent drawing. For
                // example, a frame that took 15 ms sleeps 26 ms, and one that took 50 ms gives -9
                // and does not sleep.
                sleepTime = ticksPS - (System.currentTimeMillis() - startTime);

                try {
                    if (sleepTime > 0)
                        Thread.sleep(sleepTime);
                } catch (Exception e) {
                }
            }
        }
    }

    //Stops the drawing thread and frees the bitmaps

    public void pausa() {
        // The loop sees this flag only at its next check, so the thread may still finish the
        // current frame and its sleep.
        isRuning = false;
        try {
            // join() blocks until run() returns, so the bitmaps are recycled only after the loop
            // can no longer read or draw from them.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
        // Recycling frees both bitmaps' pixel memory, so the drawing thread cannot be restarted
        // with them.
        fondoadetectar.recycle();
        banderaelediga.recycle();
    }
}
