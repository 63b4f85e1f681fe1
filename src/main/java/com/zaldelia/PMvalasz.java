/*
 * Reply screen for private messages. It fills the recipient and subject from the starting intent's
 * extras, loads a banner ad, and on the send button builds an encrypted query that it sends to the
 * server through an AsyncTask. The username comes from default shared preferences. The four fields
 * are joined with "|", encrypted by kodol, hex-encoded and appended as the cucc parameter of the
 * PM endpoint. The task shows the server reply in the output view and in a toast, and clears the
 * message box only on success. Back, whether it arrives as a key or as a callback, finishes this
 * screen and reopens PM without animation.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class PMvalasz extends Activity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmvalasz);
        final EditText Kinek = (EditText) findViewById(R.id.cimzett);
        final EditText Tárgy = (EditText) findViewById(R.id.targy);
        final EditText text = (EditText) findViewById(R.id.uzenet);
        Button Válasz = (Button) findViewById(R.id.kuldes);
        Bundle tárolt = getIntent().getExtras();
        String PMválaszkinek = "";
        String PMválasztárgy = "";
        if (tárolt != null) {
            // getString returns null for a missing key, and String.valueOf then turns that null
            // into the text "null" when the fields are filled below.
            PMválaszkinek = tárolt.getString("pmvalaszkinek");
            PMválasztárgy = tárolt.getString("pmvalasztargy");
            Log.d("PMcálasz átvéve: ", PMválaszkinek + "-" + PMválasztárgy);
        }
        // Reklám begyűjtés ===============================
        adsLoad AdMob = new adsLoad();
        MobileAds.initialize(this, AdMob.adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Kinek.setText(String.valueOf(PMválaszkinek));
        Tárgy.setText(String.valueOf(PMválasztárgy));
        Válasz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(PMvalasz.this);
                // "ismeretlen" is the fallback used when no username has been stored yet.
                String név = getPrefs.getString("username", "ismeretlen");
                kodol Kódolás = new kodol();
                String cucc = null;
                EditText Üzenet = (EditText) findViewById(R.id.uzenet);
                try {
                    // The payload is name|message|recipient|subject, and the last three have "|"
                    // removed before URL-encoding. For example, name "Bob", message "a|b c",
                    // recipient "X" and subject "Re" give "Bob|ab+c|X|Re" before encryption and
                    // hex encoding.
                    cucc = kodol.bytesToHex(Kódolás.encrypt(
                            URLEncoder.encode(String.valueOf(név)) + "|"
                                    + URLEncoder.encode(String.valueOf(Üzenet.getText()).replace("|", "")) + "|"
                                    + URLEncoder.encode(String.valueOf(Kinek.getText()).replace("|", "")) + "|"
                                    + URLEncoder.encode(String.valueOf(Tárgy.getText()).replace("|", ""))));
                } catch (Exception e) {
                    // If encoding or encryption throws, cucc stays null and the concatenation
                    // below puts the text "null" into the URL.
                    e.printStackTrace();
                }
                connect kapcsolat = new connect();
                String url = kapcsolat.url() + "android/PM.php?cucc=" + cucc;
                // Each click creates a new task instance, since an AsyncTask can run only once.
                new udczenetuedr().execute(url);
            }
        });
    }

    /**
     * This is not an override. It is a no-argument method that, like the back handlers, finishes
     * this activity and starts PM with FLAG_ACTIVITY_NO_ANIMATION.
     */
    public void onKeyDown() {
        Intent i = new Intent(this, PM.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(i);
    }

    // Fake press back=====================================================
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, PM.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(i);
    }

    // Fake press back======================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // Back is consumed by returning true after the switch to PM; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, PM.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(i);
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    // udcüzenetküldés=======================================================
    public class udczenetuedr extends AsyncTask<String, Void, Void> {
        /**
         * Each task has its own client. With BasicResponseHandler, a response status of 300 or
         * above is thrown as an exception, which the ClientProtocolException catch turns into
         * Error.
         */
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(PMvalasz.this);
        /**
         * Looked up when the task is constructed on the UI thread, so onPostExecute can write to
         * it without another lookup.
         */
        TextView visszajelzés = (TextView) findViewById(R.id.output);

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Küldés");
            Dialog.show();
        }

        protected Void doInBackground(String... urls) {
            try {
                HttpGet httpget = new HttpGet(urls[0]);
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
            // Both branches cancel the progress dialog. Only success shows the reply as HTML in
            // green and as a long toast, then clears the message text while leaving recipient and
            // subject for another send.
            if (Error != null) {
                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml("HIBA!"));
            } else {
                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml(Content));
                visszajelzés.setTextColor(Color.GREEN);
                Toast.makeText(getApplicationContext(), Html.fromHtml(Content), Toast.LENGTH_LONG).show();
                EditText Üzenet = (EditText) findViewById(R.id.uzenet);
                Üzenet.setText("");
            }
        }
    }
}
