/*
 * Covers the start-up chain: Verzio passes to Login, and Login starts Kezdolap and the
 * Hatterbenfut service. It also covers the failure branches for a wrong password, an unreachable
 * server, a newer version and a stopped game server, and which buttons staff see. Each test relies
 * on the Segito rule's seeded users and changes server fields through s.szerver before building
 * the screen it checks.
 */
package com.zaldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fayrpg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InditasTest {
    @Rule
    public final Segito s = new Segito();

    @Test
    public void verzioLoginKezdolap() {
        Verzio verzio = Robolectric.buildActivity(Verzio.class).setup().get();
        Login login = Segito.kovetkezo(verzio, Login.class);
        ((android.widget.EditText) login.findViewById(R.id.felhasznalonev)).setText("Bela");
        ((android.widget.EditText) login.findViewById(R.id.jelszo)).setText("jatekos1");
        login.findViewById(R.id.belep).performClick();
        Kezdolap kezdolap = Segito.kovetkezo(login, Kezdolap.class);
        // The service is started from Login's context, so it is looked up on Login's shadow, not
        // on Kezdolap's.
        Intent szolgaltatas = shadowOf(login).getNextStartedService();
        assertEquals(Hatterbenfut.class.getName(), szolgaltatas.getComponent().getClassName());
        assertEquals("Verzió: 0.13P", Segito.szoveg(kezdolap, R.id.textView2));
        assertEquals("Üdv Bela\n[Játékos]", Segito.szoveg(kezdolap, R.id.textView3));
        // The server state arrives asynchronously, so the test waits for it rather than asserting
        // at once.
        Segito.varj(() -> Segito.szoveg(kezdolap, R.id.szerverallapot).equals("Szerver: Fut"));
    }

    @Test
    public void rosszJelszoAszerverSzovegetMutatja() {
        Login login = Segito.bejelentkezes("Bela", "rossz");
        Segito.varj(() -> Segito.szoveg(login, R.id.output).startsWith("Hiba"));
        assertEquals("Hiba: hibás felhasználónév vagy jelszó!", Segito.szoveg(login, R.id.output));
        // A failed login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void mentettNevEsJelszoKitoltve() {
        // A fresh Login built after s.belep shows Vilma's name and her password vip1 already
        // filled in.
        s.belep("Vilma");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("Vilma", Segito.szoveg(login, R.id.felhasznalonev));
        assertEquals("vip1", Segito.szoveg(login, R.id.jelszo));
    }

    @Test
    public void verzioHibaElerhetetlenSzervernel() {
        s.stop();
        // Nothing listens on port 1, so Verzio's request fails, the error image shows, and the
        // chain stops.
        System.setProperty("connect.url", "http://127.0.0.1:1/");
        Verzio verzio = Robolectric.buildActivity(Verzio.class).setup().get();
        Segito.varj(() -> Segito.szoveg(verzio, R.id.output).startsWith("Hiba"));
        assertEquals(View.VISIBLE, verzio.findViewById(R.id.hibakep).getVisibility());
        assertNull(shadowOf(verzio).getNextStartedActivity());
    }

    @Test
    public void ujabbVerzioFrissitestAjanl() {
        // A server version different from the app's 0.13P makes Verzio show frissites and letolt
        // instead of moving on to Login.
        s.szerver.verzio = "0.14P";
        Verzio verzio = Robolectric.buildActivity(Verzio.class).setup().get();
        Segito.varj(() -> verzio.findViewById(R.id.frissites).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verzio.findViewById(R.id.letolt).getVisibility());
        assertNull(shadowOf(verzio).getNextStartedActivity());
    }

    @Test
    public void jatekszerverLeallva() {
        s.szerver.jatekszerverFut = false;
        Kezdolap kezdolap = s.belep("Bela");
        Segito.varj(() -> Segito.szoveg(kezdolap, R.id.szerverallapot).equals("Szerver: Nem fut"));
    }

    @Test
    public void adminGombokCsakStaffnak() {
        for (String nev : new String[] {"Bela", "Vilma"}) {
            Kezdolap kezdolap = s.belep(nev);
            // Non-staff users get GONE, not merely INVISIBLE, for both admin buttons.
            assertEquals(View.GONE, kezdolap.findViewById(R.id.admin).getVisibility());
            assertEquals(View.GONE, kezdolap.findViewById(R.id.adminchatbox).getVisibility());
        }
        Kezdolap kezdolap = s.belep("Adam");
        assertTrue(Segito.szoveg(kezdolap, R.id.textView3).endsWith("[Admin]"));
        assertEquals(View.VISIBLE, kezdolap.findViewById(R.id.admin).getVisibility());
        assertEquals(View.VISIBLE, kezdolap.findViewById(R.id.adminchatbox).getVisibility());
    }
}
