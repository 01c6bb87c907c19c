/*
 * Renders one frame of a scrolling text banner into a supplied bitmap, because the class is itself
 * a Canvas bound to that bitmap. The constructor fixes the text, colors, font size and speed,
 * scales a flag image to the display height, and then draws the first frame. Each later update()
 * call repaints the background, the optional flag and the rotated text, then moves the text by the
 * speed and wraps it back once it has scrolled far enough. Text position lives in xTexto between
 * calls, so update() must be called repeatedly to animate.
 */
package com.teltafen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class DisenoDeFondo extends Canvas {
	Typeface font; // font de letra
	int xTexto; // variable para x texto
	int yTexto; // variable para y texto
	String texto; // variable para definir el texto
	int r,g,b; //  conjunto de variables para definir el color del texto
	Paint letras; // variable para dibujar el texto
	boolean invertido; // variable que define si se invierte los colores del fondo y del texto
	Bitmap bandera; //variable para crear el bitmap de la bandera que se va a ocupar de fondo
	float altoventana,anchoventana; // variables auxiliares para reacomodar de forma adecuada la bandera
	private boolean dibujabandera; // variable que define si se dibuja o no la bandera de fondo
	int velocidad=40; // definimos la velocidad de desplazamiento
	float factorx;
	/**
	 *  DisenoDeFondo es un constructor de la clase Disenodefondo. Este clase se encarga de decidir que es lo que se va a dibujar
	 * @param fondoadetectar De donde se obtendra el fondo a poner
	 * @param fuente Fuente de letra
	 * @param widthFondoADetercar Ancho del fondo a poner
	 * @param textoInicial Texto a desplazar
	 * @param rInicial de 0 a 255 para color del texto
	 * @param gInicial de 0 a 255 para color del texto
	 * @param bInicial de 0 a 255 para color del texto
	 * @param invertidoInicial Define si se invierte el fondo y el color del texto
	 * @param banderabrasil Como se recibe la imagen sin tamaño deformado se remodela
	 * @param heightFondoADetercar Al igual que para el ancho se obtiene la altura del display
	 * @param activadorfondobanderas Define si se dibuja o no la bandera
	 * @param velocidadleida Factor que multiplica la velocidad de desplazamiento
	 */
	public DisenoDeFondo(Bitmap fondoadetectar,Typeface fuente,int widthFondoADetercar,String textoInicial,int rInicial,int gInicial,int bInicial,boolean invertidoInicial,Bitmap banderabrasil, int heightFondoADetercar,boolean activadorfondobanderas,float velocidadleida) {
		super();
		factorx=velocidadleida;
		// Speed is the base 40 pixels per frame times the read factor, truncated to int. A factor
		// of 1.9 gives 76, and any factor below 0.025 gives 0, which stops the scroll.
		velocidad=(int) (velocidad*factorx);
		// The bitmap must be bound first, because getHeight() below and every draw in update() use
		// its size and write into its pixels.
		setBitmap(fondoadetectar);
		font = fuente;
		// The text starts at the bitmap height, the same value it is reset to when it wraps. Its
		// baseline sits at three fifths of the height.
		xTexto=getHeight();
		yTexto=(this.getHeight()*3/5);
		// definimos el texto a dibujar
		texto =textoInicial;		
		// definimos el color del texto
		r=rInicial;g=gInicial;b=bInicial;
		
		// definimos el pincel del texto
		letras = new Paint();	
		//definimos los colores
		invertido = invertidoInicial;
		// Inverted mode swaps roles: the text takes the fixed dark color, and update() paints the
		// background with the chosen rgb.
		if(invertido==false)
		letras.setColor(Color.rgb(r, g, b));
		else
		letras.setColor(Color.rgb(40, 20, 20));	
		
		// definimos las propiedades de la letra
		letras.setFakeBoldText(true);
		// definimos el tamaño de la fuente
		letras.setTextSize((float) (widthFondoADetercar*0.7));
		// alineamos el texto hacia la izquierda
		letras.setTextAlign(Paint.Align.LEFT);
		letras.setTypeface(font);
		// recalculamos el tamaño de la bandera a utilizar
		int widthbandera = banderabrasil.getWidth();
	    int heightbandera = banderabrasil.getHeight();
	    // definimos a que escala se va a aplicar una machetasa
		
	    float escalarfondo =(float)(heightFondoADetercar*.90/ heightbandera);
	   
	    // definimos la matrix que se va a ocupar para el resasido 
	    Matrix matrixxbandera = new Matrix();
	    matrixxbandera.postScale(escalarfondo, escalarfondo);
	  	// With the matrix, createBitmap returns a scaled bitmap with filtering off.
	  	bandera = Bitmap.createBitmap(banderabrasil, 0, 0, widthbandera, heightbandera, matrixxbandera, false);
	  	
		altoventana=heightFondoADetercar;
		anchoventana=widthFondoADetercar;
		// definimos el fondo de la pantalla para ver si se dibuja o no la bandera
		dibujabandera=activadorfondobanderas;
		//dibujamos el primer cuadro
		update();
		
	}		

	/**
	 * update() se encarga de actualizar el canvas, esta comienza definiendo el fondo a usar 
	 * define y implementa la atura del texto y el desplazamiento horizontal hasta tener que crear el ciclo 
	 */
	public void update() {
		// The background is repainted every frame, which erases the previous text position.
		if(invertido==false)
			drawColor(Color.rgb(40, 20, 20));
		else
			drawColor(Color.rgb(r, g, b));
		if(dibujabandera){
			drawBitmap(bandera,(float)(anchoventana*.05),(float)(altoventana*.05), null);
				}
		// save/restore wraps the rotation so it does not accumulate across update() calls and does
		// not affect the flag drawn before it.
		save();
		// Rotating 270 degrees about the bitmap center puts the text's x coordinate along the
		// rotated axis, so decreasing xTexto scrolls it.
		rotate(270, this.getWidth()/2, this.getHeight()/2);
		drawText(texto, xTexto, yTexto, letras);
		Log.i("rgb", r+" "+g+" "+b);		
		restore();
		Log.i("la velocidad real es",""+velocidad);
		Log.i("velocidad",""+factorx);
		xTexto=xTexto-velocidad;
		// The wrap threshold allows a quarter of the bitmap height per character. With 10
		// characters and a height of 800, the text resets to 800 once xTexto drops below -2000
		// (integer math). Empty text resets as soon as xTexto goes negative.
		if ( xTexto<-texto.length()*this.getHeight()/4){
			xTexto=this.getHeight();	
		}	
		// This is logged after the possible reset, so it reports the post-reset state.
		Log.i("reset x", (xTexto<-texto.length()*this.getHeight()/4)+"");
		Log.i("", xTexto+" < "+(-texto.length()*this.getHeight()/4));
	}
}
