/*
 * Shows the posts of one topic and sends replies, reusing Alforum's loading with its own layout
 * and request fields. onCreate cuts the topic id and subject out of the cucc extra, and this runs
 * before onResume asks mezők() for the id. A successful send clears the input and reloads the
 * list.
 */
package com.Ixnetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fayrpg.R;

/** Egy téma hozzászólásai (író, idő, szöveg) és a válasz mező; a `cucc` a téma sora, a `vissza` az alfórumé. */
public class Forumhsz extends Alforum {
    {
        elrendezés = R.layout.forumhsz;
        sor = R.layout.chatbelso;
        kulcsok = new String[] {"neve", "jogosultsag", "mikor", "uzenet"};
        nézetek = new int[] {R.id.nev, R.id.jogosultsag, R.id.datum, R.id.uzenet};
        // Posts are not tappable, because onListItemClick does nothing when hova is null.
        hova = null;
    }
    private String Témaid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tároltcucc = getIntent().getStringExtra("cucc");
        // The extra must contain both "uzenetid=" and "targy=", or split(...)[1] throws; from
        // {targy=Frissítés, uzenetid=7, mikor=...} this gives 7.
        Témaid = tároltcucc.split("uzenetid=")[1].split(", ")[0];
        ((TextView) findViewById(R.id.cim)).setText(tároltcucc.split("targy=")[1].split(", ")[0]);
        final EditText Üzenet = (EditText) findViewById(R.id.uzenet);
        findViewById(R.id.kuldes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Kuldes((TextView) findViewById(R.id.output), new Runnable() {
                    @Override
                    public void run() {
                        Üzenet.setText("");
                        // Kuldes runs this only for a reply that does not start with Hiba, so a
                        // refused post leaves the text in the field.
                        new Betoltes().execute();
                    }
                }).execute(Kuldes.url(Forumhsz.this, "valasz", Témaid, String.valueOf(Üzenet.getText())));
            }
        });
    }

    @Override
    protected String[] mezők() {
        return new String[] {"hozzaszolasok", Témaid};
    }

    @Override
    public void onBackPressed() {
        // Alforum.onListItemClick puts only cucc, so a topic opened from Legutobbiforumhsz has no
        // vissza and back just finishes.
        String vissza = getIntent().getStringExtra("vissza");
        if (vissza != null) {
            Intent i = new Intent(this, Forumtema.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("cucc", vissza);
            startActivity(i);
        }
        finish();
    }
}
