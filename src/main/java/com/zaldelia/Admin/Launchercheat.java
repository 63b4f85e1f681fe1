/*
 * Loads a server page into a WebView, requested with the stored username and the selector
 * launchercheat. onCreate sets the title, loads a banner ad and installs a WebViewClient that
 * keeps navigation inside the view and shows a progress dialog while each page loads. It then
 * builds the launcher.php URL from kodol's output and loads it.
 */
package com.zaldelia.Admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldelia.adsLoad;
import com.zaldelia.connect;
import com.zaldelia.kodol;
import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * A launcher csalási naplóját tölti be webview-ba
 */

public class Launchercheat extends Activity{
    /**
     * Found in onCreate, which gives it its client and first URL.
     */
    private WebView mWebView;
    private com.google.android.gms.ads.AdView mAdView;
    //Leállítja a saját folyamatot, majd a háttérfolyamatokat
    public void onKeyDown() {
        // killProcess targets this app's own pid, so the loop below runs only if the process is
        // still alive when it is reached.
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) Launchercheat.this.getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningAppProcessInfo pid: am.getRunningAppProcesses()) {
            am.killBackgroundProcesses(pid.processName);
        }
    }
    /**
     * Shared by onPageStarted and onPageFinished; null until the first page load starts.
     */
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        TextView CIM=(TextView)findViewById(R.id.cim);
        CIM.setText("Launcher cheat log");
        mWebView = (WebView) findViewById(R.id.web_view);

        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView=findViewById(R.id.ad_view);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //A linkeket a webview-n belül nyitja meg
        WebViewClient w = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each clicked link itself, instead of
                // handing it to another app.
                return false;
            }
            //a progress dialog csak azt mutatja, hogy tölt
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The previous dialog is dismissed before a new one is made, so redirects or link
                // clicks that start another load never stack dialogs.
                if (pDialog != null) pDialog.dismiss();
                pDialog = new ProgressDialog(Launchercheat.this);
                pDialog.setMessage("Betöltés...");
                pDialog.setIndeterminate(false);
                // Cancelable, so the back key can close the dialog while the page is still
                // loading.
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageStarted has always set pDialog before this callback fires for the same
                // load.
                pDialog.cancel();
            }
            // Overridden with an empty body, so load errors get no extra handling here.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        };
        mWebView.setWebViewClient(w);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String név = sharedPref.getString("username","ismeretlen");
        kodol Kódolás=new kodol();
        try {
            // a név mellé a kért lista nevét is titkosítva küldjük
            String cucc = kodol.bytesToHex(Kódolás.encrypt(név+"|launchercheat"));
            String url= new connect().url()+"android/launcher.php?cucc="+ cucc;
            // Starting the load triggers onPageStarted, which shows the dialog.
            mWebView.loadUrl(url);
        } catch (Exception e) {
            // If kodol throws, no URL is loaded and the WebView stays empty.
            e.printStackTrace();
        }
    }
}
