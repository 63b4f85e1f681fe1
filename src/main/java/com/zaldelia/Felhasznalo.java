/*
 * Loads a data page for the stored user and shows it as HTML. onCreate encrypts the URL-encoded
 * name followed by mezők(), hex-encodes it and builds a URL from connect().url(), a fixed script
 * path, oldal() and the hex text. LongOperation fetches that URL in the background, decrypts the
 * reply and renders it; if decryption fails, the raw reply is shown instead. The hooks cím(),
 * oldal() and mezők() are the only parts that change the title, the target page and the payload.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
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

/**
 * A plain Activity whose onCreate is driven by three overridable hooks and whose only background
 * work is one LongOperation.
 */
public class Felhasznalo extends Activity {


    private AdView mAdView;

    /**
     * Takes no arguments and so is not the framework key callback; it kills the own process by
     * pid, then asks ActivityManager to kill background processes for each running process name.
     */
    public void onKeyDown() {
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager)
                getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids =
                am.getRunningAppProcesses();
        int i = 0;
        while (i < pids.size())
        {
            ActivityManager.RunningAppProcessInfo info = pids.get(i);
            am.killBackgroundProcesses(info.processName);
            ++i;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.karakteradatok);

        //Karakter változó
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        //Lekérdezés
        String neve = sp.getString("username", "ismeretlen");

        //Karakter adatok cím
        TextView KarakterAdatok = (TextView) findViewById(R.id.cim);
        // The title comes from the cím() hook, so a subclass can change it without touching
        // onCreate.
        KarakterAdatok.setText(cím());

        //reklámok
        MobileAds.initialize(this, new adsLoad().adsNumber());


        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try {
            kodol Kódolás = new kodol();
            // With the default empty mezők(), the payload is just the URL-encoded name; if
            // encryption throws, the catch below only logs the error and no request is made.
            String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(neve)) + mezők()));
            String elotag = new connect().url();
            // The second "?" is part of the melyiket value: with hex "AB12" the query is
            // "melyiket=felhasznalo.php?cucc=AB12", a single parameter, because it contains no
            // "&".
            String menetvege = "android/tartalomkodol.php?melyiket=" + oldal() + "?cucc=";
            String url = elotag + menetvege + cucc;
            new LongOperation().execute(url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Cím, oldal és a név utáni mezők (a karakter oldalak a sajátjukat adják)
    protected String cím() {
        return "Felhasználói adatok";
    }

    protected String oldal() {
        return "felhasznalo.php";
    }

    protected String mezők() {
        return "";
    }

    /**
     * Fetches the URL in the background and writes the decrypted reply into the output view.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Felhasznalo.this);
        TextView uiUpdate = (TextView) findViewById(R.id.output);

        // kijelző üzenet a weboldal lekérdezéshez.
        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Betöltés");
            Dialog.show();
        }

        // HTTP kérgségek végrehajtása.
        @Override
        protected Void doInBackground(String... urls) {
            try {
                // HTTP Get
                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                // Status codes of 300 and above make BasicResponseHandler throw, so they are
                // reported as a connection error like any I/O failure.
                Content = Client.execute(httpget, responseHandler);

            } catch (ClientProtocolException e) {
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            }

            return null;
        }

        // válasz visszafejtése és megjelenítése
        @Override
        protected void onPostExecute(Void unused) {
            // eltűnik a dialog ha befejeződött
            Dialog.dismiss();

            if(Error != null) {

                uiUpdate.setText("Hiba, nincs internetkapcsolat!");

            } else {

                try {
                    kodol Kódolás = new kodol();

                    // The decrypted bytes become a String in the platform default charset and are
                    // rendered as HTML; any exception falls back to showing the raw reply as HTML.
                    String Tartalomdekódol = new String(Kódolás.decrypt(Content));
                    uiUpdate.setText(Html.fromHtml(Tartalomdekódol));
                } catch (Exception e) {
                    e.printStackTrace();
                    uiUpdate.setText(Html.fromHtml(Content));
                }
            }
        }
    }
}
