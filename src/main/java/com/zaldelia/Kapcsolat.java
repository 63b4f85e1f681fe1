/*
 * Contact screen with three actions: send a star rating to the server, open Hibajelentes, or open
 * Otletek. The rating button encrypts the username, rating and version into one query parameter
 * and starts a LongOperation task. That task performs the GET off the UI thread and writes either
 * the server reply or a fixed failure message into the ertekelt view. The other two buttons only
 * start their activities, with transition animation turned off.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Kapcsolat extends Activity {
	private AdView mAdView;
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    setContentView(R.layout.kapcsolat);
	    super.onCreate(savedInstanceState);
	    Button Értékelésgomb = (Button) findViewById(R.id.ertekelgomb);
	    Button Hibajelentgomb = (Button) findViewById(R.id.hibajelentes);
	    Button Ötletekgomb = (Button) findViewById(R.id.otletek);
	    final RatingBar Értékel = (RatingBar) findViewById(R.id.ertekeles);
	    MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
	    Értékelésgomb.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View view) {
	    		 try {
	         		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Kapcsolat.this);
	         		final String név = sp.getString("username", "ismeretlen");
	         		final String ver = sp.getString("verzio", "verzio");
	         		// getRating returns a float, and String.valueOf keeps its decimal form: four
	         		// stars gives "4.0" and half steps give values such as "4.5".
	         		float érték = Értékel.getRating();
	         		String értékstring = String.valueOf(érték);
	         		kodol Kódolás = new kodol();
	         		// Unlike Hibajelentes, the whole joined string is URL-encoded, so the
	         		// separators are escaped too: "user1|4.5|1.0" becomes "user1%7C4.5%7C1.0"
	         		// before encryption.
	         		String cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode("" + név + "|" + értékstring + "|" + ver)));
	         		String URL = new connect().url() + "android/kapcsolat.php?cucc=" + cucc;

	         		
	         		// A new task is created on every click, because an AsyncTask can be executed
	         		// only once; repeated clicks each send their own request.
	         		new LongOperation().execute(URL);
	         		
					} catch (Exception e) {
						e.printStackTrace();
					}
	    	}
	 
	    });
	    
	    Hibajelentgomb.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View view) {
	    		Intent i = new Intent(Kapcsolat.this, Hibajelentes.class);
	    		// Suppresses the transition animation when the new screen opens.
	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    		startActivity(i);
	    	}
	 
	    });
	    
	    Ötletekgomb.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View view) {
	    		Intent i = new Intent(Kapcsolat.this, Otletek.class);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    		startActivity(i);
	    	}
	 
	    });

	    
	    
    }

	/**
	 * Calls killProcess on the app's own pid, then calls killBackgroundProcesses for each running
	 * app process name.
	 */
	public void onKeyDown(){
		android.os.Process.killProcess(android.os.Process.myPid());
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List< RunningAppProcessInfo > pids = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo pid : pids) {
		  am.killBackgroundProcesses(pid.processName);
		  }

		}
	private class LongOperation extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(Kapcsolat.this);
		/**
		 * Looked up when the task is constructed, after setContentView has run, so it resolves to
		 * the rating result view.
		 */
		TextView uiUpdate = (TextView) findViewById(R.id.ertekelt);
	
		
		@Override
		protected Void doInBackground(String... urls) {

			try {
				HttpGet httpget = new HttpGet(urls[0]); 
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// Runs on a background thread; any protocol or IO failure, including an HTTP
				// status of 300 or above, is stored in Error instead of being thrown.
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();	
			// A non-null Error shows the fixed failure text; otherwise the server's reply is shown
			// as it was returned.
			if (Error != null) {
				uiUpdate.setText(Html.fromHtml("Hiba, nem sikerült kommunikálni a szerverrel! (Internetkapcsolat hiánya, vagy ideiglenesen nem érhető el a szerver)"));
			}else {
				uiUpdate.setText(Content);}
		}
    }
	      
}
