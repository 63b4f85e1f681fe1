/*
 * Shows one forum level as two stacked lists, highlighted topics and general topics, both fetched
 * from the forum server each time the screen resumes. The "cucc" extra is the text form of a row
 * map from the parent level; it supplies the title and the id that both fetches send. Tapping a
 * row either opens this same activity one level deeper, passing the current "cucc" as "vissza", or
 * opens Forumhsz. Back presses walk up through "vissza", and a second press within two seconds
 * jumps to Alforum. Long-press moderation actions send a request through Vue9grehajt and restart
 * the screen so onResume reloads both lists.
 */
package com.Ixnetro;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldelia.JSONParser;
import com.zaldelia.adsLoad;
import com.zaldelia.connect;
import com.zaldelia.kodol;
import com.fayrpg.R;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Forumtema extends ListActivity implements SwipeRefreshLayout.OnRefreshListener{
    
    /**
     * Rows for the general-topic list, one HashMap per topic keyed by the constants below;
     * ÁltalánosTémák replaces the whole list on each load, so updateList always sees a fresh,
     * non-null list after a load.
     */
    private ArrayList<HashMap<String, String>> AltalanosList;
    /**
     * Rows for the highlighted-topic list, built by KiemeltTémák the same way and bound to the
     * list with android.R.id.list.
     */
    private ArrayList<HashMap<String, String>> KiemeltList;
	private ProgressDialog pDialog;
    /**
     * Holds the "ok" array of whichever loader ran last; both loaders run one after the other on
     * the same background thread, so they never overwrite it at the same time.
     */
    private JSONArray tömb = null;
    /**
     * Reset before each load and set by either loader on any exception, so one failed request is
     * enough for onPostExecute to show the connection-error toast.
     */
    private boolean betöltésiHiba = false;
	/**
	 * Static, so the id written here is kept across the finish-and-restart cycles this activity
	 * uses instead of normal navigation.
	 */
	private static String lapozás="";	
	long lastPress;
	/**
	 * Time of the last back press that did not jump to Alforum. It is static so it survives the
	 * restart done on that press, which lets the next press on the restarted screen see the
	 * two-second window.
	 */
	private static long back_pressed;
	private com.google.android.gms.ads.AdView mAdView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	//Belekerülő adatok nevei
	private static final String MIKOR = "mikor";
	private static final String UZENET = "uzenet";
	private static final String AVATAR = "avatar";
	private static final String OK = "ok";
	private static final String NEVE = "neve";
	private static final String JOG = "jog";
	private static final String UZENETID = "uzenetid";
	private static final String TARGY = "targy";
	private static final String OLVASOTT = "olvasott";
	private static final String JOGOSULTSAG = "jogosultsag";
	
	
	/**
	 * Sets up ads and pull-to-refresh, then reads the extras to fill the title and wire the
	 * new-topic button; the lists themselves are filled later, from onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.forumtema);
	   
	   // The ad app id comes from adsLoad; the banner request below is built with default
	   // settings.
	   MobileAds.initialize(this, new adsLoad().adsNumber());
		
		mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	   
	   
    mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
    mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, 
            android.R.color.holo_green_light, 
            android.R.color.holo_orange_light, 
            android.R.color.holo_red_light);
    
    // A pull gesture calls onRefresh, which restarts the screen rather than reloading the lists in
    // place.
    mSwipeRefreshLayout.setOnRefreshListener(this);
	   
	   
	   
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    
	 
	 // A ablak címe.
	 TextView Cím = (TextView)findViewById(R.id.cim);
	 
	 // A gomb neve
     Button Újtéma = (Button)findViewById(R.id.frissit);
     

		
	// "cucc" is the String.valueOf of a row map, in the form "{key=value, key=value}", so single
	// fields are cut out by splitting on "key=" and then on ", ".
	Bundle tárolt = getIntent().getExtras();
	if(tárolt!=null){
		final String tároltcucc = tárolt.getString("cucc");
		if(tároltcucc!=null){if(tároltcucc!=""){
			// Example: "{olvasott=1, targy=Intro, uzenetid=42}" split on "targy=" gives "Intro,
			// uzenetid=42}", and splitting that on ", " leaves "Intro" in the first slot. A value
			// that itself contains ", " would be cut short.
			String[]  tárgy=tároltcucc.split("targy=")[1].split(", ");
			Cím.setText(tárgy[0]);
			Újtéma.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The id is parsed again at click time from the captured final copy of the
					// extra; with the example above id[0] is "42", handed to Ujtema as "ujtemaid".
					String[] id=tároltcucc.split("uzenetid=")[1].split(", ");
					
					
					Intent i = new Intent(Forumtema.this, Ujtema.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.putExtra("ujtemaid", id[0]);
					startActivity(i);
				}
			});
		}
		}
	}
	
	String Alfórumbaugrósszar="";
	// When the "alforumbaugrok" extra carries its own key as value, this screen starts Alforum
	// straight away, on top of itself.
	String tároltcucc = tárolt.getString("alforumbaugrok");
	if(tároltcucc!=null){
		Alfórumbaugrósszar=tároltcucc;
		if(Alfórumbaugrósszar.equals("alforumbaugrok")){
			//Alfórumba beleugrik
			Intent i = new Intent(Forumtema.this, Alforum.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Forumtema.this.overridePendingTransition(0, 0);
			startActivity(i);
		}
	}

	}

	/**
	 * Waits two seconds, then finishes and restarts the activity with the same intent, so the new
	 * instance's onResume fetches both lists again; the zero-argument transition calls suppress
	 * the animation on both sides.
	 */
	@Override
	public void onRefresh() {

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
	
/**
 * Repeats the double-press back logic of onBackPressed below; having no parameters, it does not
 * override a framework key callback.
 */
public void onKeyDown() {
	long t = System.currentTimeMillis();
	if (back_pressed + 2000 > System.currentTimeMillis()){
		Intent i = new Intent(Forumtema.this, Alforum.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Forumtema.this.overridePendingTransition(0, 0);
		i.putExtra("alforumbaugrok", "alforumbaugrok");
		finish();
		onCreate(null);
		startActivity(i);
	}
	else {
		Toast.makeText(getBaseContext(), "Nyomd meg ismét a fórum főoldalára lépéshez!",
		Toast.LENGTH_LONG).show();
		lastPress = t;
		
		Bundle tárolt = getIntent().getExtras();
		String tároltcucc = tárolt.getString("vissza");
		if(tároltcucc!=null){if(tároltcucc!=""){

			Intent i = getIntent();
			overridePendingTransition(0, 0);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			i.putExtra("cucc", tároltcucc);
			i.removeExtra("vissza");
			finish();
			onCreate(null);
			startActivity(i);
			back_pressed = System.currentTimeMillis();
		}
		}
		back_pressed = System.currentTimeMillis();
	}
		}
	
    /**
     * The first press shows a toast and, if a "vissza" extra exists, reopens this screen one level
     * up with that parent text as "cucc". A press within 2000 ms of the last recorded press goes
     * to Alforum instead.
     */
    @Override
 public void onBackPressed() {
    	
    	long t = System.currentTimeMillis();
    	// Example: a press at 10000 ms stores back_pressed = 10000; a second press at 11500
    	// satisfies 10000 + 2000 > 11500 and opens Alforum, while one at 12500 is treated as a
    	// first press again.
    	if (back_pressed + 2000 > System.currentTimeMillis()){
    		Intent i = new Intent(Forumtema.this, Alforum.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Forumtema.this.overridePendingTransition(0, 0);
			i.putExtra("alforumbaugrok", "alforumbaugrok");
			finish();
			onCreate(null);
			startActivity(i);
    	}
    	else {
    		Toast.makeText(getBaseContext(), "Nyomd meg ismét a fórum főoldalára lépéshez!",
            Toast.LENGTH_LONG).show();
    		lastPress = t;
    		
    		// "vissza" was stored by the row click handlers as the caller's own "cucc", so moving
    		// it into "cucc" and dropping "vissza" rebuilds the parent level.
    		Bundle tárolt = getIntent().getExtras();
    		String tároltcucc = tárolt.getString("vissza");
    		if(tároltcucc!=null){if(tároltcucc!=""){

    			Intent i = getIntent();
    			overridePendingTransition(0, 0);
        		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        		// The current intent is reused, so every other extra it carries is passed on
        		// unchanged to the restarted screen.
        		i.putExtra("cucc", tároltcucc);
        		i.removeExtra("vissza");
        		finish();
        		onCreate(null);
        		startActivity(i);
        		back_pressed = System.currentTimeMillis();
    		}
    		}
    		back_pressed = System.currentTimeMillis();
    	}
    		}
    /** Hardware billentyûkre reagál */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the back key is handled here, with the same two-second logic as onBackPressed;
		// every other key code falls through to super.onKeyDown.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				long t = System.currentTimeMillis();
	    		if (back_pressed + 2000 > System.currentTimeMillis()){
	    			Log.d("LEfutott", "");
	    			Intent i = new Intent(Forumtema.this, Alforum.class);
	    			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    			Forumtema.this.overridePendingTransition(0, 0);		
	    			i.putExtra("alforumbaugrok", "alforumbaugrok");
	    			finish();
	    			onCreate(null);
	    			startActivity(i);
	    		}
	    		else {
	    			Toast.makeText(getBaseContext(), "Nyomd meg ismét a fórum főoldalára lépéshez!",
	                Toast.LENGTH_LONG).show();
	    			lastPress = t;
	    			Bundle tárolt = getIntent().getExtras();
	    			String tároltcucc = tárolt.getString("vissza");
	    			if(tároltcucc!=null){if(tároltcucc!=""){

	    				Intent i = getIntent();
	    				overridePendingTransition(0, 0);
		        		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        		i.putExtra("cucc", tároltcucc);
		        		i.removeExtra("vissza");
		        		finish();
		        		onCreate(null);
		        		startActivity(i);
		        		back_pressed = System.currentTimeMillis();
	    			}
	    			}
	    			back_pressed = System.currentTimeMillis();
        		}
	    		// Returning true without calling super stops the framework's default back handling
	    		// for this key event.
	    		handled = true;
				break;
		}
		if (handled == false) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
    /**
     * Runs on first start and on every return to this screen, so the lists are always fetched
     * again rather than restored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new udczenetbetuf6lt().execute();
    }
    /**
     * Builds the moderator menu for one topic. Rename opens Temaatnevez with the id. Delete,
     * highlight and close/open each send a request carrying the id, then restart the screen.
     */
    public void Felugróablak(String title, final String témaid, String Üzenetátad){
		AlertDialog.Builder Ablak=new AlertDialog.Builder(this);
    	Ablak.setIcon(R.drawable.kerdojel);
    	Ablak.setTitle(title);
    	final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
    			this, android.R.layout.select_dialog_item);
    			arrayAdapter.add("Téma átnevezése");
    			arrayAdapter.add("Téma törlése");
    			arrayAdapter.add("Téma kiemelése/normállá tétele");
    			arrayAdapter.add("Téma zárása/nyitása");
    			
    			
    			Ablak.setNegativeButton("Mégse", new DialogInterface.OnClickListener() {

    			        public void onClick(DialogInterface dialog, int which) {
    			            dialog.dismiss();
    			        }
    			    });

    			// The adapter items are matched by their exact label text, so the strings added
    			// above and the ones compared below must stay identical.
    			Ablak.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
    			    public void onClick(DialogInterface which, int pos) {
    			        String strName = arrayAdapter.getItem(pos);
    			        if(strName.equals("Téma átnevezése")){
    			        	{
	    					// Rename is handled by Temaatnevez; only the topic id is passed, under
	    					// the "cucc" key.
	    					Intent i = new Intent(Forumtema.this, Temaatnevez.class);
	    			        overridePendingTransition(0, 0);
	    			        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    			        i.putExtra("cucc", témaid);
	    				    startActivity(i);
	    				}
	    				
    			    	}  else if(strName.equals("Téma törlése")){
    						{
    			        		
    			        		// Deletion needs a second confirmation; nothing is sent unless
    			        		// "Igen" is pressed.
    			        		AlertDialog.Builder builder = new AlertDialog.Builder(Forumtema.this);

    			        		String title = "Téma törlése";
    			        		String message = "Biztos törlöd a témát?";

    			        		if (title != null) builder.setTitle(title);

    			        		builder.setMessage(message);
    			        		builder.setIcon(R.drawable.x);
    			        		builder.setPositiveButton("Igen", new DialogInterface.OnClickListener() {
    			        		public void onClick(DialogInterface dialog, int which) {
    			        			
    			        			Toast.makeText(Forumtema.this, "Téma törölve!", Toast.LENGTH_SHORT).show();
    			        			
    			    				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Forumtema.this);
    			    				String név = settings.getString("username", "ismeretlen");
    			    				kodol Kódolás = new kodol();
    			    				String cucc = null;
    			    				String melyik = "tematorol";
    			    				
    			    				try {
    			    					// The payload is four "|"-separated fields: user name,
    			    					// action, action again, topic id, each URL-encoded except
    			    					// the fixed second field. It is passed to kodol.encrypt,
    			    					// turned to text by bytesToHex and sent as the cucc query
    			    					// parameter.
    			    					cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))+"|"+"tematorol"+"|"+URLEncoder.encode(String.valueOf(melyik))+"|"+URLEncoder.encode(String.valueOf(témaid))));
    			    				}
    			    				catch (Exception e) {
    			    					e.printStackTrace();
    			    				}
    			    				String url = new connect().url() + "android/forum.php?cucc=" + cucc;
    			    				// The request runs asynchronously and the screen is restarted
    			    				// right away, so the reload may run before the server has
    			    				// applied the change; the toast above is shown before any
    			    				// reply.
    			    				new Vue9grehajt().execute(url);
    			    	            
    			    	            Intent i = getIntent();
    			    	            overridePendingTransition(0, 0);
    			    	            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			    	            finish();
    			    	            overridePendingTransition(0, 0);
    			    	            startActivity(i);

    			        		}
    			        		});
    			        		builder.setNegativeButton("Nem", new DialogInterface.OnClickListener() {
    			        		public void onClick(DialogInterface dialog, int id) {
    			        			dialog.cancel();
    			        		}
    			        		});
    			        		builder.show();
    						}
    			    		
    			        	}else if(strName.equals("Téma kiemelése/normállá tétele")){
    				    		{
    				    		// Highlight toggle: same payload shape as deletion with action
    				    		// "kiemelnormallatesz", sent without confirmation.
    				    		Toast.makeText(Forumtema.this, "Téma kiemelve/normállá téve", Toast.LENGTH_SHORT).show();
    				    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Forumtema.this);
    				    		
    		    				String név = settings.getString("username", "ismeretlen");
    		    				kodol Kódolás = new kodol();
    		    				String cucc = null;
    		    				String melyik = "kiemelnormallatesz";
    		    				
    		    				try {
    		    					cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))+"|"+"kiemelnormallatesz"+"|"+URLEncoder.encode(String.valueOf(melyik))+"|"+URLEncoder.encode(String.valueOf(témaid))));
    		    				}
    		    				catch (Exception e) {
    		    					e.printStackTrace();
    		    				}
    		    				String url = new connect().url() + "android/forum.php?cucc=" + cucc;
    		    				new Vue9grehajt().execute(url);
    		    	            
    		    	            Intent i = getIntent();
    		    	            overridePendingTransition(0, 0);
    		    	            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    		    	            finish();
    		    	            overridePendingTransition(0, 0);
    		    	            startActivity(i);
    						}
    		    		
    		        		}else if(strName.equals("Téma zárása/nyitása")){
    				    		{
    				    		// Close/open toggle: same payload shape with action "zarnyit",
    				    		// also without confirmation.
    				    		Toast.makeText(Forumtema.this, "Téma zárva/nyitva!", Toast.LENGTH_SHORT).show();
    				    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Forumtema.this);
    		    				String név = settings.getString("username", "ismeretlen");
    		    				kodol Kódolás = new kodol();
    		    				String cucc = null;
    		    				String melyik = "zarnyit";
    		    				
    		    				try {
    		    					cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))+"|"+"zarnyit"+"|"+URLEncoder.encode(String.valueOf(melyik))+"|"+URLEncoder.encode(String.valueOf(témaid))));
    		    				}
    		    				catch (Exception e) {
    		    					e.printStackTrace();
    		    				}
    		    				String url = new connect().url() + "android/forum.php?cucc=" + cucc;
    		    				new Vue9grehajt().execute(url);
    		    	            Intent i = getIntent();
    		    	            overridePendingTransition(0, 0);
    		    	            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    		    	            finish();
    		    	            overridePendingTransition(0, 0);
    		    	            startActivity(i);
    						}
    		    		}
    			    }
    			});
    			Ablak.show();
    }
	/**
	 * Runs on the background thread of udczenetbetuf6lt. It sends
	 * name|"alforum"|"kiemelttema"|parent id and turns the "ok" array of the JSON reply into rows
	 * of KiemeltList.
	 */
	public void KiemeltTémák(){
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		String melyik = "kiemelttema";
		Bundle tárolt = getIntent().getExtras();
		String tároltcucc = "";
		if(tárolt!=null){
			// Without a "cucc" extra the string stays "", the split below throws inside the try,
			// and the load is reported as failed.
			tároltcucc = tárolt.getString("cucc");
			String[] id=tároltcucc.split("uzenetid=")[1].split(", ");
			lapozás=id[0];
			}
		
		String név = settings.getString("username", "ismeretlen");
		KiemeltList = new ArrayList<HashMap<String, String>>();
		try {
			kodol Kódolás = new kodol();
			String[] id=tároltcucc.split("uzenetid=")[1].split(", ");
			// The parent id is the "uzenetid" field of the caller's row text, the same field the
			// new-topic button sends.
			String cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))+"|"+"alforum"+"|"+URLEncoder.encode(String.valueOf(melyik))+"|"+URLEncoder.encode(String.valueOf(id[0]))));
			String url = new connect().url() + "android/forum.php?cucc=" + cucc;
			JSONParser jParser = new JSONParser();
	        JSONObject json = jParser.getJSONFromUrl(url);
	        // json.getJSONArray throws if "ok" is absent, which lands in the catch and marks a
	        // load error.
	        tömb = json.getJSONArray(OK);
	        // Each object must have all eight fields read below; getString throws on a missing
	        // one, ending the loop, so rows added before it stay in the list.
	        for(int i = 0; i < tömb.length(); i++){
	            JSONObject c = tömb.getJSONObject(i);
	            // Az értéket a következő változpba relrakom
	            String datum= c.getString(MIKOR);
	            String uzenet = c.getString(UZENET);
	            String nev= c.getString(NEVE);
	            String jog = c.getString(JOG);
	            String jogosultság= c.getString(JOGOSULTSAG);
	            String témaid = c.getString(UZENETID);
	            String targy = c.getString(TARGY);
	            String olvasott= c.getString(OLVASOTT);
	            
	            HashMap<String, String> map = new HashMap<String, String>();
	            // Adatok pakolgatása
	            map.put(NEVE,nev);
	            map.put(MIKOR,datum);
	            map.put(UZENET,uzenet);
	            
	                        // The final NEVE value is the name with HTML markup decoded; the list
	                        // layout does not bind NEVE, so it is only carried in the row's text
	                        // form.
	                        map.put(NEVE, String.valueOf(Html.fromHtml(nev)));
	                        map.put(JOGOSULTSAG, jogosultság);
	                        map.put(UZENETID, témaid);
	                        map.put(TARGY, targy);
	                        map.put(OLVASOTT, olvasott);	
		            // The icon follows the HTML-decoded permission text: "Alfórum" gets
		            // ic_launcheraltopic, "Zárvasima" temazaras, "Zárvaúj" zarvauj, "Simaúj"
		            // ujhozzaszolas, and any other value simatema. The drawable id is stored as a
		            // string for SimpleAdapter.
		            if(!Html.fromHtml(jogosultság).toString().equals("Alfórum")){
		            	if(!Html.fromHtml(jogosultság).toString().equals("Zárvasima")){
		            		if(!Html.fromHtml(jogosultság).toString().equals("Zárvaúj")){
		            			if(!Html.fromHtml(jogosultság).toString().equals("Simaúj")){
		            				map.put(AVATAR, String.valueOf(R.drawable.simatema));
		            			}else{
		            				map.put(AVATAR, String.valueOf(R.drawable.ujhozzaszolas));	
		            			}
		            		}else{
		            			map.put(AVATAR, String.valueOf(R.drawable.zarvauj));	
		            		}
		            	}else{
		            		map.put(AVATAR, String.valueOf(R.drawable.temazaras));	
		            	}
		            }else{
		            	map.put(AVATAR, String.valueOf(R.drawable.ic_launcheraltopic));	
		            }
	                        
	            KiemeltList.add(map);
	        }
		}
		catch (Exception e) {
			betöltésiHiba = true;
			e.printStackTrace();
		}	
	}
	/**
	 * Same request and row building as KiemeltTémák, but with "altalanostema" as the list
	 * selector, filling AltalanosList.
	 */
	public void ÁltalánosTémák(){
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		String melyik = "altalanostema";
		Bundle tárolt = getIntent().getExtras();
		String tároltcucc = "";
		if(tárolt!=null){
			tároltcucc = tárolt.getString("cucc");
			String[] id=tároltcucc.split("uzenetid=")[1].split(", ");
			lapozás=id[0];
			}
		
		String név = settings.getString("username", "ismeretlen");
		AltalanosList = new ArrayList<HashMap<String, String>>();
		try {
			String[] id=tároltcucc.split("uzenetid=")[1].split(", ");
			kodol Kódolás = new kodol();
			String cucc = Kódolás.bytesToHex(Kódolás.encrypt(URLEncoder.encode(String.valueOf(név))+"|"+"alforum"+"|"+URLEncoder.encode(String.valueOf(melyik))+"|"+URLEncoder.encode(String.valueOf(id[0]))));
			String url = new connect().url() + "android/forum.php?cucc=" + cucc;
			JSONParser jParser = new JSONParser();
	        JSONObject json = jParser.getJSONFromUrl(url);
	        tömb = json.getJSONArray(OK);
	        for(int i = 0; i < tömb.length(); i++){
	            JSONObject c = tömb.getJSONObject(i);
	            // Az értéket a következő változpba relrakom
	            String datum= c.getString(MIKOR);
	            String uzenet = c.getString(UZENET);
	            String nev= c.getString(NEVE);
	            String jog = c.getString(JOG);
	            String jogosultság= c.getString(JOGOSULTSAG);
	            String témaid = c.getString(UZENETID);
	            String targy = c.getString(TARGY);
	            String olvasott= c.getString(OLVASOTT);
	            
	            HashMap<String, String> map = new HashMap<String, String>();
	            // Adatok pakolgatása
	            map.put(MIKOR,datum);
	            map.put(UZENET,uzenet);
            	{
                        map.put(NEVE, String.valueOf(Html.fromHtml(nev)));
                        map.put(JOGOSULTSAG, jogosultság);
                        map.put(UZENETID, témaid);
                        map.put(TARGY, targy);
                        map.put(OLVASOTT, olvasott);	
                	}
		            if(!Html.fromHtml(jogosultság).toString().equals("Alfórum")){
		            	if(!Html.fromHtml(jogosultság).toString().equals("Zárvasima")){
		            		if(!Html.fromHtml(jogosultság).toString().equals("Zárvaúj")){
		            			if(!Html.fromHtml(jogosultság).toString().equals("Simaúj")){
		            				map.put(AVATAR, String.valueOf(R.drawable.simatema));
		            			}else{
		            				map.put(AVATAR, String.valueOf(R.drawable.ujhozzaszolas));	
		            			}
		            		}else{
		            			map.put(AVATAR, String.valueOf(R.drawable.zarvauj));	
		            		}
		            	}else{
		            		map.put(AVATAR, String.valueOf(R.drawable.temazaras));	
		            	}
		            }else{
		            	map.put(AVATAR, String.valueOf(R.drawable.ic_launcheraltopic));	
		            }
	                        
	            AltalanosList.add(map);
	        }
		}
		catch (Exception e) {
			betöltésiHiba = true;
			e.printStackTrace();
		}	
	}
	/**
	 * Sets a ListView's height to the sum of its row heights, so the list shows all rows at full
	 * size instead of scrolling inside a fixed height.
	 */
	public static void ListaMagasság(ListView lv){
	    ListAdapter adapter = lv.getAdapter();         
	    if (adapter == null) {
	        return;
	    }
	    int totalHeight = 0;
	    // Rows are measured at most as wide as the list and with unlimited height, which gives
	    // each row its natural height for the available width.
	    int width= View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.AT_MOST);
	    for (int i = 0; i < adapter.getCount(); i++) {
	        View listItem = adapter.getView(i, null, lv);
	        listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += listItem.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = lv.getLayoutParams();
	    // Example: three rows of 100, 120 and 80 px with a 2 px divider give 300 + 2 × 2 = 304 px,
	    // since only the gaps between rows carry a divider.
	    params.height = totalHeight+ (lv.getDividerHeight() * (adapter.getCount() - 1));
	    lv.setLayoutParams(params);
	    lv.requestLayout();
	}
	/**
	 * Called on the UI thread after both loads; it binds both lists, sizes them with ListaMagasság
	 * and installs click and long-press handlers.
	 */
	private void updateList() {	
	     
	     
		// Both adapters use the forumbelso row layout; SimpleAdapter pairs each key with the view
		// id in the same position, and for an image view it treats the AVATAR string as a drawable
		// resource id.
		final ListAdapter adapter= new SimpleAdapter(Forumtema.this,KiemeltList, R.layout.forumbelso,new String[] {MIKOR,UZENET,AVATAR,JOGOSULTSAG,UZENETID,TARGY,OLVASOTT},new int[] {R.id.datum,R.id.uzenet,R.id.avatar,R.id.jogosultsag,R.id.uzenetid,R.id.targy,R.id.olvasott});
		final ListAdapter adapter2= new SimpleAdapter(Forumtema.this,AltalanosList, R.layout.forumbelso,new String[] {MIKOR,UZENET,AVATAR,JOGOSULTSAG,UZENETID,TARGY,OLVASOTT},new int[] {R.id.datum,R.id.uzenet,R.id.avatar,R.id.jogosultsag,R.id.uzenetid,R.id.targy,R.id.olvasott});
		
		final ListView kiemelt = (ListView) findViewById(android.R.id.list);
		final ListView altalanos = (ListView) findViewById(R.id.list2);
		kiemelt.setAdapter(adapter);
		altalanos.setAdapter(adapter2);
		
		
		ListaMagasság(kiemelt);
		ListaMagasság(altalanos);
		// Returning false leaves the touch event to the list's own handling.
		kiemelt.setOnTouchListener(new View.OnTouchListener() {
		       public boolean onTouch(View v, MotionEvent event) {
		          if(event.getAction() == MotionEvent.ACTION_MOVE){
		             kiemelt.scrollBy(0, 0);
		          }
		          return false;
		       }
		    });
		
		altalanos.setOnTouchListener(new View.OnTouchListener() {
		       public boolean onTouch(View v, MotionEvent event) {
		          if(event.getAction() == MotionEvent.ACTION_MOVE){
		             kiemelt.scrollBy(0, 0);
		          }
		          return false;
		       }
		    });
		// The clicked row's map is turned into text and passed on as "cucc", and the current
		// "cucc" goes along as "vissza" so back can return here.
		kiemelt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				String Cucc = String.valueOf(kiemelt.getItemAtPosition(position));
				// Example: a row text containing "jogosultsag=Alfórum, " yields "Alfórum", which
				// opens another Forumtema for that subforum. Any other value opens Forumhsz.
				String[]  Alfórume=Cucc.split("jogosultsag=")[1].split(", ");
				Intent i;
				if(Alfórume[0].equals("Alfórum")){
					   i = new Intent(Forumtema.this, Forumtema.class);
					   i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("cucc", Cucc);
						Bundle tárolt = getIntent().getExtras();
						if(tárolt!=null){
							String tároltcucc = tárolt.getString("cucc");
							i.putExtra("vissza", tároltcucc);
						}
					}else{
						   i = new Intent(Forumtema.this, Forumhsz.class);
						   i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("cucc", Cucc);
						
						Bundle tárolt = getIntent().getExtras();
						if(tárolt!=null){
							String tároltcucc = tárolt.getString("cucc");
							i.putExtra("vissza", tároltcucc);
						}
					}
				
				
				// The row position id is stored in the static field before this screen finishes
				// and the next one starts.
				lapozás = String.valueOf(id);
				finish();
				onCreate(null);
				startActivity(i);
					
  				}

  				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
  				int pos, long id) {
  				Log.v("long clicked", "pos: " + pos);
  				return true;
  				}
  			});
		// The topic id is cut from "uzenetid=" in the row text. The options menu appears unless
		// the stored "admin" preference is "Játékos" or "VIP"; a missing key reads as "Hiba" and
		// also shows it.
		kiemelt.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
  	    
	    		@Override
	    		public boolean onItemLongClick(AdapterView parent, 
	    		View view, int position, long id) {
	    			String[] Témaid =String.valueOf(kiemelt.getItemAtPosition(position)).split("uzenetid=");
	    			 Témaid =Témaid[1].split(", ");
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Forumtema.this);
    		   		String adminszint = settings.getString("admin", "Hiba");
    		   		boolean Ordinary;
    	    		if (adminszint.equals("Játékos")||adminszint.equals("VIP")) {
        				Ordinary=true;
        			}else{
        			Ordinary = false;
        			}
    	    		if(Ordinary==false)
    	    			Forumtema.this.Felugróablak("Opciók", Témaid[0], "");
    	    	return true;
	    		}
		});

		// Same navigation as the highlighted list: "Alfórum" rows open a deeper Forumtema, others
		// Forumhsz, both with "cucc" and "vissza".
		altalanos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String Cucc = String.valueOf(altalanos.getItemAtPosition(position));
				String[]  Alfórume=Cucc.split("jogosultsag=")[1].split(", ");
				Intent i;
				if(Alfórume[0].equals("Alfórum")){
					   i = new Intent(Forumtema.this, Forumtema.class);
					   i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("cucc", Cucc);
						Bundle tárolt = getIntent().getExtras();
						if(tárolt!=null){
							String tároltcucc = tárolt.getString("cucc");
							i.putExtra("vissza", tároltcucc);
						}
					}else{
						   i = new Intent(Forumtema.this, Forumhsz.class);
						   i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("cucc", Cucc);
						
						Bundle tárolt = getIntent().getExtras();
						if(tárolt!=null){
							String tároltcucc = tárolt.getString("cucc");
							i.putExtra("vissza", tároltcucc);
						}
					}
				
				
				lapozás = String.valueOf(id);
				finish();
				onCreate(null);
				startActivity(i);
			}
			});
		// Same admin check and menu as the highlighted list, using the general list's row text.
		altalanos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
	    		public boolean onItemLongClick(AdapterView parent, 
	    		View view, int position, long id) {
	    			String[] Témaid =String.valueOf(altalanos.getItemAtPosition(position)).split("uzenetid=");
	    			 Témaid =Témaid[1].split(", ");
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Forumtema.this);
    		   		String adminszint = settings.getString("admin", "Hiba");
    		   		boolean Ordinary;
    	    		if (adminszint.equals("Játékos")||adminszint.equals("VIP")) {
        				Ordinary=true;
        			}else{
        			Ordinary = false;
        			}
    	    		if(Ordinary==false)
    	    			Forumtema.this.Felugróablak("Opciók", Témaid[0], "");
    	    	return true;
	    		}
		});
	}
    /**
     * Sends one GET request for a moderation action and shows a toast if the request failed; the
     * reply text is stored in Content.
     */
    public class Vue9grehajt extends AsyncTask <String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Forumtema.this);

        protected void onPreExecute(){
    }

        // Call after onPreExecute method
        protected Void doInBackground(String ...urls)
        {
        	
            try{
            	
            // Only the first URL passed to execute is fetched.
            HttpGet httpget = new HttpGet(urls[0]);
            
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            Content = Client.execute(httpget, responseHandler);
        }
        
        catch (ClientProtocolException e)
        {
        // BasicResponseHandler throws a ClientProtocolException subtype for HTTP status 300 and
        // above, so a server error status also sets Error.
        Error = e.getMessage();
        } 
        catch (IOException e)
        {
        Error = e.getMessage();
        }

            return null;

        }

        protected void onPostExecute(Void unused)
        {
        	

        // Error is non-null only when one of the catches ran and the exception's message was
        // non-null.
        if (Error != null)
           {
                Toast.makeText(getApplicationContext(), "Hiba, nincs kapcsolat!", Toast.LENGTH_LONG).show();
                }

            } 

        }
    

	// A témák betöltése a háttérben
    public class udczenetbetuf6lt extends AsyncTask<Void, Void, Boolean> {

    /** * Amíg a feladat dolgozik addig itt van egy progressbar update stb. **/
    @Override
    protected void onPreExecute() {
    super.onPreExecute();
    // Clearing the flag here, before the loaders run, keeps a failure from a previous load from
    // showing a toast again.
    betöltésiHiba = false;
    pDialog = new ProgressDialog(Forumtema.this);
    pDialog.setMessage("Témák betöltése...");
    pDialog.setIndeterminate(false);
    pDialog.setCancelable(true);
    pDialog.show();
    }

    /** Akkor amikor dolgozik **/
    @Override
    protected Boolean doInBackground(Void... arg0) {
    // Both requests run one after the other on this background thread; the return value is not
    // used by onPostExecute.
    KiemeltTémák();
    ÁltalánosTémák();
    return null;
    }
    /**Amikor befejezte mit csináljon **/
    @Override
    protected void onPostExecute(Boolean result) {
    super.onPostExecute(result);
                pDialog.dismiss();
    // updateList must run here, on the UI thread, because it touches views; the lists it binds
    // were filled in doInBackground.
    updateList();
    if (betöltésiHiba) Toast.makeText(Forumtema.this, "Hiba, nincs kapcsolat!", Toast.LENGTH_LONG).show();
    }
    }

	}
