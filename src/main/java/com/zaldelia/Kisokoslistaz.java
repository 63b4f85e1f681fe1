/*
 * Menu of guide topics. Each of the seven buttons writes its own fixed page id into the preference
 * "melyikkisokost" and then opens Kisokos, which reads that key to choose the page to load. The
 * preference is the only channel between the two screens, so the write must finish before the
 * start call, and each later tap overwrites the previous id. The screen also loads a banner ad
 * with the same adsLoad identifier as the other screens.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Iterator;
import java.util.List;

public class Kisokoslistaz extends Activity implements View.OnClickListener{
	  public void onKeyDown() {
		    // Program bezárása, majd az összes activity lezárása 
		    android.os.Process.killProcess(android.os.Process.myPid());
		    ActivityManager am = (ActivityManager)getSystemService (ACTIVITY_SERVICE);
		    List l = am.getRunningAppProcesses();
		    Iterator i = l.iterator();
		    while(i.hasNext())
		    {
		        ActivityManager.RunningAppProcessInfo info =(ActivityManager.RunningAppProcessInfo)(i.next());
		        am.killBackgroundProcesses(info.processName); 
		            }
		      }
	@Override
	public void onClick(View v) {
		
	}
	  private ProgressDialog pDialog;
	  private AdView mAdView;
	  /**
	   * The button lookups need the layout set just above. Each id must exist in
	   * R.layout.kisokoslistaz, or the setOnClickListener calls below fail with a
	   * NullPointerException.
	   */
	  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		        setContentView(R.layout.kisokoslistaz);
		        
		        Button Vezetőség = (Button)findViewById(R.id.vezetoseg);
		        Button Jelentés = (Button)findViewById(R.id.jelentes);
		        Button Azindulás = (Button)findViewById(R.id.azindulas);
		        Button Általánosleírások = (Button)findViewById(R.id.altalanosleirasok);
		        Button Főállások = (Button)findViewById(R.id.foallasok);
		        Button Másodállások = (Button)findViewById(R.id.masodallasok);
		        Button GYIK = (Button)findViewById(R.id.gyik);
		        
		       // Initialises the ad SDK before the banner request below is built.
		       MobileAds.initialize(this, new adsLoad().adsNumber());
		        
		        mAdView = (AdView) findViewById(R.id.ad_view);
		        
		        AdRequest adRequest = new AdRequest.Builder().build();
		        mAdView.loadAd(adRequest);
		        
		        // Each listener reads the default preferences through this activity's context, the
		        // same store Kisokos reads, so both screens see one value.
		        Vezetőség.setOnClickListener(new View.OnClickListener(){
   	             public void onClick(View v) {
   	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
   	             SharedPreferences.Editor edit = sp.edit();
   	             edit.putString("melyikkisokost", "263683");
   	    
   	    		     // commit writes synchronously and returns only after the value is stored, so
   	    		     // Kisokos's onCreate reads this id rather than one left by an earlier tap.
   	    		     edit.commit();
   	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
   	    		     // setFlags replaces any existing flags with NO_ANIMATION alone, so Kisokos
   	    		     // opens without a transition. Each tap starts a new Kisokos instance on top
   	    		     // of this menu.
   	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   	    		     startActivity(i);
   	                          }
   	                 });
		        
		        // This is the same sequence as above with its own id. The seven ids run from
		        // 263683 to 263689, one per button, with none shared, so each topic maps to
		        // exactly one page.
		        Főállások.setOnClickListener(new View.OnClickListener(){
      	             public void onClick(View v) {
      	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
      	             SharedPreferences.Editor edit = sp.edit();
      	             edit.putString("melyikkisokost", "263687");
      	    
      	    		     edit.commit();
      	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
      	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      	    		     startActivity(i);
      	                          }
      	                 });
		        
		        Másodállások.setOnClickListener(new View.OnClickListener(){
         	             public void onClick(View v) {
         	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
         	             SharedPreferences.Editor edit = sp.edit();
         	             edit.putString("melyikkisokost", "263688");
         	    
         	    		     edit.commit();
         	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
         	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         	    		     startActivity(i);
         	                          }
         	                 });
		        
		        // Only the stored string differs between these listeners, so changing which page a
		        // button opens means changing just this literal.
		        Jelentés.setOnClickListener(new View.OnClickListener(){
         	             public void onClick(View v) {
         	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
         	             SharedPreferences.Editor edit = sp.edit();
         	             edit.putString("melyikkisokost", "263684");
         	    
         	    		     edit.commit();
         	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
         	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         	    		     startActivity(i);
         	                          }
         	                 });
		        
		        GYIK.setOnClickListener(new View.OnClickListener(){
         	             public void onClick(View v) {
         	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
         	             SharedPreferences.Editor edit = sp.edit();
         	             edit.putString("melyikkisokost", "263689");
         	    
         	    		     edit.commit();
         	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
         	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         	    		     startActivity(i);
         	                          }
         	                 });
		        
		        // The ids are stored as strings to match Kisokos's getString read. Storing one
		        // with putInt would make that read throw a ClassCastException.
		        Azindulás.setOnClickListener(new View.OnClickListener(){
         	             public void onClick(View v) {
         	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
         	             SharedPreferences.Editor edit = sp.edit();
         	             edit.putString("melyikkisokost", "263685");
         	    
         	    		     edit.commit();
         	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
         	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         	    		     startActivity(i);
         	                          }
         	                 });
		        
		        // This is the last of the seven. Adding a topic needs a new button in the layout,
		        // a new lookup above and a listener that writes its id and starts Kisokos in the
		        // same order.
		        Általánosleírások.setOnClickListener(new View.OnClickListener(){
         	             public void onClick(View v) {
         	             SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kisokoslistaz.this);
         	             SharedPreferences.Editor edit = sp.edit();
         	             edit.putString("melyikkisokost", "263686");
         	    
         	    		     edit.commit();
         	    		     Intent i = new Intent(Kisokoslistaz.this, Kisokos.class);
         	    		     i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         	    		     startActivity(i);
         	                          }
         	                 });
		  }
}
