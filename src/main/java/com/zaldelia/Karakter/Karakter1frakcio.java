/*
 * Character 1 Frakció page, which KarakterOldal requests as |1|frakcio.
 */
package com.zaldelia.Karakter;

public class Karakter1frakcio extends KarakterOldal {
    public Karakter1frakcio() {
        super("1", "frakcio", "Frakció");
    }
}
