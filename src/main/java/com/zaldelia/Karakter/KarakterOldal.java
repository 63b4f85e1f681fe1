package com.zaldelia.Karakter;

import com.zaldelia.Felhasznalo;

/**
 * Egy karakter egy oldala (adat, fizetés, napló, frakció): a Felhasznalo tölti be és mutatja.
 * Az alosztály adja meg, melyik karakter (1/2), melyik oldal és a címe.
 */
public abstract class KarakterOldal extends Felhasznalo {

    private final String karakter, oldal, cím;

    protected KarakterOldal(String karakter, String oldal, String cím) {
        this.karakter = karakter;
        this.oldal = oldal;
        this.cím = cím;
    }

    @Override
    protected String cím() {
        return karakter + ". karakter - " + cím;
    }

    @Override
    protected String oldal() {
        return "karakteradat.php";
    }

    @Override
    protected String mezők() {
        return "|" + karakter + "|" + oldal;
    }
}
