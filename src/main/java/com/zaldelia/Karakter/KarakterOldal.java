package com.zaldelia.Karakter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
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

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Egy karakter egy oldala (adat, fizetés, napló, frakció): a Felhasznalo módjára tölti be és mutatja.
 * Az alosztály adja meg, melyik karakter (1/2), melyik oldal és a címe.
 */
public abstract class KarakterOldal extends Activity {

    private final String karakter, oldal, cím;
    private AdView mAdView;

    protected KarakterOldal(String karakter, String oldal, String cím) {
        this.karakter = karakter;
        this.oldal = oldal;
        this.cím = cím;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.karakteradatok);

        String neve = PreferenceManager.getDefaultSharedPreferences(this).getString("username", "ismeretlen");

        TextView KarakterAdatok = (TextView) findViewById(R.id.cim);
        KarakterAdatok.setText(karakter + ". karakter - " + cím);

        //reklámok
        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try {
            kodol Kódolás = new kodol();
            String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(neve) + "|" + karakter + "|" + oldal));
            String menetvege = "android/tartalomkodol.php?melyiket=karakteradat.php?cucc=";
            new LongOperation().execute(new connect().url() + menetvege + cucc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(KarakterOldal.this);
        TextView uiUpdate = (TextView) findViewById(R.id.output);

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Betöltés");
            Dialog.show();
        }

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

        // válasz visszafejtése és megjelenítése
        @Override
        protected void onPostExecute(Void unused) {
            Dialog.dismiss();
            if (Error != null) {
                uiUpdate.setText("Hiba, nincs internetkapcsolat!");
            } else {
                try {
                    uiUpdate.setText(Html.fromHtml(new String(new kodol().decrypt(Content))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
