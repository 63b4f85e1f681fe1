/*
 * Version info screen that shows a static layout and loads a banner ad after initializing Mobile
 * Ads with the app ID from adsLoad.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class Verzioinfo extends Activity {

	// reklám
	private AdView mAdView;


    // harakiri===========================================
    public void onKeyDown() {
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) Verzioinfo.this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (RunningAppProcessInfo rap : pids) {
            am.killBackgroundProcesses(rap.processName);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verzioinfo);
		// Reklám begyűjtés ===============================
		adsLoad AdMob = new adsLoad();
        MobileAds.initialize(this, AdMob.adsNumber());
		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
