/*
 * Character 1 Fizetés page, which KarakterOldal requests as |1|fizetes.
 */
package com.zaldelia.Karakter;

public class Karakter1fizetes extends KarakterOldal {
    public Karakter1fizetes() {
        super("1", "fizetes", "Fizetés");
    }
}
