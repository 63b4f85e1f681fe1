/*
 * Shows the chat message list, sends new messages and lets non-player ranks block or allow a
 * sender's posting. On each resume, UzenetBetoltes runs Uzenetbetoltadat on a background thread to
 * fill ÜzenetList from the server's JSON. updateList then binds that list to the ListView on the
 * UI thread. The send button, the confirm dialog of tiltoablak and the loader all build a URL the
 * same way: the base from connect().url(), then oldal(), then the hex text of an encrypted,
 * URL-encoded payload. Pull-to-refresh and the message-count spinner both reload by finishing and
 * restarting this activity with its own intent, so the extras carry over.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A ListActivity that is also the swipe container's refresh listener, so onRefresh below is called
 * when the user pulls down.
 */
@SuppressWarnings("deprecation")
public class Chatbox extends ListActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    
    //JSON node nevek
    private static final String WNEVE = "wneve";
    /**
     * The same keys name the JSON fields, the HashMap keys that SimpleAdapter reads, and the
     * key=value pairs that the item click handler searches in each map's toString.
     */
    private static final String NEVE = "neve";
    private static final String AVATAR = "avatar";
    private static final String UZENET = "uzenet";
    private static final String MIKOR = "mikor";
    private static final String JOG = "jog";
    private static final String JOGOSULTSAG = "jogosultsag";
    private static final String CHATID = "chatid";
    private static final String BLOKKOLVA = "blokkolva";
    /**
     * The name of the JSON array in the load response that holds one object per message.
     */
    private static final String OK = "ok";
    private JSONArray tömb = null;
    /**
     * Rebuilt on the background thread on every load and read by updateList in onPostExecute,
     * which AsyncTask runs only after doInBackground has finished.
     */
    private ArrayList<HashMap<String, String>> ÜzenetList;
    private ProgressDialog pDialog;
    /**
     * Reset in UzenetBetoltes.onPreExecute, set by the catch in Uzenetbetoltadat and read in
     * onPostExecute to decide on the error toast.
     */
    private boolean betöltésiHiba = false;
    private AdView mAdView;

    /**
     * Takes no arguments, so it does not override the framework key callback; it kills the app's
     * own process by pid and then asks ActivityManager to kill background processes by the name of
     * each running app process.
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
        setContentView(R.layout.chatbox);

        //Refresh gomb swipe
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The refresh indicator cycles through these four colours while it spins.
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling the list down calls onRefresh, which restarts the activity after a delay.
        mSwipeRefreshLayout.setOnRefreshListener(this);


        //reklámok
        MobileAds.initialize(this, new adsLoad().adsNumber());


        // Requests a banner ad for the ad view right after the ads SDK is initialised with the
        // value from adsLoad.
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Küldés gomb
        Button Elküld = (Button) findViewById(R.id.chatkuld);

        //Blokkol van infó
        TextView Blokkolinfó = (TextView) findViewById(R.id.blokkolinfo);

        //Változó meghívás
        SharedPreferences adminszint = PreferenceManager.getDefaultSharedPreferences(this);

        //Mennyiüzenet spinner beállítása
        Mennyiüzenet();

        

        // Only the ranks "Játékos" and "VIP" lose the moderation hint; any other value, including
        // the default "Hiba" when no rank is stored, shows it, and the same check gates the click
        // handler in updateList.
        String admin = adminszint.getString("admin","Hiba");
        if (admin.equals("Játékos") || admin.equals("VIP"))
        {
            Blokkolinfó.setText("");
        }
        else
        {
            Blokkolinfó.setText("(Hozzászólás tiltásához nyomj az üzenetre!)");
        }

        // The send click packs "name|message" into one payload, encrypts it, hex-encodes it and
        // sends it with UzenetKuldes.
        Elküld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                //Üzenet szövege
                EditText üzenet = (EditText) findViewById(R.id.uzenet);

               //Karakternév
                SharedPreferences név = PreferenceManager.getDefaultSharedPreferences(Chatbox.this);

                //Lekérdezés
                String neve = név.getString("username", "ismeretlen");

                //url kódolás
                kodol Kódolás = new kodol();
                // If encryption throws, cucc stays null and the string concatenation below appends
                // the text "null" to the URL.
                String cucc = null;
                try {

                    // Both parts are URL-encoded before they are joined, so a "|" typed by the
                    // user becomes "%7C" and cannot be taken as the separator; for example "a|b"
                    // becomes "a%7Cb".
                    String üzenetje = URLEncoder.encode(String.valueOf(üzenet.getText()));
                    String nevecske = URLEncoder.encode(String.valueOf(neve));
                    cucc = kodol.bytesToHex(Kódolás.encrypt(nevecske + "|"+ üzenetje));
                } catch(Exception e) {
                    e.printStackTrace();
                }

                //Csatlakozás előtag

                String elotag = new connect().url();

                //Menet vége

                String menetvege = oldal();

                //Url összeállítása
                String url = elotag + menetvege + cucc;
                // The request runs off the UI thread; the reply is shown and the input is cleared
                // in UzenetKuldes.onPostExecute.
                new UzenetKuldes().execute(url);


            }
        });
    }

    //Oldal (az Adminchatbox a sajátját adja)
    protected String oldal() {
        // The path ends in "cucc=", so callers append the hex payload directly after it.
        return "android/chatbox.php?cucc=";
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, restarts the activity with the same intent, so a stored "mennyit" extra
        // is kept; the transition overrides and the no-animation flag keep the restart from being
        // animated, and onResume of the new instance reloads the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = getIntent();
                overridePendingTransition(0, 0);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                finish();
                overridePendingTransition(0, 0);
                startActivity(i);

            }
        }, 2000);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts a fresh load, including the one that follows each self-restart from
        // refresh or the spinner.
        new UzenetBetoltes().execute();
    }

    // JSON adatok letöltése a szerverről.
    public void Uzenetbetoltadat() {
        // Called from UzenetBetoltes.doInBackground, so it runs on a worker thread and must not
        // touch views directly.
        SharedPreferences neve = PreferenceManager.getDefaultSharedPreferences(this);
        String név = neve.getString("username", "ismeretlen");
        final TextView UtolsóXüzenet = (TextView) findViewById(R.id.utolsomennyi);

        String elotag = "";
        String menetvege = "";
        String valtozo = "";

        try {
            // Without extras, the last 50 messages are requested; if extras exist but hold no
            // "mennyit" key, getString returns null and the label and payload carry "null".
            String mennyit = "50";

            kodol Kódolás = new kodol();

            Bundle tárolt = getIntent().getExtras();

            if(tárolt != null)
            {
                //Lekérdezés
                mennyit = tárolt.getString("mennyit");
            } else {
                mennyit = "50";
            }
            // háttérszálon fut: a feliratot a fő szál írja ki
            final String felirat = "Utolsó " + mennyit + " üzenet";
            runOnUiThread(new Runnable() {
                public void run() {
                    UtolsóXüzenet.setText(felirat);
                }
            });

            // Builds the payload as name, "|mennyi|", then count, each URL-encoded; for example
            // the name "x y" with count "70" gives "x+y|mennyi|70", and "Összes" is encoded as
            // "%C3%96sszes".
            valtozo = URLEncoder.encode(String.valueOf(név)) + "|mennyi|" + URLEncoder.encode(String.valueOf(mennyit));

            // The encrypted payload is hex-encoded so that it can be appended to the query string
            // after connect().url() and oldal().
            String cucc = kodol.bytesToHex(Kódolás.encrypt(valtozo));

            //Csatlakozás előtag

            elotag = new connect().url();

            //Menet vége

            menetvege = oldal();

            // Hashmap létrehozása
            ÜzenetList = new ArrayList<HashMap<String, String>>();

            // json parser osztály

            JSONParser jParser = new JSONParser();

            // JSON feltöltése Url címről

            JSONObject json = jParser.getJSONFromUrl(elotag + menetvege + cucc);

            // üzenet JSONArray kerestése

            tömb = json.getJSONArray(OK);

            //Feltöltés
            for (int i = 0; i < tömb.length(); i++) {
                // Every element must hold all eight keys, because getString throws JSONException
                // on a missing one; that jumps to the catch, sets the error flag and leaves
                // ÜzenetList with only the messages added before it.
                JSONObject c = tömb.getJSONObject(i);

                // TAG-ek

                String mikor = c.getString(MIKOR);
                String uzenet = c.getString(UZENET);
                String nev = c.getString(NEVE);
                String wneve = c.getString(WNEVE);
                String jog = c.getString(JOG);
                String jogosultság = c.getString(JOGOSULTSAG);
                String chatid = c.getString(CHATID);
                String blokkolva = c.getString(BLOKKOLVA);

                // táblázatos hashmap létrehozás
                final HashMap<String, String> map = new HashMap<String, String>();

                // adat felültés
                map.put(MIKOR, mikor);
                map.put(UZENET, uzenet);
                // The two name fields are sent HTML-escaped and are stored as plain text after
                // decoding.
                map.put(NEVE, String.valueOf(Html.fromHtml(nev)));
                map.put(WNEVE, String.valueOf(Html.fromHtml(wneve)));
                map.put(JOGOSULTSAG, jogosultság);
                map.put(CHATID, chatid);
                // wneve and blokkolva are bound to no view, but they still appear in the map's
                // toString, which the click handler parses for the block state.
                map.put(BLOKKOLVA, blokkolva);

                // After HTML decoding, only the exact text "1" selects the staff avatar. The
                // drawable id is stored as a decimal string, which SimpleAdapter resolves to an
                // image resource when it binds the ImageView.
                if (Html.fromHtml(jog).toString().equals("1"))
                {
                    // staff avatar
                    map.put(AVATAR, String.valueOf(R.drawable.staff));

                }
                else {
                    // felhasználói avatar
                    map.put(AVATAR, String.valueOf(R.drawable.felhasznalo));

                }
                // üzenetek hozzáfűzése hashmaphez
                ÜzenetList.add(map);

            }
        } catch (Exception e) {
            // Any failure, from encryption through a null or malformed response to a missing key,
            // ends the load here; the list is still shown with whatever was parsed.
            betöltésiHiba = true;
            e.printStackTrace();
        }
    }


    /**
     * Fills the count spinner with 50, 70, 100, 150 and "Összes"; the chosen text itself, not a
     * number, becomes the "mennyit" extra.
     */
    public void Mennyiüzenet()
    {
        Spinner Mennyiüzenetbevitel = (Spinner) findViewById(R.id.mennyi);

        final TextView UtolsóXüzenet = (TextView) findViewById(R.id.utolsomennyi);

        //Változók
        String[] Mennyiüzenet = new String[] { "50", "70", "100", "150", "Összes" };

        //Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Mennyiüzenet);

        //Beállítás
        Mennyiüzenetbevitel.setAdapter(adapter);

        // az első (kezdeti) kiválasztás csak a valódi figyelőt állítja be
        Mennyiüzenetbevitel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Each later choice updates the label and restarts the activity with the choice in
                // "mennyit". The new instance's spinner starts again at its first item, while the
                // label is rewritten from the extra in Uzenetbetoltadat.
                Mennyiüzenetbevitel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        UtolsóXüzenet.setText("Utolsó " + Mennyiüzenetbevitel.getSelectedItem().toString() + " üzenet");
                        String mennyit = Mennyiüzenetbevitel.getSelectedItem().toString();
                        Intent i = getIntent();
                        i.putExtra("mennyit", mennyit);

                        overridePendingTransition(0, 0);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Asks for confirmation before toggling a sender's posting right: melyiket is the chat id to
     * act on and blokkolva is that message's current state.
     */
    public void tiltoablak(String title, String message, final String melyiket, final String blokkolva) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (title != null) builder.setTitle(title);

        builder.setMessage(message);

        builder.setIcon(R.drawable.x);

        builder.setPositiveButton("Igen", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                String cucc = null;

                //Karakternév
                SharedPreferences név = PreferenceManager.getDefaultSharedPreferences(Chatbox.this);

                //Lekérdezés
                String neve = név.getString("username", "ismeretlen");

                //url kódolás

                kodol Kódolás = new kodol();

                try {
                    // A current state of "enged" sends a "chatblokkol" request and any other state
                    // sends "chatenged", so each confirmation flips the state; the name and chat
                    // id are URL-encoded before they are joined with "|".
                    if (blokkolva.equals("enged")){
                        String nevecske = URLEncoder.encode(String.valueOf(neve));
                        String melyikeket = URLEncoder.encode(String.valueOf(melyiket));
                        cucc = kodol.bytesToHex(Kódolás.encrypt(nevecske + "|chatblokkol|"+ melyikeket));
                    }
                    else
                    {
                        String nevecske = URLEncoder.encode(String.valueOf(neve));
                        String melyikeket = URLEncoder.encode(String.valueOf(melyiket));
                        cucc = kodol.bytesToHex(Kódolás.encrypt(nevecske + "|chatenged|"+ melyikeket));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Csatlakozás előtag

                String elotag = new connect().url();

                //Menet vége

                String menetvege = oldal();

                //Url összeállítása
                String url = elotag + menetvege + cucc;
                // The result is shown in red by UzenetBlokkolas; the list is not reloaded until
                // the next refresh or resume.
                new UzenetBlokkolas().execute(url);
            }

        });

        builder.setNegativeButton("Nem", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * The from and to arrays pair up by position (MIKOR to datum, UZENET to uzenet, and so on up
     * to CHATID to chatid); this is called on the UI thread after each load.
     */
    private void updateList() {

        // frissítéshez kell

        SimpleAdapter adapter = new SimpleAdapter(this, ÜzenetList,

                R.layout.chatbelso, new String[] { MIKOR, UZENET, NEVE, AVATAR, JOGOSULTSAG, CHATID }, new int[] {
                R.id.datum, R.id.uzenet, R.id.nev, R.id.avatar, R.id.jogosultsag, R.id.chatid  });

        //adapter beállítása

        setListAdapter(adapter);

        //ListView id visszadoása

        ListView lv = (ListView) findViewById(android.R.id.list);

        //ListView beégyeztetés

        lv.setAdapter(adapter);

        // Returning false leaves the touch unconsumed, so the list still scrolls and fires item
        // clicks.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    lv.scrollBy(0, 0);
                }
                return false;
            }
        });

        //ListView magasság beállítása

        ListaMagasság(lv);

        //onclick

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // The item is the row's HashMap, and its toString gives text like
                // "{chatid=chatid42-chatid, ...}". The fields are cut out between marker strings
                // that the values must carry: here indexOf("=chatid") + 7 lands after "=chatid",
                // and the text up to "-chatid" yields "42". Similarly,
                // "blokkolva=blokkolva-enged-blokkolva" yields "enged". If a marker is absent,
                // indexOf returns -1 and substring throws.
                Object listItem = lv.getItemAtPosition(position);
                String Cucc = String.valueOf(listItem);
                Log.d("cucc: ", "" + Cucc);

                //nev
                String karakterneve = Cucc.substring(Cucc.indexOf("knev") + 4, Cucc.indexOf("-knev"));
                //id
                String chatid = Cucc.substring(Cucc.indexOf("=chatid") + 7, Cucc.indexOf("-chatid"));
                //blokkolva mezo
                String blokkolva = Cucc.substring(Cucc.indexOf("blokkolva-") + 10, Cucc.indexOf("-blokkolva"));
                //Változó meghívás
                SharedPreferences adminkiir = PreferenceManager.getDefaultSharedPreferences(Chatbox.this);
                // The same rank check as in onCreate: "Játékos" and "VIP" clicks do nothing, and
                // all other ranks get the confirm dialog.
                String admin = adminkiir.getString("admin","Hiba");
                if (admin.equals("Játékos") || admin.equals("VIP"))
                {
                    //itten semmi sem történik
                }
                else
                {
                    // A state of "enged" offers blocking and any other value offers allowing,
                    // matching the request that tiltoablak chooses.
                    if (blokkolva.equals("enged")){
                        tiltoablak("Hozzászólás tiltása", "Biztos tiltod " + karakterneve + " hozzászólását?", chatid, blokkolva);
                    }
                    else
                    {
                        tiltoablak("Hozzászólás engedélyezése", "Biztos engedélyezed " + karakterneve + " hozzászólását?", chatid, blokkolva);
                    }
                }


            }
        });

    }

    /**
     * Sets the list's height to the sum of its rows' heights plus the dividers between them, so
     * the whole list is laid out at once.
     */
    public static void ListaMagasság(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null)
        {
            int totalHeight = 0;

            // A legnagyobb szélesség beállítása

            int desiredWidth = android.view.View.MeasureSpec.makeMeasureSpec(listView.getWidth(), android.view.View.MeasureSpec.AT_MOST);

            // Összes elem lemérése
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                // Passing null as the convertView makes the adapter build a fresh row view for
                // each measurement.
                View listItem = listAdapter.getView(i, null, listView);

                // Width is capped at the list's current width and height is UNSPECIFIED, so each
                // row reports its natural height; before the first layout, getWidth is 0.
                listItem.measure(desiredWidth, android.view.View.MeasureSpec.UNSPECIFIED);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // There is one divider fewer than rows; for example, 3 rows of 100 px with a 2 px
            // divider give 300 + 2·2 = 304. An empty adapter gives minus one divider height.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter
                    .getCount() - 1));

            //magasság beállítása
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Sends one GET and shows the server's reply; each instance runs once, and its dialog and
     * output view are taken when it is constructed on the UI thread.
     */
    public class UzenetKuldes extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Chatbox.this);
        TextView visszajelzés = (TextView) findViewById(R.id.output);

        // kijelző üzenet a weboldal lekérdezéshez.
        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Küldés...");
            Dialog.show();
        }

        // HTTP kérgségek végrehajtása.
        @Override
        protected Void doInBackground(String... urls) {
            try {
                // HTTP Get
                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                // BasicResponseHandler returns the body for status codes below 300 and throws
                // HttpResponseException, a ClientProtocolException, otherwise, so HTTP error codes
                // also end up in Error.
                Content = Client.execute(httpget, responseHandler);

            } catch (ClientProtocolException e) {
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            }

            return null;
        }

        // válasz megjelenítése
        @Override
        protected void onPostExecute(Void unused) {
            // Error is set only by the two catches; on success the reply is rendered as HTML in
            // green and the message box is emptied.
            if(Error != null) {

                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml("Hálózati hiba!"));

            } else {

                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml(Content));
                visszajelzés.setTextColor(Color.GREEN);
                Toast.makeText(getApplicationContext(), "Üzeneted sikeresen elküldve!" , Toast.LENGTH_LONG).show();
                EditText üzenet = (EditText) findViewById(R.id.uzenet);
                üzenet.setText("");

            }
        }

    }

    /**
     * Follows the same GET-and-show flow as UzenetKuldes for block or allow requests, but colours
     * the reply red and also clears the message input.
     */
    public class UzenetBlokkolas extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Chatbox.this);
        TextView visszajelzés = (TextView) findViewById(R.id.output);

        // kijelző üzenet a weboldal lekérdezéshez.
        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Küldés");
            Dialog.show();
        }

        // HTTP kérgségek végrehajtása.
        @Override
        protected Void doInBackground(String... urls) {
            try {
                // HTTP Get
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

        // válasz megjelenítése
        @Override
        protected void onPostExecute(Void unused) {
            if(Error != null) {

                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml("HIBA!"));

            } else {

                Dialog.cancel();
                visszajelzés.setText(Html.fromHtml(Content));
                visszajelzés.setTextColor(Color.RED);
                Toast.makeText(getApplicationContext(), "Az üzenet sikeresen blokkolva/engedélyezve!" , Toast.LENGTH_LONG).show();
                EditText üzenet = (EditText) findViewById(R.id.uzenet);
                üzenet.setText("");

            }
        }

    }

    /**
     * Wraps Uzenetbetoltadat between a cancelable progress dialog and updateList; the Boolean
     * result is always null and is not used.
     */
    public class UzenetBetoltes extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The flag is cleared before each load so that an earlier failure does not show the
            // toast again.
            betöltésiHiba = false;
            // Dialog
            pDialog = new ProgressDialog(Chatbox.this);
            pDialog.setMessage("Üzenetek betöltése...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Uzenetbetoltadat();


            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The list is rebuilt even after a failure, so a partly parsed load still shows its
            // rows next to the error toast.
            updateList();
            if (betöltésiHiba) Toast.makeText(Chatbox.this, "Hiba, az üzenetek nem töltődtek be!", Toast.LENGTH_LONG).show();

        }
    }
}
