/*
 * Form activity that sends a new-topic request through Kuldes and closes once the server accepts
 * it; Temaatnevez reuses it with its own layout and fields. On success, the reply that Kuldes has
 * already put in the output view is shown as a toast before finish. After a "Hiba" reply the form
 * stays open with the message.
 */
package com.Ixnetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fayrpg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zaldelia.adsLoad;

/** Új téma az `ujtemaid` alfórumban: tárgy és első hozzászólás; sikerre bezárul (a Forumtema újratölt). */
public class Ujtema extends Activity {
    /**
     * Temaatnevez reassigns this in its instance initializer, before onCreate reads it.
     */
    protected int elrendezés = R.layout.ujtema;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(elrendezés);
        MobileAds.initialize(this, new adsLoad().adsNumber());
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
        final TextView visszajelzés = (TextView) findViewById(R.id.output);
        findViewById(R.id.kuldes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Kuldes(visszajelzés, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Ujtema.this, visszajelzés.getText(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }).execute(Kuldes.url(Ujtema.this, mezők()));
            }
        });
    }

    /**
     * Called at click time, so the current subject and body text go into the request.
     */
    protected String[] mezők() {
        return new String[] {"ujtema", getIntent().getStringExtra("ujtemaid"), szöveg(R.id.targy), szöveg(R.id.uzenet)};
    }

    /**
     * String.valueOf turns the Editable into plain text for URL encoding.
     */
    protected String szöveg(int id) {
        return String.valueOf(((EditText) findViewById(id)).getText());
    }
}
