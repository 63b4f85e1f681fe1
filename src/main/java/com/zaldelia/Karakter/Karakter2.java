/*
 * Character 2 Adatok page, which KarakterOldal requests as |2|adat.
 */
package com.zaldelia.Karakter;

public class Karakter2 extends KarakterOldal {
    public Karakter2() {
        super("2", "adat", "Adatok");
    }
}
