/*
 * Character 2 Frakció page, which KarakterOldal requests as |2|frakcio.
 */
package com.zaldelia.Karakter;

public class Karakter2frakcio extends KarakterOldal {
    public Karakter2frakcio() {
        super("2", "frakcio", "Frakció");
    }
}
