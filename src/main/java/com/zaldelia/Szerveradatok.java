/*
 * Shows the server data page from connect().url() in a WebView with zoom controls, reusing the
 * hirek layout below a banner ad.
 */
package com.zaldelia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/** The game server's data page in a WebView, as Hirek shows the news (its layout too). */
public class Szerveradatok extends Activity {
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hirek);
		WebView mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setBuiltInZoomControls(true);
		MobileAds.initialize(this, new adsLoad().adsNumber());
		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(new connect().url() + "android/szerveradatok.php");
	}
}
