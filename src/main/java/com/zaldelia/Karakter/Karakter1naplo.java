/*
 * Character 1 Napló page, which KarakterOldal requests as |1|naplo.
 */
package com.zaldelia.Karakter;

public class Karakter1naplo extends KarakterOldal {
    public Karakter1naplo() {
        super("1", "naplo", "Napló");
    }
}
