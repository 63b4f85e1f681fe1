/*
 * Unlike the other test classes, this one calls before() and stop() directly instead of declaring
 * the Segito rule. It takes the password from s.szerver.felhasznalok, so any seeded name works.
 * kiir walks the home screen's view tree depth first and prints the text of every visible
 * TextView.
 */
package com.zaldelia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fayrpg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stand-in, opens the launcher Verzio, logs in a seeded user
 * (-Dnev=..., default Bela) through Login and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Inditas {
    @Test
    public void indit() throws Exception {
        Segito s = new Segito();
        s.before();
        String nev = System.getProperty("nev", "Bela");
        Verzio verzio = Robolectric.buildActivity(Verzio.class).setup().get();
        Login login = Segito.kovetkezo(verzio, Login.class);
        ((TextView) login.findViewById(R.id.felhasznalonev)).setText(nev);
        ((TextView) login.findViewById(R.id.jelszo)).setText(s.szerver.felhasznalok.get(nev).jelszo);
        login.findViewById(R.id.belep).performClick();
        Kezdolap kezdolap = Segito.kovetkezo(login, Kezdolap.class);
        // Waits until szerverallapot leaves its placeholder, so the printout includes the reported
        // server state.
        Segito.varj(() -> !Segito.szoveg(kezdolap, R.id.szerverallapot).equals("Szerver: ..."));
        kiir((ViewGroup) kezdolap.findViewById(android.R.id.content));
        s.stop();
    }

    private static void kiir(ViewGroup csoport) {
        for (int i = 0; i < csoport.getChildCount(); i++) {
            View v = csoport.getChildAt(i);
            // A view that is not VISIBLE is skipped together with all of its children.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof TextView) {
                // Button extends TextView, so buttons take this branch, and the prefix tells them
                // apart from plain labels.
                System.out.println((v instanceof android.widget.Button ? "[gomb] " : "") + ((TextView) v).getText());
            } else if (v instanceof ViewGroup) {
                kiir((ViewGroup) v);
            }
        }
    }
}
