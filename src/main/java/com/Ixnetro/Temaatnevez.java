package com.Ixnetro;

import com.fayrpg.R;

/** A `cucc`-ban kapott azonosítójú téma új tárgya (staff); sikerre bezárul (a Forumtema újratölt). */
public class Temaatnevez extends Ujtema {
    {
        elrendezés = R.layout.temaatnevez;
    }

    @Override
    protected String[] mezők() {
        return new String[] {"atnevez", getIntent().getStringExtra("cucc"), szöveg(R.id.targy)};
    }
}
