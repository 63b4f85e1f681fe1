/*
 * Lets an admin give penalty points to a player. onCreate reads the stored username, loads a
 * banner ad and sets up the send button. On each click the username and the three form fields are
 * joined with pipes and passed through kodol. The result is sent as the single cucc query
 * parameter of a GET request. A local AsyncTask runs that request off the UI thread behind a
 * progress dialog, then writes either an error text or the server's HTML reply into textView2.
 */
package com.zaldelia.Admin;

import android.app.Activity;
import android.app.ActivityManager;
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
import android.widget.Toast;

import com.zaldelia.adsLoad;
import com.zaldelia.connect;
import com.zaldelia.kodol;
import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Büntetőpont kiszabása: a felhasználónevet, a büntetett nevét, az indokot és a büntetőpontok számát
 * titkosítva elküldi a php oldalnak
 */

public class Buntetopont extends Activity {
    /**
     * Banner view found in onCreate; it gets one AdRequest there and is not used again.
     */
    private com.google.android.gms.ads.AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buntetopont);

        //A kérést a bejelentkezett felhasználó nevével küldjük
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // If no username was ever stored, the literal ismeretlen is sent as the sender. It is
        // final so the click listener can capture it.
        final String név = sharedPref.getString("username","ismeretlen");

        Button küldés=(Button)findViewById(R.id.kuld);

        // The ads SDK is initialized with the value from adsLoad().adsNumber() before the first
        // AdRequest is built and loaded below.
        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView=findViewById(R.id.ad_view);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        küldés.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fields are looked up on each click, so the values sent are whatever they
                // hold at that moment.
                EditText kit=(EditText)findViewById(R.id.kit);
                EditText indok=(EditText)findViewById(R.id.indok);
                EditText BüntetőpontDarab=(EditText)findViewById(R.id.mennyi);

                try {
                    kodol Kódolás=new kodol();
                    // Stays null if building the payload throws. The request below is still sent,
                    // and string concatenation then appends the text null as the parameter.
                    String cucc = null;
                    // Each part is URL-encoded before joining, so spaces become + and any pipe
                    // left in the stored username becomes %7C. The three pipes added here are then
                    // the only raw separators. Example: username admin, player Bela, reason spam
                    // spam and count 3 give admin|Bela|spam+spam|3 before kodol.
                    try {
                        //A felhasználónevet és a mezőket | jellel elválasztva titkosítjuk, majd hexben küldjük el
                        //a mezőkből a | (pipe) karaktert kivesszük, mert az az elválasztó
                        cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név)) + "|" + URLEncoder.encode(String.valueOf(kit.getText()).replace("|", "")) + "|" + URLEncoder.encode(String.valueOf(indok.getText()).replace("|", "")) + "|" + URLEncoder.encode(String.valueOf(BüntetőpontDarab.getText()).replace("|", ""))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The kodol output is appended to the base from connect().url() as it is, with
                    // no further encoding.
                    String url= new connect().url()+"android/buntetopont.php?cucc="+cucc;
                    // Declared inside the click handler, so each click builds a fresh task with
                    // its own client, dialog and result fields.
                    class Vue9grehajtuf3 extends AsyncTask<String, Void, Void> {
                        private final HttpClient Client = new DefaultHttpClient();
                        /**
                         * Content holds the reply body. Error stays null unless the request
                         * throws, and onPostExecute chooses its branch from Error alone.
                         */
                        private String Content;
                        private String Error = null;
                        private ProgressDialog Dialog = new ProgressDialog(Buntetopont.this);
                        /**
                         * Field initializers run when the task is constructed on the UI thread, so
                         * this view lookup happens there and not in the background.
                         */
                        TextView uiUpdate = (TextView) findViewById(R.id.textView2);

                        protected void onPreExecute() {
                            Dialog.setMessage("Folyamatban...");
                            Dialog.show();
                        }

                        // Call after onPreExecute method
                        protected Void doInBackground(String... urls) {
                            try {
                                // Only the first URL passed to execute is used.
                                HttpGet httpget = new HttpGet(urls[0]);
                                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                                // BasicResponseHandler returns the body for success statuses and
                                // throws an HttpResponseException, which is a
                                // ClientProtocolException, for status 300 and above. A server
                                // error status therefore also ends in the Error branch.
                                Content = Client.execute(httpget, responseHandler);
                            } catch (ClientProtocolException e) {
                                Error = e.getMessage();
                            } catch (IOException e) {
                                Error = e.getMessage();
                            }

                            // The result travels through the Content and Error fields, not through
                            // the return value.
                            return null;
                        }

                        protected void onPostExecute(Void unused) {
                            // NOTE: You can call UI Element here.
                            if (Error != null) {
                                Dialog.cancel();
                                // Every failure, including a non-success HTTP status, shows this
                                // same no-connection text.
                                uiUpdate.setText("Hiba, nincs kapcsolat!");

                            } else {
                                Dialog.cancel();
                                uiUpdate.setText(Html.fromHtml(Content));
                                // Shown for every reply that arrives, whatever the server's text
                                // says.
                                Toast.makeText(getApplicationContext(), "Büntetőpont kiszabva!", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                    // Starts the task from the click handler on the UI thread. onPreExecute runs
                    // first, then the request runs in the background.
                    new Vue9grehajtuf3().execute(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //Leállítja a saját folyamatot, majd a háttérfolyamatokat
    public void onKeyDown() {
        // killProcess on the app's own pid signals this very process, so the loop below runs only
        // if the process is still alive when it is reached.
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) Buntetopont.this.getSystemService(Context.ACTIVITY_SERVICE);
        // Calls killBackgroundProcesses for each process name that ActivityManager reports as
        // running.
        for(ActivityManager.RunningAppProcessInfo pid: am.getRunningAppProcesses()) {
            am.killBackgroundProcesses(pid.processName);
        }
    }
}
