/*
 * Voting screen. On creation it sends the encrypted pair username|listszavaz to the content
 * endpoint and shows the decrypted HTML reply in the output view. The request runs in
 * LongOperation, whose onPostExecute also stores the raw reply in valasznum. A button listener
 * logs the text of whichever radio button in the answer group is checked, and banner ads load as
 * on the other screens.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public class Szavazasok extends Activity {
    private AdView mAdView;
    private RadioButton válasz;
    private RadioGroup válaszok;
    private Button btnDisplay;
    /**
     * Starts at "0"; onPostExecute overwrites it with the raw, still encrypted response text.
     */
    public String valasznum = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szavazas);
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        String név = getPrefs.getString("username", "ismeretlen");
        // Reklám begyűjtés ===============================
        adsLoad AdMob = new adsLoad();
        MobileAds.initialize(this, AdMob.adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Tartalom betöltése
        try {
            kodol Kódolás = new kodol();
            // Both parts are URL-encoded before joining, which turns any "|" inside them into %7C,
            // so the separator is the only literal "|". For example, user "Bob" gives
            // "Bob|listszavaz" before encryption and hex encoding.
            String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név)) + "|"
                    + URLEncoder.encode("listszavaz")));
            connect kapcsolat = new connect();
            // The hex payload is appended without escaping, since hex digits need no URL encoding.
            String URL = kapcsolat.url() + "android/tartalomkodol.php?melyiket=szavazas.php?cucc=" + cucc;
            new LongOperation().execute(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receives the field's value at this moment, "0", because the request above has only been
        // queued; later changes to valasznum do not reach this parameter.
        addListenerOnButton(valasznum);
    }

    public void addListenerOnButton(String valasznum) {
        válaszok = (RadioGroup) findViewById(R.id.valaszok);
        btnDisplay = (Button) findViewById(R.id.btnDisplay);
        // Logs the string passed in; the listener below does not use it.
        Log.d("Válasz db: ", valasznum);
        btnDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the currently checked answer, if any
                válasz = (RadioButton) findViewById(válaszok.getCheckedRadioButtonId());
                // getCheckedRadioButtonId returns -1 when nothing is checked, findViewById then
                // yields null, and nothing is logged.
                if (válasz != null) {
                    Log.d("asd: ", válasz.getText().toString());
                }
            }
        });
    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Szavazasok.this);
        TextView uiUpdate = (TextView) findViewById(R.id.output);

        protected void onPreExecute() {
            Dialog.setMessage("Betöltés");
            Dialog.show();
        }

        // Call after onPreExecute method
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
            // Dismissed before either branch, so the dialog closes whether the request failed or
            // succeeded.
            Dialog.dismiss();
            if (Error != null) {
                // Any network failure or HTTP error status is reported to the user as a missing
                // connection.
                uiUpdate.setText("Hiba, nincs internetkapcsolat!");
            } else {
                try {
                    // The response is decrypted by kodol, turned into a String with the platform
                    // default charset and rendered as HTML. A decryption failure only prints the
                    // trace and leaves the text unchanged.
                    uiUpdate.setText(Html.fromHtml(new String(new kodol().decrypt(Content))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                valasznum = Content;
            }
        }
    }
}
