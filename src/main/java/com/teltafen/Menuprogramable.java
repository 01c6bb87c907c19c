/*
 * Settings screen for a scrolling message. The user edits the text, sets its colour with three RGB
 * seek bars plus a fourth slider, picks one of three values (18, 26 or 31), toggles two check
 * boxes, and picks one of 67 flag toggles grouped in five collapsible sections. All of this state
 * lives in the preferences file "datos". Toggles, check boxes and radio buttons write their keys
 * as soon as they change, while the text and slider values are written only by button1 or Back,
 * both of which then open MainActivity. onCreate registers the listeners before it restores the
 * stored values, so several restoring setChecked/setProgress calls run the same handlers. Two keys
 * gate content: "free", set by a redeemed Bastion offer, removes the ads and swaps icons, and
 * "activar", set by the share button, widens the set of flags that can be picked without a dialog.
 */
package com.teltafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bastionsdk.android.Bastion;
import com.bastionsdk.android.BastionOfferListener;
import com.bastionsdk.android.Feature;
import com.bastionsdk.android.Offer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity is its own listener for seek bars, clicks, toggle and check box changes, the radio
 * group and Bastion offers, so each callback below dispatches on the id of the view that fired.
 */
public class Menuprogramable extends Activity implements OnSeekBarChangeListener,OnClickListener,BastionOfferListener,OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener{
	/**
	 * seekbar1 to seekbar3 give the red, green and blue parts of the text colour. seekbar9 is only
	 * stored, under "gris".
	 */
	SeekBar seekbar1,seekbar2,seekbar3,seekbar9;
	TextView rn,gn,bn;
	CheckBox checbox1,checbox2;
	SharedPreferences datos;
	EditText texto;
	Button boton,borrar;
	/**
	 * Section visibility read once in onCreate. Later changes go straight to preferences through
	 * onCheckedChanged, and these fields are not updated.
	 */
	boolean bp1,bf1,bba1,bbe1,bv1;
	TextView texview1,texview2,texview3;
	/**
	 * Flag toggles. The index i is the number stored as "bandera" and the number tested by the
	 * gating rules in onCheckedChanged. After that handler runs, at most one of them is checked.
	 */
	ToggleButton p[]=new ToggleButton[67];
	private AdView adView;
	/**
	 * oc1 to oc5 each show or hide one section: bp, bf, bba, bbe and bv, in that order.
	 */
	ToggleButton oc1,oc2,oc3,oc4,oc5;
	LinearLayout bp,bf,bba,bbe,bv;
	/**
	 * Hidden at creation when "free" is set, and on resume when "activar" is set.
	 */
	FrameLayout fbm;
	Button botonfb;
	LinearLayout banderaselegibles;
	RadioButton radio0,radio1,radio2,radio3,radio4,radio5,radio6,radio7,radio8;
	RadioGroup banderas;
	RadioGroup resolucion;
	/**
	 * Created only in onCreate, and only when neither "free" nor "vienededisplay" is set.
	 */
	private InterstitialAd interstitial;
	private RelativeLayout relativemain;
	/**
	 * ask holds the dialog built most recently. Each new alert replaces the reference.
	 */
	private AlertDialog ask,ask2;
	@Override
	public void onBackPressed() {
		// The super call finishes this screen, and MainActivity is then started explicitly. An
		// empty text skips the save, so the previously stored text and colours survive.
		super.onBackPressed();
		if(!texto.getText().toString().equals("")){
			SharedPreferences.Editor editor=datos.edit();
			editor.putString("texto",texto.getText().toString());
			editor.putInt("r", seekbar1.getProgress());
			editor.putInt("g", seekbar2.getProgress());
			editor.putInt("b", seekbar3.getProgress());
			editor.putInt("gris", seekbar9.getProgress());
			editor.commit();
		}
		Intent backscroll=new Intent(this, MainActivity.class);
		startActivity(backscroll);
	}
	@Override
	protected void onDestroy() {
		Bastion.onDestroy(this);
		// Destroy is called on the AdView whenever onCreate created one, also after an offer has
		// set "free" since.
		if(adView != null){
			adView.destroy();
		}
		super.onDestroy();
	}
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The title feature must be requested before setContentView, so this order must stay.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.menuprincipal);
//BANDERAS
	        fbm=(FrameLayout)findViewById(R.id.fbm);
	        bp=(LinearLayout)findViewById(R.id.paises);
	        bf=(LinearLayout)findViewById(R.id.futbol);
	        bba=(LinearLayout)findViewById(R.id.basket);
	        bbe=(LinearLayout)findViewById(R.id.beisball);
	        bv=(LinearLayout)findViewById(R.id.varios);
	        oc1=(ToggleButton)findViewById(R.id.ocultar1);
	        oc1.setOnCheckedChangeListener(this);
	        oc2=(ToggleButton)findViewById(R.id.ocultar2);
	        oc2.setOnCheckedChangeListener(this);
	        oc3=(ToggleButton)findViewById(R.id.ocultar3);
	        oc3.setOnCheckedChangeListener(this);
	        oc4=(ToggleButton)findViewById(R.id.ocultar4);
	        oc4.setOnCheckedChangeListener(this);
	        oc5=(ToggleButton)findViewById(R.id.ocultar5);
	        oc5.setOnCheckedChangeListener(this);
	        // p0 to p4 fill indices 0 to 4. From index 5 on, the id suffix is one lower than the
	        // index: p[5] is pa4 and p[66] is pa65.
	        p[0]=(ToggleButton)findViewById(R.id.p0);p[0].setOnCheckedChangeListener(this);
	        p[1]=(ToggleButton)findViewById(R.id.p1);p[1].setOnCheckedChangeListener(this);
	        p[2]=(ToggleButton)findViewById(R.id.p2);p[2].setOnCheckedChangeListener(this);
	        p[3]=(ToggleButton)findViewById(R.id.p3);p[3].setOnCheckedChangeListener(this);
	        p[4]=(ToggleButton)findViewById(R.id.p4);p[4].setOnCheckedChangeListener(this);
	        p[5]=(ToggleButton)findViewById(R.id.pa4);p[5].setOnCheckedChangeListener(this);
	        p[6]=(ToggleButton)findViewById(R.id.pa5);p[6].setOnCheckedChangeListener(this);
	        p[7]=(ToggleButton)findViewById(R.id.pa6);p[7].setOnCheckedChangeListener(this);
	        p[8]=(ToggleButton)findViewById(R.id.pa7);p[8].setOnCheckedChangeListener(this);
	        p[9]=(ToggleButton)findViewById(R.id.pa8);p[9].setOnCheckedChangeListener(this);
	        p[10]=(ToggleButton)findViewById(R.id.pa9);p[10].setOnCheckedChangeListener(this);
	        p[11]=(ToggleButton)findViewById(R.id.pa10);p[11].setOnCheckedChangeListener(this);
	        p[12]=(ToggleButton)findViewById(R.id.pa11);p[12].setOnCheckedChangeListener(this);
	        p[13]=(ToggleButton)findViewById(R.id.pa12);p[13].setOnCheckedChangeListener(this);
	        p[14]=(ToggleButton)findViewById(R.id.pa13);p[14].setOnCheckedChangeListener(this);
	        p[15]=(ToggleButton)findViewById(R.id.pa14);p[15].setOnCheckedChangeListener(this);
	        p[16]=(ToggleButton)findViewById(R.id.pa15);p[16].setOnCheckedChangeListener(this);
	        p[17]=(ToggleButton)findViewById(R.id.pa16);p[17].setOnCheckedChangeListener(this);
	        p[18]=(ToggleButton)findViewById(R.id.pa17);p[18].setOnCheckedChangeListener(this);
	        p[19]=(ToggleButton)findViewById(R.id.pa18);p[19].setOnCheckedChangeListener(this);
	        p[20]=(ToggleButton)findViewById(R.id.pa19);p[20].setOnCheckedChangeListener(this);
	        p[21]=(ToggleButton)findViewById(R.id.pa20);p[21].setOnCheckedChangeListener(this);
	        p[22]=(ToggleButton)findViewById(R.id.pa21);p[22].setOnCheckedChangeListener(this);
	        p[23]=(ToggleButton)findViewById(R.id.pa22);p[23].setOnCheckedChangeListener(this);
	        p[24]=(ToggleButton)findViewById(R.id.pa23);p[24].setOnCheckedChangeListener(this);
	        p[25]=(ToggleButton)findViewById(R.id.pa24);p[25].setOnCheckedChangeListener(this);
	        p[26]=(ToggleButton)findViewById(R.id.pa25);p[26].setOnCheckedChangeListener(this);
	        p[27]=(ToggleButton)findViewById(R.id.pa26);p[27].setOnCheckedChangeListener(this);
	        p[28]=(ToggleButton)findViewById(R.id.pa27);p[28].setOnCheckedChangeListener(this);
	        p[29]=(ToggleButton)findViewById(R.id.pa28);p[29].setOnCheckedChangeListener(this);
	        p[30]=(ToggleButton)findViewById(R.id.pa29);p[30].setOnCheckedChangeListener(this);
	        p[31]=(ToggleButton)findViewById(R.id.pa30);p[31].setOnCheckedChangeListener(this);
	        p[32]=(ToggleButton)findViewById(R.id.pa31);p[32].setOnCheckedChangeListener(this);
	        p[33]=(ToggleButton)findViewById(R.id.pa32);p[33].setOnCheckedChangeListener(this);
	        p[34]=(ToggleButton)findViewById(R.id.pa33);p[34].setOnCheckedChangeListener(this);
	        p[35]=(ToggleButton)findViewById(R.id.pa34);p[35].setOnCheckedChangeListener(this);
	        p[36]=(ToggleButton)findViewById(R.id.pa35);p[36].setOnCheckedChangeListener(this);
	        p[37]=(ToggleButton)findViewById(R.id.pa36);p[37].setOnCheckedChangeListener(this);
	        p[38]=(ToggleButton)findViewById(R.id.pa37);p[38].setOnCheckedChangeListener(this);
	        p[39]=(ToggleButton)findViewById(R.id.pa38);p[39].setOnCheckedChangeListener(this);
	        p[40]=(ToggleButton)findViewById(R.id.pa39);p[40].setOnCheckedChangeListener(this);
	        p[41]=(ToggleButton)findViewById(R.id.pa40);p[41].setOnCheckedChangeListener(this);
	        p[42]=(ToggleButton)findViewById(R.id.pa41);p[42].setOnCheckedChangeListener(this);
	        p[43]=(ToggleButton)findViewById(R.id.pa42);p[43].setOnCheckedChangeListener(this);
	        p[44]=(ToggleButton)findViewById(R.id.pa43);p[44].setOnCheckedChangeListener(this);
	        p[45]=(ToggleButton)findViewById(R.id.pa44);p[45].setOnCheckedChangeListener(this);
	        p[46]=(ToggleButton)findViewById(R.id.pa45);p[46].setOnCheckedChangeListener(this);
	        p[47]=(ToggleButton)findViewById(R.id.pa46);p[47].setOnCheckedChangeListener(this);
	        p[48]=(ToggleButton)findViewById(R.id.pa47);p[48].setOnCheckedChangeListener(this);
	        p[49]=(ToggleButton)findViewById(R.id.pa48);p[49].setOnCheckedChangeListener(this);
	        p[50]=(ToggleButton)findViewById(R.id.pa49);p[50].setOnCheckedChangeListener(this);
	        p[51]=(ToggleButton)findViewById(R.id.pa50);p[51].setOnCheckedChangeListener(this);
	        p[52]=(ToggleButton)findViewById(R.id.pa51);p[52].setOnCheckedChangeListener(this);
	        p[53]=(ToggleButton)findViewById(R.id.pa52);p[53].setOnCheckedChangeListener(this);
	        p[54]=(ToggleButton)findViewById(R.id.pa53);p[54].setOnCheckedChangeListener(this);
	        p[55]=(ToggleButton)findViewById(R.id.pa54);p[55].setOnCheckedChangeListener(this);
	        p[56]=(ToggleButton)findViewById(R.id.pa55);p[56].setOnCheckedChangeListener(this);
	        p[57]=(ToggleButton)findViewById(R.id.pa56);p[57].setOnCheckedChangeListener(this);
	        p[58]=(ToggleButton)findViewById(R.id.pa57);p[58].setOnCheckedChangeListener(this);
	        p[59]=(ToggleButton)findViewById(R.id.pa58);p[59].setOnCheckedChangeListener(this);
	        p[60]=(ToggleButton)findViewById(R.id.pa59);p[60].setOnCheckedChangeListener(this);
	        p[61]=(ToggleButton)findViewById(R.id.pa60);p[61].setOnCheckedChangeListener(this);
	        p[62]=(ToggleButton)findViewById(R.id.pa61);p[62].setOnCheckedChangeListener(this);
	        p[63]=(ToggleButton)findViewById(R.id.pa62);p[63].setOnCheckedChangeListener(this);
	        p[64]=(ToggleButton)findViewById(R.id.pa63);p[64].setOnCheckedChangeListener(this);
	        p[65]=(ToggleButton)findViewById(R.id.pa64);p[65].setOnCheckedChangeListener(this);
	        p[66]=(ToggleButton)findViewById(R.id.pa65);p[66].setOnCheckedChangeListener(this);

	        	   texview1=(TextView)findViewById(R.id.textView11);
	  	            texview2=(TextView)findViewById(R.id.textView2);
	  	            texview3=(TextView)findViewById(R.id.textView3);
	  	          rn=(TextView)findViewById(R.id.rn);
	  	        gn=(TextView)findViewById(R.id.gn);
	  	      bn=(TextView)findViewById(R.id.bn);
	        // Each label takes the colour of the channel it names.
	        texview1.setTextColor(Color.RED);
	        texview2.setTextColor(Color.rgb(20, 200, 0));
	        texview3.setTextColor(Color.BLUE);

//checkbox
	            checbox1=(CheckBox)findViewById(R.id.checkBox1);
	            checbox1.setOnCheckedChangeListener(this);
	            checbox2=(CheckBox)findViewById(R.id.checkBox2);
	            checbox2.setOnCheckedChangeListener(this);

	            // All screen state lives in this one private preferences file, "datos".
	            datos=getSharedPreferences("datos", MODE_PRIVATE);
	            // A redeemed offer hides this frame from creation on. The same frame is hidden
	            // again on resume when "activar" is set.
	            if(datos.getBoolean("free", false)){
		            fbm.setVisibility(View.GONE);
	            }
//ui
	            bp1=datos.getBoolean("bp",true);
	        	bf1=datos.getBoolean("bf",false);
	        	bba1=datos.getBoolean("bb",false);
	        	bbe1=datos.getBoolean("bbe",false);
	        	bv1=datos.getBoolean("bv",false);
	        	Log.i("booleans",bp1+" "+bf1+" "+bba1);
	            // setChecked runs onCheckedChanged only when the state differs from the layout's.
	            // The explicit visibility calls below therefore give the same result whether or
	            // not the listener fired.
	            oc1.setChecked(bp1);
	            oc2.setChecked(bf1);
	            oc3.setChecked(bba1);
	            oc4.setChecked(bbe1);
	            oc5.setChecked(bv1);
	            if(bp1){
	            	bp.setVisibility(View.VISIBLE);
	            }else{
	            	bp.setVisibility(View.GONE);
	            }
	            
	            if(bf1){
	            	bf.setVisibility(View.VISIBLE);
	            }else{
	            	bf.setVisibility(View.GONE);
	            }
	            
	            if(bba1){
	            	bba.setVisibility(View.VISIBLE);
	            }else{
	            	bba.setVisibility(View.GONE);
	            }
	            
	            if(bbe1){
	            	bbe.setVisibility(View.VISIBLE);
	            }else{
	            	bbe.setVisibility(View.GONE);
	            }
	            
	            if(bv1){
	            	bv.setVisibility(View.VISIBLE);
	            }else{
	            	bv.setVisibility(View.GONE);
	            }

	            
	            
	            
//RGB
	   seekbar1=(SeekBar)findViewById(R.id.seekBar1);
	   seekbar2=(SeekBar)findViewById(R.id.seekBar2);
	   seekbar3=(SeekBar)findViewById(R.id.seekBar3);
	   seekbar9=(SeekBar)findViewById(R.id.seekBar9);
	   // Listeners are attached before setProgress is called further down, so restoring the stored
	   // progress colours the text through onProgressChanged.
	   seekbar1.setOnSeekBarChangeListener(this);
	   seekbar2.setOnSeekBarChangeListener(this);
	   seekbar3.setOnSeekBarChangeListener(this);
	   seekbar9.setOnSeekBarChangeListener(this);
	   
	   
//EdiT 
	   texto=(EditText)findViewById(R.id.editText1);
	   boton=(Button)findViewById(R.id.button1);
	   ScrollView SV_Main_REG = (ScrollView)findViewById(R.id.scrv);
		// Pushes the scroll view down by the smart-banner height in pixels so the top-aligned
		// banner does not cover it. This runs whether or not the banner is created later.
		RelativeLayout.LayoutParams lp2 = (LayoutParams) SV_Main_REG.getLayoutParams();
		lp2.topMargin = AdSize.SMART_BANNER.getHeightInPixels(this);
		SV_Main_REG.setLayoutParams(lp2);
		SV_Main_REG.requestLayout();
		SV_Main_REG.invalidate();
	   borrar=(Button)findViewById(R.id.borrar);	   
	   
	   boton.setOnClickListener(this);
	   borrar.setOnClickListener(this);
//FACEBOOK
	   botonfb=(Button)findViewById(R.id.botonfb);
	   botonfb.setOnClickListener(this);

//Resolucion	   
	   resolucion=(RadioGroup)findViewById(R.id.radioGroup2);
	   resolucion.setOnCheckedChangeListener(this);
	   radio6=(RadioButton)findViewById(R.id.radio6);
	   radio7=(RadioButton)findViewById(R.id.radio7);
	   radio8=(RadioButton)findViewById(R.id.radio8);
	   
//BANDERAS
	   banderaselegibles=(LinearLayout)findViewById(R.id.banderaselegibles);
	   int r,g,b,gris;
	   // The default text is the welcome string. onRedeemOffer acts only while the text still
	   // equals this same string.
	   String datosalmacenado=datos.getString("texto",getResources().getString(R.string.bienvenido));
	  // Defaults are r=255, g=0, b=0, so the text starts pure red, with 45 for "gris".
	  r= datos.getInt("r", 255);
	  g= datos.getInt("g",0);
	  b=datos.getInt("b", 0);
	  gris=datos.getInt("gris", 45);
	  seekbar1.setProgress(r);
	  seekbar2.setProgress(g);
	  seekbar3.setProgress(b);
	  seekbar9.setProgress(gris);
	  
	  texto.setText(datosalmacenado);
	  // "invertido" is restored before "fondo". If "fondo" is true, the checkBox2 handler then
	  // unchecks checbox1, which writes "invertido" false, so "fondo" wins.
	  checbox1.setChecked(datos.getBoolean("invertido", false));
	  checbox2.setChecked(datos.getBoolean("fondo", false));
	  

	        // Visibility is set here for both outcomes. When "fondo" is false, the checkBox2
	        // listener may not have fired at all.
	        if (datos.getBoolean("fondo", false)) {
	            banderaselegibles.setVisibility(View.VISIBLE);
	        } else {
	        	banderaselegibles.setVisibility(View.GONE);
	        }
	        
	        // The default 18 selects radio6. Each setChecked also fires the group listener, which
	        // writes the same value back. A stored value other than 18, 26 or 31 leaves the radios
	        // as the layout has them.
	        switch(datos.getInt("resol", 18)){
	        
	        case 18:
	        	radio6.setChecked(true);
	        	radio7.setChecked(false);
	        	radio8.setChecked(false);

	        	break;
	        	case 26:
	        		radio6.setChecked(false);
	        		radio7.setChecked(true);
	        		radio8.setChecked(false);

	        		break;
	        	case 31:
	        		radio6.setChecked(false);
	        		radio7.setChecked(false);
	        		radio8.setChecked(true);

	        		break;
        
	        }
	        
	// Restores the stored flag only when "fondo" is on. Checking it runs the flag handler, so a
	// locked index can raise the alert dialog at startup. The default index 0 is always allowed.
	if(checbox2.isChecked()){
		p[datos.getInt("bandera",0)].setChecked(true);
	}
	  
	
	  // The labels are set here as well, because setProgress with an unchanged value fires no
	  // callback.
	  rn.setText(""+seekbar1.getProgress());
	  gn.setText(""+seekbar2.getProgress());
	  bn.setText(""+seekbar3.getProgress());
// Start free app

	        relativemain=(RelativeLayout)findViewById(R.id.relativelay);
        // The AdView is only created when "free" is false at creation time. onResume, onPause and
        // onDestroy touch adView only when it was created.
        if(!datos.getBoolean("free", false)){
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(	RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(lp);
            relativemain.addView( adView);

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
	        // Start loading the ad in the background.
	        adView.loadAd(adRequest);	        
	       
        long randon=  Math.round( Math.random() * 3);
	  	Log.i("random",""+randon);
        // The interstitial is skipped only while "vienededisplay" is true. The lines below reset
        // it to false right after, so a true value suppresses the interstitial for one creation
        // only.
        if(!datos.getBoolean("vienededisplay", false)){
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	        AdRequest adRequest2 = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequest2);
	        // The interstitial is shown as soon as it finishes loading, over this screen, with no
	        // user action.
	        interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	            	super.onAdLoaded();
	                if (interstitial.isLoaded()) {
	                    interstitial.show();
	                    
	                }
	            }
	        });        	
        }
        	SharedPreferences.Editor editor2=datos.edit();
	    	editor2.putBoolean("vienededisplay", false);
	    	editor2.commit();
// end random ad
      }
// end free app
        if(datos.getBoolean("free", false)){
	        cambiariconos();
        }
	  	    }
		@Override
		protected void onResume() {
			super.onResume();
			if(adView != null){
				adView.resume();
			}
			// Reapplied on every resume because onCreate does not handle "activar". It hides flags
			// 54 to 56, shows 64 to 66, and gives the "b" backgrounds to 5 to 21, 58, 59 and 54 to
			// 56, the same indices this key unlocks.
			if(datos.getBoolean("activar", false)){
		            fbm.setVisibility(View.GONE);
			        p[54].setVisibility(View.GONE);
			        p[55].setVisibility(View.GONE);
			        p[56].setVisibility(View.GONE);
			        
			        p[64].setVisibility(View.VISIBLE);
			        p[65].setVisibility(View.VISIBLE);
			        p[66].setVisibility(View.VISIBLE);
			        p[5].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn5b));p[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn6b));p[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn7b));p[8].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn8b));p[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn9b));p[10].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn10b));
			        p[11].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn11b));p[12].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn12b));p[13].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn13b));p[14].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn14b));p[15].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn15b));p[16].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn16b));
			        p[17].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn17b));p[18].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn18b));p[19].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn19b));p[20].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn20b));p[21].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn21b));
			        p[58].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn58b));p[59].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn59b));
			        p[54].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn54b));p[55].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn55b));p[56].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn56b));
				}
		}
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The colour is rebuilt from all three bars, whichever one moved. Moving seekbar9 also
        // lands here but leaves the colour unchanged. Example: 255, 0, 0 gives red text and labels
        // "255", "0", "0".
        texto.setTextColor( Color.rgb(seekbar1.getProgress(), seekbar2.getProgress(), seekbar3.getProgress()));   
        rn.setText(""+seekbar1.getProgress());
        gn.setText(""+seekbar2.getProgress());
        bn.setText(""+seekbar3.getProgress());
        
    }
    /**
     * Left empty because the seek bar listener interface requires it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    @Override
	public void onClick(View v) {
    	// "activar" is committed before the share chooser opens, so the unlock does not depend on
    	// the user completing a share. The same changes as in onResume are then applied right
    	// away, so the screen updates without waiting for a resume.
    	if(v.getId()==R.id.botonfb){
			     SharedPreferences.Editor editor=datos.edit();
			     editor.putBoolean("activar", true);
			     editor.commit();
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.leddisplay");
			startActivity(Intent.createChooser(shareIntent, "Share..."));
	        fbm.setVisibility(View.GONE);
	        p[54].setVisibility(View.GONE);
	        p[55].setVisibility(View.GONE);
	        p[56].setVisibility(View.GONE);
	        
	        p[64].setVisibility(View.VISIBLE);
	        p[65].setVisibility(View.VISIBLE);
	        p[66].setVisibility(View.VISIBLE);
	        p[5].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn5b));p[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn6b));p[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn7b));p[8].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn8b));p[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn9b));p[10].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn10b));
	        p[11].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn11b));p[12].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn12b));p[13].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn13b));p[14].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn14b));p[15].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn15b));p[16].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn16b));
	        p[17].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn17b));p[18].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn18b));p[19].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn19b));p[20].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn20b));p[21].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn21b));
	        p[58].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn58b));p[59].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn59b));
	        p[54].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn54b));p[55].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn55b));p[56].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn56b));
		}    	
    	
	// Clears only the field and stores nothing. A later Back with an empty field keeps the old
	// stored text.
	if(v.getId()==R.id.borrar)	{
		texto.setText("");
	}
	// Saves under the same rule as onBackPressed, but this screen is not finished before
	// MainActivity starts.
	if(v.getId()==R.id.button1)	{
		if(!texto.getText().toString().equals("")){
		SharedPreferences.Editor editor=datos.edit();
		  editor.putString("texto",texto.getText().toString());
		  editor.putInt("r", seekbar1.getProgress());
		  editor.putInt("g", seekbar2.getProgress());
		  editor.putInt("b", seekbar3.getProgress());
		  editor.putInt("gris", seekbar9.getProgress());
		  editor.commit();
		}
		Intent backscroll=new Intent(this, MainActivity.class);
		startActivity(backscroll);
	}
	
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
// The five section handlers write their key and set visibility together. The third one uses key
// "bb", which onCreate also reads.
if(buttonView.getId()==R.id.ocultar1){
	Log.i("ejecutadoooooooooooooo","")	;
	Log.i("ejecutadoooooooooooooo","")	;
	Log.i("ejecutadoooooooooooooo","")	;
	Log.i("ejecutadoooooooooooooo","")	;
	Log.i("ejecutadoooooooooooooo","")	;
	Log.i("ejecutadoooooooooooooo","")	;

	SharedPreferences.Editor editor9=datos.edit();
	if(isChecked){
		bp.setVisibility(View.VISIBLE);
		editor9.putBoolean("bp", true);
		
	}else{
		bp.setVisibility(View.GONE);
		editor9.putBoolean("bp", false);
	}
	editor9.commit();
}
if(buttonView.getId()==R.id.ocultar2){
	SharedPreferences.Editor editor9=datos.edit();
	if(isChecked){
		bf.setVisibility(View.VISIBLE);
		editor9.putBoolean("bf", true);
		
	}else{
		bf.setVisibility(View.GONE);
		editor9.putBoolean("bf", false);
	}
	editor9.commit();
}
if(buttonView.getId()==R.id.ocultar3){
	SharedPreferences.Editor editor9=datos.edit();
	if(isChecked){
		bba.setVisibility(View.VISIBLE);
		editor9.putBoolean("bb", true);
		
	}else{
		bba.setVisibility(View.GONE);
		editor9.putBoolean("bb", false);
	}
	editor9.commit();
}
if(buttonView.getId()==R.id.ocultar4){
	SharedPreferences.Editor editor9=datos.edit();
	if(isChecked){
		bbe.setVisibility(View.VISIBLE);
		editor9.putBoolean("bbe", true);
		
	}else{
		bbe.setVisibility(View.GONE);
		editor9.putBoolean("bbe", false);
	}
	editor9.commit();
}
if(buttonView.getId()==R.id.ocultar5){
	SharedPreferences.Editor editor9=datos.edit();
	if(isChecked){
		bv.setVisibility(View.VISIBLE);
		editor9.putBoolean("bv", true);
		
	}else{
		bv.setVisibility(View.GONE);
		editor9.putBoolean("bv", false);
	}
	editor9.commit();
}	

// Stores the check state as "invertido" in both branches.
if(buttonView.getId()==R.id.checkBox1)	{
	if(isChecked){
		SharedPreferences.Editor editor=datos.edit();
	       editor.putBoolean("invertido", true);
	       editor.commit();
	}else{
		SharedPreferences.Editor editor=datos.edit();
	       editor.putBoolean("invertido", false);
	       editor.commit();		
	}
	
	}

// The two boxes exclude each other. Checking this one forces checbox1 off, greys it and makes it
// unclickable. Unchecking clears every flag toggle, but "bandera" keeps its last index for the
// next restore.
if(buttonView.getId()==R.id.checkBox2)	{
	if(isChecked){
		checbox1.setChecked(false);
		checbox1.setClickable(false);
		checbox1.setTextColor(Color.GRAY);
		banderaselegibles.setVisibility(View.VISIBLE);
		SharedPreferences.Editor editor=datos.edit();
		   editor.putBoolean("fondo", true);
		   editor.commit();
	}else{
		checbox1.setClickable(true);
		checbox1.setTextColor(Color.BLACK);
		banderaselegibles.setVisibility(View.GONE);
		SharedPreferences.Editor editor=datos.edit();
		   editor.putBoolean("fondo", false);
		   editor.commit();
		   
		   for(int l=0; l<p.length; l++){
			   p[l].setChecked(false);
			     }
		}
	
	}

// The loop finds the index of the toggle that fired. An uncheck event does nothing here.
for(int i=0; i<p.length; i++){
	if(buttonView.getId()==p[i].getId()){
		if(isChecked){
			// This loop also unchecks p[i] itself, which is why it is checked again at the end.
			// Other toggles that were on fire this handler with false, which does nothing.
			for(int l=0; l<p.length; l++){
				   p[l].setChecked(false);
				     }
			
			// Allowed without a dialog: with neither "free" nor "activar", indices 0 to 4, 57 and
			// 64 to 66. Otherwise those plus 5 to 21, 54 to 56, 58 and 59. Example: i=10 raises
			// the dialog until "activar" or "free" is set.
			if(!datos.getBoolean("free", false)){ //si es la app free
				if(!datos.getBoolean("activar", false)){ //si no tiene activado el facebook
					if(i!=0 && i!=1 && i!=2 && i!=3 && i!=4 && i!=57 && i!=64 && i!=65 && i!=66){
                        ask = new AlertDialog.Builder(this).create();
                        ask.setTitle(getResources().getText(R.string.tituloalert).toString());
                        ask.setMessage( getResources().getText(R.string.textoalert).toString() );
                        // The first button opens a store page through ACTION_VIEW. The second only
                        // dismisses the dialog.
                        ask.setButton( getResources().getText(R.string.descargar).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String url = "https://play.google.com/store/apps/details?id=com.example.leddisplay.pro";
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                    }
                                });
                        ask.setButton2( getResources().getText(R.string.cancelar).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        ask.show();					
					}
				}else{ //pues si tiene activado el facebook, algunas banderas mas son permitidas
					// Same list as the paid branch below: the base indices plus 5 to 21, 58, 59
					// and 54 to 56.
					if(i!=0 && i!=1 && i!=2 && i!=3 && i!=4 && i!=57 && i!=64 && i!=65 && i!=66 && 
							i!=5 && i!=6 && i!=7 && i!=8 && i!=9 && i!=10 && i!=11 && i!=12 && i!=13 && i!=14 && i!=15 && i!=16 && i!=17 && i!=18 && i!=19 && i!=20 && i!=21
							 && i!=58 && i!=59 && i!=54 && i!=55 && i!=56){ //las anteriores son las banderas permitidas con fb
						ask = new AlertDialog.Builder(this).create();
                        ask.setTitle(getResources().getText(R.string.tituloalert).toString());
                        ask.setMessage( getResources().getText(R.string.textoalert).toString() );
                        ask.setButton( getResources().getText(R.string.descargar).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String url = "https://play.google.com/store/apps/details?id=com.example.leddisplay.pro";
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                    }
                                });
                        ask.setButton2( getResources().getText(R.string.cancelar).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        ask.show();	
					}
				}
			}else{ // si es la app paga app
				if(i!=0 && i!=1 && i!=2 && i!=3 && i!=4 && i!=57 && i!=64 && i!=65 && i!=66 && 
						i!=5 && i!=6 && i!=7 && i!=8 && i!=9 && i!=10 && i!=11 && i!=12 && i!=13 && i!=14 && i!=15 && i!=16 && i!=17 && i!=18 && i!=19 && i!=20 && i!=21
						 && i!=58 && i!=59 && i!=54 && i!=55 && i!=56){ //las anteriores son las banderas permitidas
					ask = new AlertDialog.Builder(this).create();
                    ask.setTitle(getResources().getText(R.string.tituloalert).toString());
                    ask.setMessage( getResources().getText(R.string.textoalert).toString() );
                    ask.setButton( getResources().getText(R.string.descargar).toString(),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String url = "https://play.google.com/store/apps/details?id=com.example.leddisplay.pro";
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            });
                    ask.setButton2( getResources().getText(R.string.cancelar).toString(),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    ask.show();	
				}
			}
			
			
			// Runs whether or not a dialog was shown, so the choice is stored and checked even for
			// a locked flag.
			SharedPreferences.Editor editor=datos.edit();
		       editor.putInt("bandera", i);
		       editor.commit();
			p[i].setChecked(true);
		    }
	    }
	}

// end for bucle
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id rather than checkedId. An id outside the three
		// cases commits an empty edit.
		SharedPreferences.Editor editor=datos.edit();
		
		switch(group.getCheckedRadioButtonId()){

		case R.id.radio6:
			editor.putInt("resol", 18);
			break;
		case R.id.radio7:
			editor.putInt("resol", 26); 
			break;
		case R.id.radio8:
			editor.putInt("resol", 31);
			break;
		}	
		editor.commit();
}
	
@Override
protected void onPause() {
	// The ad is paused before the super call, mirroring onResume, which resumes it after super.
	if(adView != null){
		adView.pause();
	}
	super.onPause();
}

	@Override
	public void onRedeemOffer(Offer offer) {	

		// An offer arriving after the user changed the welcome text is ignored, and nothing is
		// stored. Each feature repeats the whole block, so an offer with two features shows two
		// dialogs, and an offer with none does nothing.
		if(texto.getText().toString().equals(getResources().getString(R.string.bienvenido))){
	// features of the offer the user redeemed
		for (Feature feature : offer.getFeatures())
		{
				      SharedPreferences.Editor editor=datos.edit();
				      editor.putBoolean("free", true);
				      editor.commit();
				      adView.setVisibility(View.GONE);
				      fbm.setVisibility(View.GONE);
				      cambiariconos();
				      
				      // reference of the redeemed feature
				      String featureRef = feature.getReference();
		   
		   feature.getValue();
		   
		   // Logs the feature reference only.
		   Log.i("esto es lo que muestra bastion ",featureRef);
		   
	       ask = new AlertDialog.Builder(this).create();
	        ask.setTitle("Led Scrolling Display");
	        ask.setMessage("Congrats, you unlocked the ad-free version and the flag pack thanks to AppGratis!");
	        ask.setButton( "Ok",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,
	                                        int which) {
	                    }
	                });
	        ask.show();
		   
		   
		}
	}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Passing this activity as the listener is what routes redeemed offers to onRedeemOffer.
		Bastion.onStart(this,this);
	}

	@Override
	protected void onStop() {
		// Bastion is told before the default stop handling runs.
		Bastion.onStop(this);
		super.onStop();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent goes to Bastion before the default handling.
		Bastion.onNewIntent(this, intent);
		super.onNewIntent(intent);
	}
	/**
	 * Gives the "b" backgrounds to indices 5 to 21, 58, 59 and 54 to 56. Unlike the "activar"
	 * path, it changes no visibility, so 54 to 56 stay shown and 64 to 66 keep their layout state.
	 */
	void cambiariconos(){
		   p[5].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn5b));p[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn6b));p[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn7b));p[8].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn8b));p[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn9b));p[10].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn10b));
	        p[11].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn11b));p[12].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn12b));p[13].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn13b));p[14].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn14b));p[15].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn15b));p[16].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn16b));
	        p[17].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn17b));p[18].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn18b));p[19].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn19b));p[20].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn20b));p[21].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn21b));
	        p[58].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn58b));p[59].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn59b));
	        p[54].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn54b));p[55].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn55b));p[56].setBackgroundDrawable(getResources().getDrawable(R.drawable.bn56b));
		
	}
}
