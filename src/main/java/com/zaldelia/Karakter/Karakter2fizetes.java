/*
 * Character 2 Fizetés page, which KarakterOldal requests as |2|fizetes.
 */
package com.zaldelia.Karakter;

public class Karakter2fizetes extends KarakterOldal {
    public Karakter2fizetes() {
        super("2", "fizetes", "Fizetés");
    }
}
