/*
 * Admin menu screen that loads a banner ad and then wires each of five buttons to start its tool
 * activity with no transition animation.
 */
package com.zaldelia.Admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldelia.adsLoad;
import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Admin menü: minden admin eszköznek egy gomb, ami megnyitja azt
 */

public class Adminmenu extends Activity {
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adminmenu);

        MobileAds.initialize(this, new adsLoad().adsNumber());
        mAdView=findViewById(R.id.ad_view);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Each button id must exist in the adminmenu layout, or findViewById returns null and
        // setting the listener throws.
        megnyit(R.id.buntetopont, Buntetopont.class);
        megnyit(R.id.karakterbann, Karakterbann.class);
        megnyit(R.id.webban, Webban.class);
        megnyit(R.id.launchercheat, Launchercheat.class);
        megnyit(R.id.launcheronline, Launcheronline.class);
    }

    //A gomb megnyomására megnyitja az eszközt
    private void megnyit(int gomb, final Class<?> eszköz) {
        findViewById(gomb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Adminmenu.this, eszköz);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            }
        });
    }
}
