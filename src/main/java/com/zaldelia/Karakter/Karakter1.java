/*
 * Character 1 Adatok page, which KarakterOldal requests from karakteradat.php as |1|adat.
 */
package com.zaldelia.Karakter;

public class Karakter1 extends KarakterOldal {
    public Karakter1() {
        super("1", "adat", "Adatok");
    }
}
