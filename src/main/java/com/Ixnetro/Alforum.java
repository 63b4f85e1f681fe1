/*
 * Loads rows from the server and opens a detail activity when a row is tapped, and it is the base
 * class that Forumhsz and Legutobbiforumhsz extend. Each onResume starts a Betoltes task, which
 * builds the request from mezők() through Kuldes.url. The task copies every key of each object in
 * the reply's "ok" array into a map and hands the maps to a SimpleAdapter on the UI thread.
 * Subclasses change what is loaded and shown by reassigning the protected fields and overriding
 * mezők().
 */
package com.Ixnetro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zaldelia.JSONParser;
import com.zaldelia.adsLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** A fórum főoldala: az alfórumok listája; egy sorra nyomva a Forumtema nyílik meg. */
public class Alforum extends ListActivity {
    /**
     * Subclass instance initializers run after these field initializers and before onCreate, so
     * the values they assign are the ones setContentView and the adapter use.
     */
    protected int elrendezés = R.layout.alforum;
    protected int sor = R.layout.forumbelso;
    /**
     * Paired by index with nézetek: kulcsok[i] is shown in view nézetek[i], so both arrays must
     * keep the same order and length.
     */
    protected String[] kulcsok = {"mikor", "uzenet", "avatar", "targy", "olvasott"};
    protected int[] nézetek = {R.id.datum, R.id.uzenet, R.id.avatar, R.id.targy, R.id.olvasott};
    /**
     * A null value turns row taps off.
     */
    protected Class<?> hova = Forumtema.class;
    private ArrayList<HashMap<String, String>> Lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(elrendezés);
        MobileAds.initialize(this, new adsLoad().adsNumber());
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Betoltes().execute();
    }

    /** A kérés mezői a név után. */
    protected String[] mezők() {
        return new String[] {"foforum"};
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (hova != null) {
            Intent i = new Intent(this, hova);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The row is a HashMap, so the extra is its toString form, such as {targy=Frissítés,
            // uzenetid=7, mikor=...}, and Forumhsz cuts its fields out of that text.
            i.putExtra("cucc", String.valueOf(l.getItemAtPosition(position)));
            startActivity(i);
        }
    }

    public class Betoltes extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Replaced before the request, so after a failure the list shows the rows added so
            // far, possibly none.
            Lista = new ArrayList<HashMap<String, String>>();
            try {
                JSONArray tömb = new JSONParser().getJSONFromUrl(Kuldes.url(Alforum.this, mezők())).getJSONArray("ok");
                for (int i = 0; i < tömb.length(); i++) {
                    JSONObject c = tömb.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (Iterator<String> k = c.keys(); k.hasNext();) {
                        String kulcs = k.next();
                        map.put(kulcs, c.getString(kulcs));
                    }
                    // Put after the copied keys, so every row gets this icon even if the reply had
                    // its own avatar field.
                    map.put("avatar", String.valueOf(R.drawable.ic_launcheraltopic));
                    Lista.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            setListAdapter(new SimpleAdapter(Alforum.this, Lista, sor, kulcsok, nézetek));
        }
    }
}
