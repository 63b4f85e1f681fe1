/*
 * Shows a screen of buttons for two characters, each labelled from a server response keyed by the
 * stored username. onCreate loads a banner ad, turns the username into an encoded query value, and
 * starts eight AsyncTask subclasses: four against karakter1.php and four against karakter2.php,
 * one per button (Adat, Fizetés, Napló, Frakció). Each task downloads its URL as a string off the
 * UI thread. Then, on the UI thread, it either writes an error into the shared output TextView, or
 * labels its button with the body, disables it when the body is "Nincs", and wires it to open a
 * matching activity. The tasks share only the activity's views.
 */
package com.zaldelia.Karakter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldelia.adsLoad;
import com.zaldelia.connect;
import com.zaldelia.kodol;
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

public class Karakterlistaz extends Activity {

	private com.google.android.gms.ads.AdView mAdView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This must come before the tasks are constructed below, because each task's field
		// initializers call findViewById, which finds the buttons only once this layout is set.
		setContentView(R.layout.karakterlistaz);

		// Initializes Mobile Ads with the string returned by adsLoad before the banner request is
		// loaded into the ad view.
		MobileAds.initialize(this, new adsLoad().adsNumber());
		mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Falls back to "ismeretlen" when no username has been saved, so the requests below still
		// run with that value.
		String név = PreferenceManager.getDefaultSharedPreferences(this).getString("username", "ismeretlen");
		try {
			kodol Kódolás = new kodol();
			// The username is URL-encoded, passed through kodol's encrypt, and the resulting bytes
			// are turned to text by kodol.bytesToHex; the same cucc value is sent to both scripts.
			String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))));
			String url1 = new connect().url()+"android/karakter1.php"+"?cucc=" + cucc;
			String url2 = new connect().url()+"android/karakter2.php"+"?cucc=" + cucc;
			// On API 11 and later, execute() queues tasks on AsyncTask's shared serial executor,
			// so these requests run one at a time in this order. The four url1 tasks request the
			// identical URL, and each labels a different button with the body it gets back.
			new Karakter1adatok().execute(url1);
			new Karakter2adatok().execute(url2);
			new Karakter1fizetesadat().execute(url1);
			new Karakter2fizetesadat().execute(url2);
			new Karakter1naploadat().execute(url1);
			new Karakter2naploadat().execute(url2);
			new Karakter1frakcioadat().execute(url1);
			new Karakter2frakcioadat().execute(url2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends this app's process by its own pid, then asks ActivityManager to kill the background
	 * processes of each entry in the running-process list. It has no parameters, so it does not
	 * override Activity.onKeyDown(int, KeyEvent) and runs only when called directly.
	 */
	public void onKeyDown () {
		android.os.Process.killProcess( android.os.Process.myPid());
		ActivityManager am = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo aProcList : procList) {
			am.killBackgroundProcesses(aProcList.processName);
		}
	}

	/**
	 * Fetches the faction text for character 2 from url2 and applies it to the karakter2frakcio
	 * button; it is the only task here that shows its progress dialog.
	 */
	private class Karakter2frakcioadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		/**
		 * Resolved when the task is constructed in onCreate, on the UI thread, after
		 * setContentView.
		 */
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter2frakció = (Button) findViewById(R.id.karakter2frakcio);


		/**
		 * Runs on the UI thread inside execute(), so the dialog appears at once in onCreate even
		 * though, with serial execution, this request runs last; it stays up until this task's
		 * onPostExecute.
		 */
		protected void onPreExecute() {
			Dialog.setMessage("Betöltés");
			Dialog.show();
		}

		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String for 2xx responses and throws
				// HttpResponseException, a ClientProtocolException, for status 300 and above, so
				// HTTP errors land in Hiba just like network failures.
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			// A non-null Hiba means the request failed: the shared output view gets the error text
			// and the button is left unchanged.
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				// Clears the shared output view, which also wipes an error written by an earlier
				// task; for example, if the napló request failed but this one succeeded, no error
				// text remains.
				uiUpdate.setText(Html.fromHtml(""));
				Karakter2frakció.setText(Html.fromHtml("Frakció - " + Content));
				// Disables the button when the body is "Nincs" either after HTML parsing or as the
				// raw string. A body of "<b>Nincs</b>" renders to "Nincs" and matches the first
				// test.
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter2frakció.setClickable(false);
					Karakter2frakció.setEnabled(false);
				}
				// The listener is attached even to a disabled button, but a disabled view does not
				// deliver clicks, so the target activity opens only for other responses.
				Karakter2frakció.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter2frakcio.class);
						// setFlags replaces any flags already on the intent; this one opens the
						// next screen without a transition animation.
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
			}
		});
			}
		}
	}

	/**
	 * Fetches the faction text for character 1 from the url1 URL. This task has no
	 * onPreExecute, so the dismiss call below acts on a dialog that was never shown.
	 */
	private class Karakter1frakcioadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter1frakció = (Button) findViewById(R.id.karakter1frakcio);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				// The label is "Frakció - " followed by the server body, parsed as HTML so tags in
				// the response format the text instead of appearing literally.
				Karakter1frakció.setText(Html.fromHtml("Frakció - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter1frakció.setClickable(false);
					Karakter1frakció.setEnabled(false);
				}
				Karakter1frakció.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter1frakcio.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Follows the same fetch-and-label flow for the karakter2naplo button, opening the
	 * Karakter2naplo activity; it requests url2, the same URL as the other character 2 tasks.
	 */
	private class Karakter2naploadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter2naplo = (Button) findViewById(R.id.karakter2naplo);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// The result is stored in a field rather than returned, because onPostExecute
				// receives only the unused Void and must read Content and Hiba from the task
				// itself.
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter2naplo.setText(Html.fromHtml("Napló - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter2naplo.setClickable(false);
					Karakter2naplo.setEnabled(false);
				}
				Karakter2naplo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter2naplo.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Labels the karakter1naplo button with "Napló - " plus the url1 body and opens Karakter1naplo
	 * on click.
	 */
	private class Karakter1naploadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter1naplo = (Button) findViewById(R.id.karakter1naplo);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			// Each task keeps its own Hiba, so one task's failure does not stop the others from
			// labelling their buttons.
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter1naplo.setText(Html.fromHtml("Napló - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter1naplo.setClickable(false);
					Karakter1naplo.setEnabled(false);
				}
				Karakter1naplo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter1naplo.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Labels the karakter2fizetes button with "Fizetés - " plus the url2 body and opens
	 * Karakter2fizetes on click.
	 */
	private class Karakter2fizetesadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter2fizetes = (Button) findViewById(R.id.karakter2fizetes);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			// The error path only writes the shared output view; under serial execution, a later
			// task that succeeds clears it again in its own onPostExecute.
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter2fizetes.setText(Html.fromHtml("Fizetés - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter2fizetes.setClickable(false);
					Karakter2fizetes.setEnabled(false);
				}
				Karakter2fizetes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter2fizetes.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Labels the karakter1fizetes button with "Fizetés - " plus the url1 body and opens
	 * Karakter1fizetes on click.
	 */
	private class Karakter1fizetesadat extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter1fizetes = (Button) findViewById(R.id.karakter1fizetes);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter1fizetes.setText(Html.fromHtml("Fizetés - " + Content));
				// The comparison is exact, so a body such as "Nincs " with a trailing space or
				// "nincs" in lower case leaves the button enabled.
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter1fizetes.setClickable(false);
					Karakter1fizetes.setEnabled(false);
				}
				Karakter1fizetes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter1fizetes.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Labels the karakter2 button with "Adat - " plus the url2 body. It records failures in a
	 * field named Error, which within this class hides java.lang.Error.
	 */
	private class Karakter2adatok extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter2 = (Button) findViewById(R.id.karakter2);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Error != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter2.setText(Html.fromHtml("Adat - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter2.setClickable(false);
					Karakter2.setEnabled(false);
				}
				Karakter2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Karakterlistaz.this, Karakter2.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				});


			}
		}
	}

	/**
	 * This is the first task queued in onCreate, so under serial execution its request runs before
	 * the others and its onPostExecute is the first to touch the output view.
	 */
	private class Karakter1adatok extends AsyncTask<String, Void, Void> {
		/**
		 * Each task builds its own DefaultHttpClient, so no connections or cookies are shared
		 * among the eight requests.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Hiba = null;
		private ProgressDialog Dialog = new ProgressDialog(Karakterlistaz.this);
		TextView uiUpdate = (TextView) findViewById(R.id.output);
		Button Karakter1 = (Button) findViewById(R.id.karakter1);


		protected Void doInBackground(String... args) {
			try {
				HttpGet httpget = new HttpGet(args[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Hiba = e.getMessage();
			} catch (IOException e) {
				Hiba = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Hiba != null) {
				uiUpdate.setText("Hiba, nincs internetkapcsolat!");
			} else {
				uiUpdate.setText(Html.fromHtml(""));
				Karakter1.setText(Html.fromHtml("Adat - " + Content));
				if ((Html.fromHtml(Content).toString().equals("Nincs")) || ("Nincs".equals(Content))) {
					Karakter1.setClickable(false);
					Karakter1.setEnabled(false);
				}
											// Opens the Karakter1 activity without animation; the
											// click is delivered only if the "Nincs" check above
											// left the button enabled.
											Karakter1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Karakterlistaz.this, Karakter1.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
				}
			});
			}
		}
	}
}
