/*
 * Lets an admin place a web ban on a user until a chosen time. onCreate loads a banner ad, reads
 * the stored username, fills the expiry field with the time two hours ahead and sets up the send
 * button. Each click runs the username and the three fields through kodol one by one and sends
 * them as ki, kit, indok and meddig to webban.php in a GET request. A local AsyncTask runs the
 * request behind a progress dialog and then writes an error text or the server's HTML into output.
 * A red notice goes into textView2 straight after the task starts, before any reply.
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

import com.zaldelia.adsLoad;
import com.zaldelia.connect;
import com.zaldelia.kodol;
import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Webes tiltás: a kitiltott nevét, az indokot és a tiltás lejáratát titkosítva küldi el
 */

public class Webban extends Activity {
    /**
     * Banner view; it receives a single AdRequest in onCreate.
     */
    private com.google.android.gms.ads.AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webban);

        // The SDK is initialized before the AdRequest is built and loaded.
        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView=findViewById(R.id.ad_view);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //A felhasználónevet is elküldjük majd
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // If no username is stored, the literal ismeretlen is sent. It is final for capture by the
        // listener.
        final String név = sharedPref.getString("username","ismeretlen");

        Button küldés=(Button)findViewById(R.id.kuld);
        // Captured by the click listener, so any edit to the prefilled expiry is what gets sent.
        EditText meddig=(EditText)findViewById(R.id.meddig);

        //A lejárat alapértéke a mostani idő plusz 2 óra
        Calendar c = Calendar.getInstance();
        // add carries into the next day when needed: 22:45 plus 2 hours gives 00:45 on the
        // following date.
        c.add(Calendar.HOUR, 2);
        // A 24-hour, zero-padded year-month-day hours:minutes:seconds text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Set once at startup, so the default stays two hours after the screen opened, however
        // late the click comes.
        meddig.setText(df.format(c.getTime()));

        küldés.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Begyűjtjük a kitiltandó nevét, az indokot és a lejáratot
                EditText kit=(EditText)findViewById(R.id.kit);
                EditText indok=(EditText)findViewById(R.id.indok);

                try {
                    kodol Kódolás=new kodol();
                    // The username goes into kodol raw, with no pipe removal or URL-encoding,
                    // unlike the three form fields.
                    String kiKódolva = kodol.bytesToHex(Kódolás.encrypt(név));
                    //az utóbbi 3 mezőből a | karaktert kivesszük a kódolás előtt
                    String kitKódolva = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(kit.getText()).replace("|",""))));
                    String indokKódolva = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(indok.getText()).replace("|",""))));
                    // URL-encoding changes the expiry's space to + and its colons to %3A, so a
                    // time part of 09:15:00 becomes +09%3A15%3A00 before kodol.
                    String meddigKódolva = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(meddig.getText()).replace("|",""))));

                    //A 4 adatot a php-nak küldjük
                    String url= new connect().url()+"android/webban.php?ki="+kiKódolva+"&kit="+kitKódolva+"&indok="+indokKódolva+"&meddig="+meddigKódolva;
                    // Defined inside onClick, so each click gets a new task with its own HTTP
                    // client, dialog and result fields.
                    class LongOperation2 extends AsyncTask<String, Void, Void> {
                        private final HttpClient Client = new DefaultHttpClient();
                        private String Content;
                        private String Error = null;
                        private ProgressDialog Dialog = new ProgressDialog(Webban.this);
                        /**
                         * Resolved when the task is constructed on the UI thread.
                         */
                        TextView uiUpdate = (TextView) findViewById(R.id.output);

                        protected void onPreExecute() {
                            //Betöltést jelző ablak
                            Dialog.setMessage("Folyamatban...");
                            Dialog.show();
                        }

                        // Call after onPreExecute method
                        //Csak az első URL-t használja
                        protected Void doInBackground(String... urls) {
                            try {
                                //Elküldjük az adatot
                                HttpGet httpget = new HttpGet(urls[0]);
                                //A választ szövegként kapjuk meg
                                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                                // BasicResponseHandler throws a ClientProtocolException subtype
                                // for status 300 and above, so HTTP error replies also set Error.
                                Content = Client.execute(httpget, responseHandler);
                            }
                            catch(ClientProtocolException e) {
                                Error = e.getMessage();
                            }
                            catch(IOException e) {
                                Error = e.getMessage();
                            }

                            // Results are handed over through the Content and Error fields.
                            return null;
                        }

                        /**
                         * Runs on the UI thread once doInBackground returns.
                         */
                        protected void onPostExecute(Void unused) {
                            // NOTE: You can call UI Element here.

                            //Failed?
                            if (Error != null) {
                                Dialog.cancel();
                                // The same text covers any caught failure, including a non-success
                                // status.
                                uiUpdate.setText("Hiba, nincs kapcsolat!");
                            } else {
                                //If it worked...
                                Dialog.cancel();
                                uiUpdate.setText(Html.fromHtml(Content));
                            }
                        }
                    }
                    // execute does not block, so the notice below is written before the reply
                    // comes back.
                    new LongOperation2().execute(url);
                } catch (Exception e) {
                    // If building any parameter throws, no request is sent, yet the notice below
                    // is still shown.
                    e.printStackTrace();
                }
                //A #FF0000 hex formában jelzi, hogy milyen legyen a betűszín
                TextView kész=(TextView)findViewById(R.id.textView2);
                // Written on every click regardless of the reply. Html.fromHtml renders the font
                // tag in red.
                kész.setText(Html.fromHtml("<font color=\"#FF0000\">Amennyiben az adatok helyesek, a felhasználó kitiltva!</font>"));
            }
        });
    }
    //Leállítja a saját folyamatot, majd a háttérfolyamatokat
    public void onKeyDown() {
        // killProcess targets this app's own pid, so the remaining lines run only if the process
        // is still alive.
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) Webban.this.getSystemService(Context.ACTIVITY_SERVICE);
        // Calls killBackgroundProcesses for every process name that ActivityManager reports.
        for(ActivityManager.RunningAppProcessInfo pid: am.getRunningAppProcesses()) {
            am.killBackgroundProcesses(pid.processName);
        }
    }
}
