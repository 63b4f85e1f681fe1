/*
 * Tests the character screens. Kezdolap's R.id.frissit opens Karakterlistaz, whose eight buttons
 * get their labels and click listeners only after the data loads. Each button opens a detail
 * activity whose R.id.output leaves "Betöltés..." once its text arrives, and betoltve waits for
 * that. The gombok table pairs each button id with its activity, expected label, page title and a
 * fragment the page text must contain. Network failure is checked by building the screens after
 * the server stops.
 */
package com.zaldelia.Karakter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fayrpg.R;
import com.zaldelia.Felhasznalo;
import com.zaldelia.Segito;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KarakterTest {
    @Rule
    public final Segito s = new Segito();


    /**
     * Any text other than the loading placeholder ends the wait, including an error, so the
     * caller's assertion decides whether the result is right.
     */
    private static String betoltve(Activity a) {
        Segito.varj(() -> !Segito.szoveg(a, R.id.output).equals("Betöltés..."));
        return Segito.szoveg(a, R.id.output);
    }

    @Test
    public void belaKetKarakterenekMindenOldala() {
        com.zaldelia.Kezdolap kezdolap = s.belep("Bela");
        kezdolap.findViewById(R.id.frissit).performClick();
        Karakterlistaz lista = Segito.kovetkezo(kezdolap, Karakterlistaz.class);
        // Waits for the last button's label, which is filled in from the loaded data.
        Segito.varj(() -> Segito.szoveg(lista, R.id.karakter2frakcio).equals("Frakció - Bela_Nagy"));
        Object[][] gombok = {
            {R.id.karakter1, Karakter1.class, "Adat - Bela_Kovacs", "1. karakter - Adatok", "Bank: 120000 $"},
            {R.id.karakter1fizetes, Karakter1fizetes.class, "Fizetés - Bela_Kovacs", "1. karakter - Fizetés", "2026-12-01: 2500 $"},
            {R.id.karakter1naplo, Karakter1naplo.class, "Napló - Bela_Kovacs", "1. karakter - Napló", "Járművet vett: Sultan"},
            {R.id.karakter1frakcio, Karakter1frakcio.class, "Frakció - Bela_Kovacs", "1. karakter - Frakció", "Rang: Őrmester"},
            {R.id.karakter2, Karakter2.class, "Adat - Bela_Nagy", "2. karakter - Adatok", "Szint: 3"},
            {R.id.karakter2fizetes, Karakter2fizetes.class, "Fizetés - Bela_Nagy", "2. karakter - Fizetés", "500 $ segély"},
            {R.id.karakter2naplo, Karakter2naplo.class, "Napló - Bela_Nagy", "2. karakter - Napló", "Létrehozva"},
            {R.id.karakter2frakcio, Karakter2frakcio.class, "Frakció - Bela_Nagy", "2. karakter - Frakció", "Rang: Sofőr"},
        };
        for (Object[] g : gombok) {
            // performClick on a button with no listener starts nothing, so each button is waited
            // on until it is wired.
            Segito.varj(() -> lista.findViewById((int) g[0]).hasOnClickListeners());
            assertEquals(g[2], Segito.szoveg(lista, (int) g[0]));
            lista.findViewById((int) g[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity oldal = Segito.kovetkezo(lista, (Class<Activity>) g[1]);
            assertEquals(g[3], Segito.szoveg(oldal, R.id.cim));
            String szoveg = betoltve(oldal);
            // Splitting "Adat - Bela_Kovacs" at " - " gives "Bela_Kovacs" at index 1, and the
            // detail text must begin with that name and a newline.
            String karakter = ((String) g[2]).split(" - ")[1];
            assertTrue(szoveg, szoveg.startsWith(karakter + "\n") && szoveg.contains((String) g[4]));
        }
    }

    @Test
    public void vilmaMasodikKarakterNincsEsNemNyilik() {
        com.zaldelia.Kezdolap kezdolap = s.belep("Vilma");
        kezdolap.findViewById(R.id.frissit).performClick();
        Karakterlistaz lista = Segito.kovetkezo(kezdolap, Karakterlistaz.class);
        int[] masodik = {R.id.karakter2, R.id.karakter2fizetes, R.id.karakter2naplo, R.id.karakter2frakcio};
        String[] cimke = {"Adat", "Fizetés", "Napló", "Frakció"};
        for (int i = 0; i < 4; i++) {
            int id = masodik[i];
            Segito.varj(() -> lista.findViewById(id).hasOnClickListeners());
            assertEquals(cimke[i] + " - Nincs", Segito.szoveg(lista, id));
            View gomb = lista.findViewById(id);
            assertFalse(gomb.isEnabled());
            // performClick would call the listener even on a disabled view, so a real down and up
            // touch is sent. A disabled view consumes it without clicking, and no activity may
            // start.
            long t = SystemClock.uptimeMillis();
            gomb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            gomb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(shadowOf(lista).getNextStartedActivity());
        }
        // The first character's button is still labelled and enabled.
        Segito.varj(() -> Segito.szoveg(lista, R.id.karakter1).equals("Adat - Vilma_Szabo"));
        assertTrue(lista.findViewById(R.id.karakter1).isEnabled());
    }

    @Test
    public void felhasznaloABelepettAdatai() {
        com.zaldelia.Kezdolap kezdolap = s.belep("Vilma");
        kezdolap.findViewById(R.id.button6).performClick();
        Felhasznalo f = Segito.kovetkezo(kezdolap, Felhasznalo.class);
        assertEquals("Felhasználói adatok", Segito.szoveg(f, R.id.cim));
        assertEquals("Név: Vilma\nRang: VIP\nRegisztráció: 2024-07-02\nE-mail: vilma@pelda.hu\nKarakterek: Vilma_Szabo",
                betoltve(f).trim());
    }

    @Test
    public void halozatiHibaKiirva() {
        s.belep("Bela");
        // The server stops after login; both screens are built directly and must show the error
        // text and hide their dialog.
        s.szerver.stop();
        for (Class<? extends Activity> osztaly : java.util.List.of(Karakterlistaz.class, Felhasznalo.class)) {
            Activity a = Robolectric.buildActivity(osztaly).setup().get();
            Segito.varj(() -> Segito.szoveg(a, R.id.output).equals("Hiba, nincs internetkapcsolat!"));
            Segito.varj(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
