/*
 * Runs the private-message screens end to end under Robolectric, against the in-memory server that
 * the Segito rule starts for each test. Each test logs in through the real Login screen and
 * follows started intents with Segito.kovetkezo. It fills and sends the form with kuld, then polls
 * with Segito.varj, because network calls finish on other threads. The first test crosses two
 * users: Bela sends, the Hatterbenfut service notifies Vilma, her inbox lists the message, and a
 * later service round posts nothing. The other tests check that a bad recipient, empty text and a
 * stopped server are each reported and deliver nothing.
 */
package com.zaldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fayrpg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PMTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a new Segito and server,
     * and seeded users and messages never carry over.
     */
    @Rule
    public final Segito s = new Segito();

    private static PMvalasz kuld(PMvalasz v, String kinek, String szoveg, String valasz) {
        // Null leaves the recipient and subject as they are, for a reply screen that arrived
        // prefilled.
        if (kinek != null) {
            ((EditText) v.findViewById(R.id.cimzett)).setText(kinek);
            ((EditText) v.findViewById(R.id.targy)).setText("Találkozó");
        }
        ((EditText) v.findViewById(R.id.uzenet)).setText(szoveg);
        v.findViewById(R.id.kuldes).performClick();
        // A prefix match lets "Hiba" accept any error text; varj fails the test after 15 seconds
        // if the answer never appears.
        Segito.varj(() -> Segito.szoveg(v, R.id.output).startsWith(valasz));
        return v;
    }

    private static PM betoltve(PM pm) {
        // The adapter is only there once the inbox has loaded, so reading rows before that would
        // throw.
        Segito.varj(() -> pm.getListAdapter() != null);
        return pm;
    }

    private static String sor(PM pm, int id) {
        // Only row 0 is read; callers check first that the count is 1.
        View sor = pm.getListAdapter().getView(0, null, pm.getListView());
        return ((android.widget.TextView) sor.findViewById(id)).getText().toString();
    }

    @Test
    public void uzenetErtesitesValaszOlvasasUtan() {
        Kezdolap kezdolap = s.belep("Bela");
        kezdolap.findViewById(R.id.button2).performClick();
        PM bela = betoltve(Segito.kovetkezo(kezdolap, PM.class));
        bela.findViewById(R.id.ujpm).performClick();
        PMvalasz v = kuld(Segito.kovetkezo(bela, PMvalasz.class), "Vilma", "Holnap 8-kor?", "Üzeneted elküldve neki: Vilma");
        assertEquals("", Segito.szoveg(v, R.id.uzenet));

        s.belep("Vilma");
        NotificationManager manager = (NotificationManager) Segito.context().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        // Only onCreate is driven; the wait below covers the work it starts off the main thread.
        Robolectric.buildService(Hatterbenfut.class).create();
        Segito.varj(() -> nm.size() == 1);
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("Új PM üzeneted érkezett!", shadowOf(n).getContentText().toString());
        assertTrue(s.szerver.online.containsKey("Vilma"));
        // The saved intent is what a tap on the notification would start, so building PM from it
        // below opens Vilma's inbox the same way.
        Intent nyit = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PM.class.getName(), nyit.getComponent().getClassName());

        PM vilma = betoltve(Robolectric.buildActivity(PM.class, nyit).setup().get());
        assertEquals(1, vilma.getListAdapter().getCount());
        assertEquals("Bela", sor(vilma, R.id.nev));
        assertEquals("Találkozó", sor(vilma, R.id.targy));
        assertEquals("Holnap 8-kor?", sor(vilma, R.id.uzenet));

        // Read inbox: a fresh round of the service posts nothing.
        manager.cancelAll();
        // Clearing the map means the wait below passes only after this second round has reached
        // the server.
        s.szerver.online.clear();
        Robolectric.buildService(Hatterbenfut.class).create();
        Segito.varj(() -> s.szerver.online.containsKey("Vilma"));
        // Drains main-thread callbacks so that a notification posted at the end of the round would
        // be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nm.size());

        shadowOf(vilma.getListView()).performItemClick(0);
        PMvalasz valasz = Segito.kovetkezo(vilma, PMvalasz.class);
        assertEquals("Bela", Segito.szoveg(valasz, R.id.cimzett));
        assertEquals("Találkozó", Segito.szoveg(valasz, R.id.targy));
        kuld(valasz, null, "Jó!", "Üzeneted elküldve neki: Bela");
        valasz.onBackPressed();
        assertEquals(PM.class.getName(), shadowOf(valasz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ismeretlenCimzettEsUresUzenetElutasitva() {
        s.belep("Bela");
        PMvalasz v = Robolectric.buildActivity(PMvalasz.class).setup().get();
        // The same screen is reused; both sends refill every field because kinek is not null.
        kuld(v, "Senki", "Szia", "Hiba");
        kuld(v, "Vilma", "", "Hiba: üres");
        s.belep("Vilma");
        PM vilma = betoltve(Robolectric.buildActivity(PM.class).setup().get());
        // Neither rejected send reached Vilma's inbox.
        assertEquals(0, vilma.getListAdapter().getCount());
    }

    @Test
    public void kuldesHalozatiHibanal() {
        s.belep("Bela");
        PMvalasz v = Robolectric.buildActivity(PMvalasz.class).setup().get();
        // Stopping the server before sending makes the request fail at the network level.
        s.szerver.stop();
        kuld(v, "Vilma", "Szia", "HIBA!");
        // The most recently shown dialog must not be left open after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
