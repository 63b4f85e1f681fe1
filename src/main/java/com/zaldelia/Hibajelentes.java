/*
 * Screen where the user types a message and sends it to a server page chosen by oldal(), showing
 * the server's reply on screen. onCreate reads the username and version from preferences, loads an
 * ad banner and wires the send button. Each click builds an encrypted payload and starts a local
 * AsyncTask. That task shows a progress dialog, performs the GET off the UI thread, then writes
 * either the reply or a connection error into the output view.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Hibajelentes extends Activity {
	
    private AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hibajelentes);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Both values are read once in onCreate, with "ismeretlen" and "verzio" as fallbacks when
		// a preference is missing.
		final String név = sp.getString("username", "ismeretlen");
		final String ver = sp.getString("verzio", "verzio");
		Button küldés = (Button) findViewById(R.id.chatkuld);
		
		MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
		
		
		küldés.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				final EditText üzenet = (EditText) findViewById(R.id.uzenet);
				    try {
				    	kodol Kódolás = new kodol();
				    	// Pipes are removed from the message so they cannot shift the "|"
				    	// separated fields. For name "user1", message "a|b c" and version "1.0",
				    	// the text passed to encrypt is "user1|ab+c|1.0": name and message are
				    	// encoded separately, while the separators and the version stay raw.
				    	String cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(""+ név) + "|" + URLEncoder.encode((""+ üzenet.getText()).replace("|", "")) + "|" + ver));
	                    // oldal() is called at click time, so a subclass that overrides it posts
	                    // the same payload to its own page.
	                    String URL = new connect().url() + oldal() + "?cucc=" + cucc;
						class LongOperation2 extends AsyncTask<String, Void, Void> {
							private final HttpClient Client = new DefaultHttpClient();
							private String Content;
							private String Error = null;
							/**
							 * Built when the task is constructed on the UI thread and shown in
							 * onPreExecute, before the request starts.
							 */
							private ProgressDialog Dialog = new ProgressDialog(Hibajelentes.this);
							TextView uiUpdate = (TextView) findViewById(R.id.output);
						
							protected void onPreExecute() {

								Dialog.setMessage("Küldés...");
								Dialog.show();

							}
						
							@Override
							protected Void doInBackground(String... urls) {

								try {
	                                HttpGet httpget = new HttpGet(urls[0]);
	                                ResponseHandler<String> responseHandler = new BasicResponseHandler();
	                                // Runs on a background thread; any protocol or IO failure,
	                                // including an HTTP status of 300 or above, is stored in Error
	                                // rather than thrown.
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
								Dialog.cancel();
								// Error decides which branch runs: a fixed connection message is
								// shown on failure, and the raw server reply is shown on success.
								if(Error != null) {
									uiUpdate.setText(Html.fromHtml("Hiba, nincs kapcsolat!"));
								} else {
									Dialog.cancel();
									uiUpdate.setText(Content);
									// The input is cleared only on success, so a message that
									// failed to send stays in the box and can be resent.
									üzenet.setText("");
								}					
							}
						}
						new LongOperation2().execute(URL);
								
								
							
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		
		});	
		
	}
	
	/** The page the text is sent to (Otletek sends to its own). */
	protected String oldal() {
		return "android/hibajelentes.php";
	}

	/**
	 * Calls killProcess on the app's own pid, then lists the running app processes and calls
	 * killBackgroundProcesses for each process name.
	 */
	public void onKeyDown(){
		android.os.Process.killProcess(android.os.Process.myPid());
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List< RunningAppProcessInfo > pids = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo pid : pids) {
			am.killBackgroundProcesses(pid.processName);
		}

	}

}
