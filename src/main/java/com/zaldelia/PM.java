/*
 * Private message inbox. Each onResume downloads the message list from PM.php in a background task
 * behind a progress dialog, then binds four fields of each message to the pmbelso row layout.
 * Tapping a row or the new-message button leaves this screen for PMvalasz, passing the sender and
 * subject only for a reply.
 */
package com.zaldelia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// Privát üzenetek: a beérkezett üzenetek listája (legújabb elöl), koppintásra válasz, gombbal új üzenet.
@SuppressWarnings("deprecation")
public class PM extends ListActivity {

    //JSON node nevek
    private static final String NEVE = "neve";
    private static final String TARGY = "targy";
    private static final String MIKOR = "mikor";
    private static final String UZENET = "uzenet";
    private static final String OK = "ok";
    /**
     * Starts empty and is replaced as a whole by each load, and adapter row positions index into
     * it.
     */
    private ArrayList<HashMap<String, String>> ÜzenetList = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm);

        //reklámok
        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Új üzenet gomb
        Button Új = (Button) findViewById(R.id.ujpm);
        Új.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null message opens PMvalasz with no recipient or subject.
                Valasz(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new PMBetoltes().execute();
    }

    // PMvalasz megnyitása: üzenetre válasznál a küldő és a tárgy átadásával
    public void Valasz(HashMap<String, String> üzenet) {
        Intent i = new Intent(PM.this, PMvalasz.class);
        if (üzenet != null) {
            i.putExtra("pmvalaszkinek", üzenet.get(NEVE));
            i.putExtra("pmvalasztargy", üzenet.get(TARGY));
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // PM finishes before PMvalasz starts, so going back from the reply screen does not return
        // to the inbox.
        finish();
        startActivity(i);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Valasz(ÜzenetList.get(position));
    }

    // JSON adatok letöltése a szerverről.
    public void PMbetoltadat() {
        SharedPreferences neve = PreferenceManager.getDefaultSharedPreferences(this);
        String név = neve.getString("username", "ismeretlen");
        ArrayList<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
        try {
            kodol Kódolás = new kodol();
            // The plaintext is the URL-encoded user name, a | and the pmlista command, such as
            // Bela|pmlista, encrypted and hex-encoded like the other requests.
            String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név)) + "|pmlista"));
            JSONObject json = new JSONParser().getJSONFromUrl(new connect().url() + "android/PM.php?cucc=" + cucc);
            JSONArray tömb = json.getJSONArray(OK);
            for (int i = 0; i < tömb.length(); i++) {
                JSONObject c = tömb.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                // getString throws if a message lacks any of the four keys, which ends the loop,
                // but the messages parsed before it are kept.
                map.put(NEVE, c.getString(NEVE));
                map.put(TARGY, c.getString(TARGY));
                map.put(MIKOR, c.getString(MIKOR));
                map.put(UZENET, c.getString(UZENET));
                lista.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after the catch, so a failed request leaves an empty or partial list rather
        // than the previous one.
        ÜzenetList = lista;
    }

    public class PMBetoltes extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PM.this);
            pDialog.setMessage("Üzenetek betöltése...");
            pDialog.setIndeterminate(false);
            // Cancelling only dismisses the dialog; no cancel listener is set, so the download
            // keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            PMbetoltadat();
            // The Boolean result is always null and is never read.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Runs on the UI thread after doInBackground, so it sees the list that PMbetoltadat
            // just assigned.
            setListAdapter(new SimpleAdapter(PM.this, ÜzenetList, R.layout.pmbelso,
                    new String[] { NEVE, TARGY, MIKOR, UZENET },
                    new int[] { R.id.nev, R.id.targy, R.id.datum, R.id.uzenet }));
        }
    }
}
