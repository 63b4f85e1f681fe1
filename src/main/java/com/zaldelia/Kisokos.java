/*
 * Shows one guide page in a WebView. It reads the page id that Kisokoslistaz stored under
 * "melyikkisokost", appends it to the server base from connect, and loads the result, with a
 * banner ad and a progress dialog while each page loads. The id must be written before this
 * activity starts; if the key is missing, the literal "melyikkisokost" is sent as the parameter.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Iterator;
import java.util.List;

public class Kisokos extends Activity{

	private WebView mWebView;
  private ProgressDialog pDialog;
    private AdView mAdView;
	  public void onKeyDown() {
		    // Program bezárása, majd az összes activity lezárása 
		    android.os.Process.killProcess(android.os.Process.myPid());
		    ActivityManager am = (ActivityManager)getSystemService (ACTIVITY_SERVICE);
		    List l = am.getRunningAppProcesses();
		    Iterator i = l.iterator();
		    while(i.hasNext())
		    {
		        ActivityManager.RunningAppProcessInfo info =(ActivityManager.RunningAppProcessInfo)(i.next());
		        am.killBackgroundProcesses(info.processName); 
		            }
		      }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.kisokos);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String melyiket=sp.getString("melyikkisokost", "melyikkisokost");
      MobileAds.initialize(this, new adsLoad().adsNumber());
      
      
        mAdView = (AdView) findViewById(R.id.ad_view);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        mWebView = (WebView) findViewById(R.id.web_view);
    
    WebSettings webSettings = mWebView.getSettings();
    // Enables pinch and on-screen zoom on the guide page.
    webSettings.setBuiltInZoomControls(true);

    mWebView.setWebViewClient(new WebViewClient() {
        @SuppressWarnings("deprecation")
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Returning false lets the WebView load every tapped link itself instead of handing it
           // to another app.
           return false;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new dialog is created for each page start, including pages opened from links;
            // the previous one is dismissed first, so onPageFinished's cancel closes the last.
            if (pDialog != null) pDialog.dismiss();
            pDialog = new ProgressDialog(Kisokos.this);
            pDialog.setMessage("Betöltés...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url){
            // Closes the dialog opened by the latest onPageStarted.
            pDialog.cancel();

        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {

        }
    });

   
    // For example, with "263683" stored, the request is the connect base followed by
    // "android/kisokos.php?melyiket=263683". The value is appended without encoding, which works
    // for the digit-only ids Kisokoslistaz writes.
    String URL = new connect().url()+"android/kisokos.php?melyiket="+melyiket;
         mWebView.loadUrl(URL);
       
    }

    }
