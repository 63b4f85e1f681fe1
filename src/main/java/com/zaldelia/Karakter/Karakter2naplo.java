/*
 * Character 2 Napló page, which KarakterOldal requests as |2|naplo.
 */
package com.zaldelia.Karakter;

public class Karakter2naplo extends KarakterOldal {
    public Karakter2naplo() {
        super("2", "naplo", "Napló");
    }
}
