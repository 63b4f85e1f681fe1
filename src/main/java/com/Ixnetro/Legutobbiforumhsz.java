package com.Ixnetro;

import android.os.Bundle;
import android.widget.TextView;

import com.fayrpg.R;

/** A fórum legutóbbi hozzászólásai, a legújabb elöl, mindegyik a témájával; egy sorra nyomva a téma nyílik meg. */
public class Legutobbiforumhsz extends Alforum {
    {
        sor = R.layout.chatbelso;
        kulcsok = new String[] {"neve", "targy", "mikor", "uzenet"};
        nézetek = new int[] {R.id.nev, R.id.jogosultsag, R.id.datum, R.id.uzenet};
        hova = Forumhsz.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.cim)).setText("Legutóbbi hozzászólások");
    }

    @Override
    protected String[] mezők() {
        return new String[] {"legutobbi"};
    }
}
