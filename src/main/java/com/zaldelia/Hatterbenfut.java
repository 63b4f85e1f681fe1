/*
 * Runs in the background while the app is open, polling the server on a timer to check for new
 * private messages and to report the user as online. onCreate reads the stored username once and
 * starts a Timer. Each tick is handed through a Handler to the thread that created the service,
 * where two encrypted request URLs are built and passed to two AsyncTasks. Vaneufczenet raises a
 * notification that opens PM when the server answers "1", and munkamenetadd only fires its
 * request. onDestroy cancels the Timer, which stops the polling.
 */
package com.zaldelia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;

import com.fayrpg.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Hatterbenfut extends Service {
	/**
	 * Created in onCreate and cancelled in onDestroy; it is the only handle that stops the
	 * periodic polling.
	 */
	private Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
	    // Returning null means callers can start this service but cannot bind to it.
	    return null;
	}
	
	@Override
	public void onCreate() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once at creation, so a later username change applies only after the service is
		// recreated; a missing preference falls back to "ismeretlen".
		final String név = sp.getString("username", "ismeretlen");
		timer = new Timer();
		// The Handler is tied to the thread running onCreate, the main thread for a service, so
		// posted runnables run there rather than on the Timer thread.
		final Handler mHandler = new Handler();
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				kodol Kódolás = new kodol();
				String cucc = null;
				try {
					 // The username plus a "|ujpm" tag is URL-encoded, passed through kodol's
					 // encrypt and bytesToHex, and sent as the single cucc query parameter; the
					 // online.php URL below follows the same scheme with "|add".
					 cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(név +"|ujpm")));
					 String URL = new connect().url() + "android/PM.php?cucc=" + cucc;
					 String cucc2 = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(név +"|add")));
					 String URL2 = new connect().url() + "android/online.php?cucc=" + cucc2;
					
					 new Vaneufczenet().execute(URL);
					 new munkamenetadd().execute(URL2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				    
				
			}
		};
		// Checks for new private messages and refreshes the online session every 40 seconds
		timer.scheduleAtFixedRate(new TimerTask(){
		  public void run() {
		   // The first tick has a delay of 0, so a check happens as soon as the service starts.
		   mHandler.post(mUpdateResults);
		  }}, 0, 40*1000);
	}

	@Override
	public void onDestroy() {
		// Stops future ticks; requests already handed to an AsyncTask still finish.
		timer.cancel();
		super.onDestroy();
	}
	
	private class Vaneufczenet extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;

		@Override
		protected Void doInBackground(String... urls) {

			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a
				// failed request never reaches the notification code; BasicResponseHandler also
				// throws for HTTP status 300 and above.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (Error == null) {
				// Markup is stripped before comparing, so only a body whose text is exactly "1"
				// counts as a new message; any other reply is silently ignored.
				if (Html.fromHtml(Content).toString().equals("1")){
					int icon = R.drawable.uzenet;
					CharSequence ticker = "FayRPG - Új PM üzenet!";
					long starttime = System.currentTimeMillis();
					 
					Notification felugróablak = new Notification(icon,ticker,starttime);
					Intent j = new Intent(Hatterbenfut.this, PM.class);
					j.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					j.setAction(Intent.ACTION_VIEW);
					PendingIntent pi = PendingIntent.getActivity(Hatterbenfut.this, 0, j,0);
					felugróablak.setLatestEventInfo(getApplicationContext(),"FayRPG applikáció","Új PM üzeneted érkezett!",pi);
					felugróablak.defaults |= Notification.DEFAULT_VIBRATE;
					felugróablak.defaults |= Notification.DEFAULT_LIGHTS;
					felugróablak.defaults |= Notification.DEFAULT_SOUND;
					NotificationManager mynotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					// The fixed id 5 makes each new notification replace the previous one instead
					// of stacking.
					mynotificationManager.notify(5, felugróablak);
						
				}
	    	}
	    }
	}
	/**
	 * Reports the user as online; the response is stored in Content but never read.
	 */
	private class munkamenetadd extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;

		@Override
		protected Void doInBackground(String... urls) {

			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

	}
	
}
