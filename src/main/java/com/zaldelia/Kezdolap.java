/*
 * Builds the home screen after login. It reads the saved version, user name and role from the
 * default shared preferences and shows them. It hides the admin entries for the ordinary roles,
 * loads a banner ad, and wires each menu button to open its screen without a transition animation.
 * In parallel, the inner Szerverfute task fetches a status address off the UI thread and, once
 * back on it, writes a coloured running or not-running line into the status label. Preferences are
 * the shared state: "username", "admin" and "verzio" must be stored before this screen opens, or
 * the defaults below are shown.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ixnetro.Alforum;
import com.Ixnetro.Legutobbiforumhsz;
import com.zaldelia.Admin.Adminchatbox;
import com.zaldelia.Admin.Adminmenu;
import com.zaldelia.Karakter.Karakterlistaz;
import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Kezdolap extends Activity{
	private static final String TAG=Kezdolap.class.getName();
	
	TextView üdvözlő;
	Button PM;
	Button karakteradatok;
	Button jarmujavito;
	Button szerveradatok;
	Button chatbox;
	Button adminchatbox;
	Button pmuzenetek;
	
	            private static ArrayList<Activity> activities = new ArrayList<Activity>();
	  private ProgressDialog pDialog;
	    private AdView mAdView;
	 @Override
         protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        // The layout must be set before every findViewById below, including the one in
        // Szerverfute's field initializer, or those lookups return null.
        setContentView(R.layout.kezdolap); 
        
      //verziószám
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "verzio" key falls back to the literal "verzio", so the label then reads
        // "Verzió: verzio".
        String ver=sp.getString("verzio", "verzio");
        TextView verzió = (TextView) findViewById(R.id.textView2);
        verzió.setText("Verzió: "+ver);
    
      String név=sp.getString("username", "ismeretlen");
      String adminszint=sp.getString("admin", "Hiba");
     //Online
      
      String URL = System.getProperty("status.url", "http://status.example/samplauncher/ping.php"); 
      
  	// The address comes from the system property "status.url" when one is set, otherwise from the
  	// default given with it; only the first execute argument is read. The task is started before
  	// the buttons are wired and finishes asynchronously, so the status label can change at any
  	// time after onCreate returns.
  	new Szerverfute().execute(URL);
  	//mentettneve
  	String mentettnév=sp.getString("névmentve", "");
  	String mentettjelszó=sp.getString("jelszómentve", "");
  	
  	// getString gives the default "" for a missing key. If the saved name or the saved password is
  	// empty, both keys are rewritten as "", so a name saved without a password, or the reverse, is
  	// cleared as well.
  	if(mentettnév.equals("") || mentettjelszó.equals("")){
  		// commit writes synchronously, so both cleared keys are stored before the rest of onCreate
  		// runs.
  		SharedPreferences.Editor edit = sp.edit();
    	edit.putString("névmentve", "");
    	edit.putString("jelszómentve", "");
    	edit.commit();
  	}
  	// The ad SDK is initialised with the identifier from adsLoad before the banner's first
  	// request; the request uses only the builder's default settings.
  	MobileAds.initialize(this, new adsLoad().adsNumber());
      mAdView = (AdView) findViewById(R.id.ad_view);
      
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      
      karakteradatok = (Button)findViewById(R.id.frissit);
      
      final Button felhasználó = (Button)findViewById(R.id.button6);
      
      final Button adminmenü = (Button)findViewById(R.id.admin);
      
      final Button kapcsolat = (Button)findViewById(R.id.kapcs);
      
      final Button verziógomb = (Button)findViewById(R.id.verzio);
      
      final Button Fórum = (Button)findViewById(R.id.forum);
      
      final Button Hírek = (Button)findViewById(R.id.hirek);
      
      final Button Legutóbbifórumhsz = (Button)findViewById(R.id.legutobbiforumhsz);
      
      final Button Szavazás = (Button)findViewById(R.id.szavazas);
     
      szerveradatok = (Button)findViewById(R.id.button4);
     
      
      chatbox = (Button)findViewById(R.id.kuldes);
      adminchatbox = (Button)findViewById(R.id.adminchatbox);
      
      Button szabályzat = (Button)findViewById(R.id.szabalyzat);
      
      Button kisokos = (Button)findViewById(R.id.kisokos);
      
       PM = (Button)findViewById(R.id.button2);
      pmuzenetek = (Button)findViewById(R.id.button2);
      jarmujavito = (Button)findViewById(R.id.button5);
      
      üdvözlő =(TextView)findViewById(R.id.textView3);
      ImageView adminchatboxkép =(ImageView)findViewById(R.id.skin);
      ImageView adminmenüikon =(ImageView)findViewById(R.id.imageView10);
      // With nothing stored, the defaults give a first line "Üdv ismeretlen" and a second line
      // "[Hiba]".
      üdvözlő.setText("Üdv "+név+"\n["+adminszint+"]" );
      
      
      // Admin controls are hidden only for the exact roles "Játékos" and "VIP". Any other stored
      // value, including the "Hiba" default when no role was saved, leaves them visible.
      if(adminszint.equals("Játékos")||adminszint.equals("VIP")){
    	// The buttons use GONE so the layout closes their gap, while the icons use INVISIBLE and
    	// keep their space.
    	adminchatbox.setVisibility(View.GONE);
    	adminchatboxkép.setVisibility(View.INVISIBLE);
    	adminmenü.setVisibility(View.GONE);
    	adminmenüikon.setVisibility(View.INVISIBLE);
      }
      
      
      
      // Each listener below follows one pattern: build an explicit intent for the target screen,
      // replace its flags with FLAG_ACTIVITY_NO_ANIMATION so no transition plays, and start it,
      // leaving this screen beneath the new one.
      karakteradatok.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Karakterlistaz.class);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	   			startActivity(i);
	   		
    	       }
    	});
      
      
      
      felhasználó.setOnClickListener(new View.OnClickListener() {
  		@Override
  	       public void onClick(View v) {
  	    	 Intent i = new Intent(Kezdolap.this,Felhasznalo.class);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	   			startActivity(i);
	   		
  	       }
  	});
      
      szerveradatok.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Szerveradatok.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});
      
      chatbox.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Chatbox.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});
      
      
      
      // This button is GONE for the roles "Játékos" and "VIP", so the listener can fire only for
      // other role values.
      adminchatbox.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Adminchatbox.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});

      PM.setOnClickListener(new View.OnClickListener() {
          @Override
             public void onClick(View v) {
                 // In a class literal the name is read as a type, so PM.class names the PM
                 // activity class, not the PM button field.
                 Intent i = new Intent(Kezdolap.this,PM.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                       startActivity(i);
                   
                }
     });
		jarmujavito.setOnClickListener(new View.OnClickListener() {
          @Override
             public void onClick(View v) {
                 // As with PM, jarmujavito.class refers to the type, not the Button field of the
                 // same name.
                 Intent i = new Intent(Kezdolap.this,jarmujavito.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                       startActivity(i);
                   
                }
     });
		
		
		
		
		
		szabályzat.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Szabalyzat.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});
		
		
		kisokos.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Kisokoslistaz.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});
		
		
		// Like the admin chatbox, this button is hidden for "Játékos" and "VIP", so only other
		// roles can reach the admin menu.
		adminmenü.setOnClickListener(new View.OnClickListener() {
      		@Override
      	       public void onClick(View v) {
      	    	 Intent i = new Intent(Kezdolap.this,Adminmenu.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
      	       }
      	});
      
      kapcsolat.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Kapcsolat.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
      
      verziógomb.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {// Verzió
    	    	 Intent i = new Intent(Kezdolap.this,Verzioinfo.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
 
      Fórum.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Alforum.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
      
      Hírek.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Hirek.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
      
      Legutóbbifórumhsz.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Legutobbiforumhsz.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
      
      Szavazás.setOnClickListener(new View.OnClickListener() {
    		@Override
    	       public void onClick(View v) {
    	    	 Intent i = new Intent(Kezdolap.this,Szavazasok.class);
    	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	   			startActivity(i);
    	   		
    	       }
    	});
         }
	
	 /**
	  * Shows a modal information dialog with the info2 icon. A null title leaves the dialog
	  * without one, while the message is always set. Pressing "Értem!" shows a long toast, and the
	  * builder's default handling closes the dialog.
	  */
	 public void Felugróablak(String Cím,String szoveg){
    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 	if( Cím!=null ) { builder.setTitle(Cím); }
		 	builder.setMessage(szoveg);
		 	builder.setIcon(R.drawable.info2);
		 	builder.setPositiveButton("Értem!", new DialogInterface.OnClickListener() {
		 	public void onClick(DialogInterface dialog, int id) {
		 	Toast.makeText(getApplicationContext(), "Az üzenet többé nem jelenik meg, kellemes időtöltést!", Toast.LENGTH_LONG).show();
			    	  }
			    });
		 
		 builder.show();
    }
	 
	 /**
	  * Fetches the status body on a background thread and maps it onto the status label. The label
	  * is looked up in the field initializer when the task is constructed, which happens on the UI
	  * thread in onCreate after setContentView.
	  */
	 private class Szerverfute extends AsyncTask<String, Void, Void> {
		 /**
		  * Each task instance gets its own client, and an AsyncTask instance can be executed only
		  * once, so every status check needs a new Szerverfute.
		  */
		 private final HttpClient Client = new DefaultHttpClient();
		 private String Content;
		 private String Error = null;
		 TextView szerverstatus = (TextView)findViewById(R.id.szerverallapot);
		 @Override
		 protected Void doInBackground(String... urls) {
	
		         try {
	
		             HttpGet httpget = new HttpGet(urls[0]);
	
		             ResponseHandler<String> responseHandler = new BasicResponseHandler();
		             // BasicResponseHandler returns the body as a string for a status below 300.
		             // For any other status it throws HttpResponseException, a subclass of
		             // ClientProtocolException, so a server error lands in the first catch.
		             Content = Client.execute(httpget, responseHandler);
		             
		         } catch (ClientProtocolException e) {
		             Error = e.getMessage();
		             // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so on a
		             // failed request the label keeps whatever text the layout gave it.
		             cancel(true);
		         } catch (IOException e) {
		             Error = e.getMessage();
		             cancel(true);
		         }
			
		     return null;
		 }

		 protected void onPostExecute(Void unused) {
		     // NOTE: You can call UI Element here.
			
		     if (Error == null) {

		     
		    	 // Only an exact body of "1" or "0" changes the label; for example "1\n" or an
		    	 // empty body matches neither and leaves the label untouched.
		    	 if(Content.equals("1"))
		    	 {
		    		 // The "Szerver: " prefix is near-white, the state is green "Fut" for "1", and
		    		 // it is red "Nem fut" for "0".
		    		 szerverstatus.setText(Html.fromHtml("<font color=\"#fffdfb\">Szerver: </font>"+"<font color=\"#00FF00\">Fut</font>"));
			    	
		    	 }
		    	 else if(Content.equals("0"))
		    	 {
		    		 szerverstatus.setText(Html.fromHtml("<font color=\"#fffdfb\">Szerver: </font>"+"<font color=\"#FF0000\">Nem fut</font>"));
		    	 }
		     }
		 }
		}
	}
