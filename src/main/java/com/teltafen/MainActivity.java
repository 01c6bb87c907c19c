/*
 * Full-screen activity that shows the scrolling LED display under a bar of buttons. onCreate only
 * sets the window mode and records the display size. onResume reads the saved settings from the
 * "datos" preferences, rebuilds the layout, creates a Dibujador sized to the display and adds it
 * to the page; onPause calls its pausa(). Touching the display toggles the button bar, and both
 * the menu entry and the bm button store vienededisplay=true before opening Menuprogramable.
 */
package com.teltafen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainActivity extends Activity implements View.OnTouchListener, View.OnClickListener {	
	private SharedPreferences datos;
	boolean visible;
	Dibujador fondoleds;
	LinearLayout lbotones,paginaprincipal;
	Button bm,bp;	
	int height, width;

	private float factorx;
	private int bandera;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Both window settings come before setContentView, which only happens later in onResume,
		// as Android requires for requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		visible=false;
		//recibo el tamaño del display y lo asigno a las 2 variables con las que trabajare 
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    // This is the pixel size of the default display, passed to Dibujador as its width and
	    // height.
	    height = displaymetrics.heightPixels;
	    width = displaymetrics.widthPixels;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuconfiguracion= getMenuInflater();
		menuconfiguracion.inflate(R.menu.nuevomenu, menu);
		MenuItem cerrar=menu.findItem(R.id.cerrar);
		MenuItem principal=menu.findItem(R.id.principal);
		
		cerrar.setTitle(R.string.cerrartitulo);
		principal.setTitle(R.string.menutitulo);
		return true;
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.cerrar:{
			finish();
		}
		   break;
		   
		case R.id.principal:{
			//salvamos si vino es de display a true por q llama al menu
					SharedPreferences.Editor editor = datos.edit();
					editor.putBoolean("vienededisplay", true);
					// commit writes synchronously, so the flag is stored before Menuprogramable
					// starts. datos is assigned in onResume, which always runs before the menu can
					// be used.
					editor.commit();
			// si se quiere regrezar al menu principal.
			 Intent abrirmenu = new Intent(this, Menuprogramable.class);
			 startActivity(abrirmenu)	;
			}
			  break;
		}
		// This returns false even after an item has been handled.
		return false;
	}
	
	@Override
		protected void onPause() {		
			super.onPause();
			// fondoleds is created in onResume, which always runs before onPause.
			fondoleds.pausa();		
   }
	
	@Override
	protected void onResume() {
		super.onResume();
		//me pongo en contacto con el manejador de sharedpreferences
		datos = getSharedPreferences("datos", MODE_PRIVATE);
		//leemos la configuracion guardada
		String texto=datos.getString("texto", getResources().getString(R.string.bienvenido));
		int r=datos.getInt("r", 255);
		int g=datos.getInt("g", 0);
		int b=datos.getInt("b", 0);
		boolean invertido=datos.getBoolean("invertido",false);
		boolean fondo=datos.getBoolean("fondo",false);
		int resolucion=datos.getInt("resol",18);
		bandera=datos.getInt("bandera",0);
		// The layout and the Dibujador are rebuilt on every resume, so settings changed in
		// Menuprogramable take effect on return.
		setContentView(R.layout.activity_main);		
		lbotones =(LinearLayout) findViewById(R.id.lbotones);
		bm=(Button) findViewById(R.id.bm);
		bm.setOnClickListener(this);
		bp=(Button) findViewById(R.id.bp);
		bp.setOnClickListener(this);
		paginaprincipal=(LinearLayout) findViewById(R.id.paginaprincipal);
		// The speed factor is (50+gris)/50: the default gris of 45 gives 1.9, and 0 gives 1.0.
		factorx=((50+datos.getInt("gris", 45))/50.0f);
		fondoleds= new Dibujador(this, width, height ,texto, r, g, b, invertido,bandera,fondo,resolucion,factorx);
		// gratis is the inverse of the stored free flag.
		fondoleds.gratis=!datos.getBoolean("free", false);
		fondoleds.facebook=datos.getBoolean("activar", false);
		fondoleds.setOnTouchListener(this);
		//  coloco el lienzo (el dibuej) en el layout 
		paginaprincipal.addView(fondoleds);		
}
	/**
	 * onTouch permite que si se toca la pantalla esta funcion active el hecho de mostrar los botones.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Toggling only on ACTION_UP makes one tap flip the bar once; returning true consumes
		// every touch event.
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(visible==false){
			lbotones.setVisibility(View.VISIBLE);
			visible=true;
		}else{
			lbotones.setVisibility(View.GONE);
			visible=false;
		}
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.bm){
			//salvamos si vino es de display a true por q llama al menu
						SharedPreferences.Editor editor = datos.edit();
						editor.putBoolean("vienededisplay", true);
						editor.commit();
						
					 Intent abrirmenu = new Intent(this, Menuprogramable.class);
					 startActivity(abrirmenu);
					 // Unlike the menu entry, this button also finishes the display activity.
					 finish();
		}
		if(v.getId()==R.id.bp){
			lbotones.setVisibility(View.GONE);
			visible=false;
		}		
	}
		
}
