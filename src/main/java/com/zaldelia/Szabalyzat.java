/*
 * Shows the rules page from the server in a zoomable WebView, with a banner ad. The WebViewClient
 * keeps navigation inside the view and ties a progress dialog to page loads: each page start
 * replaces the shared pDialog and each finish cancels it. The page address is the connect base URL
 * plus the rules path.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class Szabalyzat extends Activity {
    private AdView mAdView;
    private WebView mWebView;
    private ProgressDialog pDialog;

    // harakiri===========================================
    public void onKeyDown() {
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) Szabalyzat.this.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (RunningAppProcessInfo rap : pids) {
            am.killBackgroundProcesses(rap.processName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szabalyzat);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Reklám begyűjtés ===============================
        adsLoad AdMob = new adsLoad();
        MobileAds.initialize(this, AdMob.adsNumber());
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new page can start before the last one has finished, so the old dialog is
                // dismissed first and only one dialog stays on screen.
                if (pDialog != null) pDialog.dismiss();
                pDialog = new ProgressDialog(Szabalyzat.this);
                pDialog.setMessage("Betöltés...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // pDialog is created in onPageStarted, which the WebView calls for a load before
                // this callback.
                pDialog.cancel();
            }
        });
        connect kapcsolat = new connect();
        mWebView.loadUrl(kapcsolat.url() + "android/szabalyzat.php");
    }
}
