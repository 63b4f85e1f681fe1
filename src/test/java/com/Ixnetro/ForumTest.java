/*
 * Robolectric tests that drive the forum screens from Kezdolap, logging in through the Segito rule
 * as Bela, a player, or Adam, who gets the staff options. Helper methods read list rows as maps,
 * render a row to check which view shows a field, tap rows and pick long-press options. Each
 * helper first waits through Segito.varj until the list is loaded. The tests cover browsing and
 * replying, creating a topic, an unreachable server, and staff close, highlight, rename and
 * delete, reopening Forumtema with the same intent to see reloaded data.
 */
package com.Ixnetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fayrpg.R;
import com.zaldelia.Kezdolap;
import com.zaldelia.Segito;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Rule
    public final Segito s = new Segito();

    /** Waits until the list has its adapter and answers the field of each row. */
    static List<String> sorok(Activity a, int id, String kulcs) {
        // Rows are the maps Alforum built, so kulcs is a server field name such as targy.
        ListView lv = a.findViewById(id);
        Segito.varj(() -> lv.getAdapter() != null);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            l.add(((Map<?, ?>) lv.getItemAtPosition(i)).get(kulcs).toString());
        }
        return l;
    }

    /** The text a row of the list shows in the view. */
    static String latszik(Activity a, int lista, int sor, int nezet) {
        ListView lv = a.findViewById(lista);
        // Builds a fresh row view with no convertView, so this checks the key-to-view binding and
        // not only the data.
        return ((TextView) lv.getAdapter().getView(sor, null, lv).findViewById(nezet)).getText().toString();
    }

    /** Waits until the list holds the row, then taps it. */
    static <T extends Activity> T koppint(Activity a, int lista, int sor, Class<T> hova) {
        ListView lv = a.findViewById(lista);
        // Waits for the row first, because the list fills asynchronously after onResume.
        Segito.varj(() -> lv.getCount() > sor);
        lv.performItemClick(null, sor, 0);
        return Segito.kovetkezo(a, hova);
    }

    /** Long-presses the row and picks the option of the staff dialog. */
    static void opcio(Activity a, int lista, int sor, String melyik) {
        ListView lv = a.findViewById(lista);
        Segito.varj(() -> lv.getCount() > sor);
        // Calls the long-click listener directly, so the list must have one or this throws.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, sor, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            // Clicks the option whose label matches; if none matches, nothing is clicked.
            if (d.getListView().getItemAtPosition(i).equals(melyik)) {
                org.robolectric.Shadows.shadowOf(d).clickOnItem(i);
            }
        }
    }

    static Forumtema alforum(Kezdolap k, int sor) {
        k.findViewById(R.id.forum).performClick();
        // Opens the main forum, then taps row sor to reach that subforum's topic list.
        return koppint(Segito.kovetkezo(k, Alforum.class), android.R.id.list, sor, Forumtema.class);
    }

    @Test
    public void foOldalAlforumTemaValaszEsLegutobbiak() {
        Kezdolap k = s.belep("Bela");
        k.findViewById(R.id.forum).performClick();
        Alforum fo = Segito.kovetkezo(k, Alforum.class);
        assertEquals(List.of("Általános", "Segítség"), sorok(fo, android.R.id.list, "targy"));
        Forumtema tema = koppint(fo, android.R.id.list, 0, Forumtema.class);
        assertEquals("Általános", Segito.szoveg(tema, R.id.cim));
        assertEquals(List.of("Frissítés"), sorok(tema, R.id.list2, "targy"));
        assertEquals(List.of("Bemutatkozás", "Fontos tudnivalók"), sorok(tema, android.R.id.list, "targy"));
        assertEquals(List.of("Alfórum", "Simaúj"), sorok(tema, android.R.id.list, "jogosultsag"));

        // Compares the latest dialog before and after, since a player's long press must not open
        // one.
        Dialog elotte = ShadowDialog.getLatestDialog();
        ListView altalanos = tema.findViewById(R.id.list2);
        altalanos.getOnItemLongClickListener().onItemLongClick(altalanos, null, 0, 0);
        assertSame("a player's long press offers nothing", elotte, ShadowDialog.getLatestDialog());

        Forumhsz hsz = koppint(tema, R.id.list2, 0, Forumhsz.class);
        assertEquals("Frissítés", Segito.szoveg(hsz, R.id.cim));
        assertEquals(List.of("Vilma", "Adam"), sorok(hsz, android.R.id.list, "neve"));
        assertEquals("Hamarosan.", latszik(hsz, android.R.id.list, 1, R.id.uzenet));
        assertEquals("Adam", latszik(hsz, android.R.id.list, 1, R.id.nev));
        ((EditText) hsz.findViewById(R.id.uzenet)).setText("Én is várom");
        hsz.findViewById(R.id.kuldes).performClick();
        // Kuldes reloads the list on success, so a third row means the reply was accepted and
        // fetched again.
        Segito.varj(() -> hsz.getListView().getCount() == 3);
        assertEquals("Én is várom", latszik(hsz, android.R.id.list, 2, R.id.uzenet));
        // The new post carries the name the test logged in with.
        assertEquals("Bela", latszik(hsz, android.R.id.list, 2, R.id.nev));
        hsz.onBackPressed();
        // Back goes through the vissza extra to Forumtema, which reopens the Általános subforum.
        assertEquals("Általános", Segito.szoveg(Segito.kovetkezo(hsz, Forumtema.class), R.id.cim));

        k.findViewById(R.id.legutobbiforumhsz).performClick();
        Legutobbiforumhsz leg = Segito.kovetkezo(k, Legutobbiforumhsz.class);
        assertEquals("Én is várom", sorok(leg, android.R.id.list, "uzenet").get(0));
        // Legutobbiforumhsz binds targy to the jogosultsag view, so the topic subject shows there.
        assertEquals("Frissítés", latszik(leg, android.R.id.list, 0, R.id.jogosultsag));
        // Its hova is Forumhsz, which reads uzenetid and targy from the tapped row.
        Forumhsz nyitott = koppint(leg, android.R.id.list, 0, Forumhsz.class);
        assertEquals("Frissítés", Segito.szoveg(nyitott, R.id.cim));
        assertEquals(3, sorok(nyitott, android.R.id.list, "neve").size());
    }

    @Test
    public void ujTemaAzAlforumaban() {
        Forumtema tema = alforum(s.belep("Bela"), 1);
        // Called only to wait for the topic list to load.
        sorok(tema, R.id.list2, "targy");
        tema.findViewById(R.id.frissit).performClick();
        Ujtema uj = Segito.kovetkezo(tema, Ujtema.class);
        ((EditText) uj.findViewById(R.id.uzenet)).setText("Nem megy a játék");
        uj.findViewById(R.id.kuldes).performClick();
        // With no subject set, the reply starts with Hiba and the form stays open.
        Segito.varj(() -> Segito.szoveg(uj, R.id.output).startsWith("Hiba"));
        ((EditText) uj.findViewById(R.id.targy)).setText("Lefagyás");
        uj.findViewById(R.id.kuldes).performClick();
        // The activity finishes because Kuldes runs the success callback.
        Segito.varj(uj::isFinishing);
        // A fresh Forumtema built from the same intent shows the new topic first.
        Forumtema ujra = Robolectric.buildActivity(Forumtema.class, tema.getIntent()).setup().get();
        assertEquals(List.of("Lefagyás", "Régi hiba"), sorok(ujra, R.id.list2, "targy"));
    }

    @Test
    public void temakSzerverNelkulHibat() {
        Forumtema tema = alforum(s.belep("Bela"), 0);
        sorok(tema, R.id.list2, "targy");
        s.stop();
        // The test expects this address to produce the no-connection toast and an empty topic
        // list.
        System.setProperty("connect.url", "http://127.0.0.1:1/");
        Forumtema ujra = Robolectric.buildActivity(Forumtema.class, tema.getIntent()).setup().get();
        Segito.varj(() -> "Hiba, nincs kapcsolat!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), sorok(ujra, R.id.list2, "targy"));
    }

    @Test
    public void staffZarKiemelAtnevezTorol() {
        Forumtema tema = alforum(s.belep("Adam"), 0);
        sorok(tema, R.id.list2, "targy");
        opcio(tema, R.id.list2, 0, "Téma zárása/nyitása");
        tema = Segito.kovetkezo(tema, Forumtema.class);
        // Closing the topic puts the Zárvaúj state in its jogosultsag field.
        assertEquals(List.of("Zárvaúj"), sorok(tema, R.id.list2, "jogosultsag"));
        Forumhsz hsz = koppint(tema, R.id.list2, 0, Forumhsz.class);
        sorok(hsz, android.R.id.list, "neve");
        ((EditText) hsz.findViewById(R.id.uzenet)).setText("Még egy");
        hsz.findViewById(R.id.kuldes).performClick();
        // A reply to a closed topic starts with Hiba, so no reload runs and the two posts remain.
        Segito.varj(() -> Segito.szoveg(hsz, R.id.output).startsWith("Hiba: a téma zárva"));
        assertEquals(2, hsz.getListView().getCount());

        Forumtema t2 = Robolectric.buildActivity(Forumtema.class, tema.getIntent()).setup().get();
        sorok(t2, R.id.list2, "targy");
        opcio(t2, R.id.list2, 0, "Téma kiemelése/normállá tétele");
        tema = Segito.kovetkezo(t2, Forumtema.class);
        // Highlighting moves the topic out of list2 into the main list, between the two existing
        // rows.
        assertEquals(List.of(), sorok(tema, R.id.list2, "targy"));
        assertEquals(List.of("Bemutatkozás", "Frissítés", "Fontos tudnivalók"), sorok(tema, android.R.id.list, "targy"));

        opcio(tema, android.R.id.list, 2, "Téma átnevezése");
        Temaatnevez at = Segito.kovetkezo(tema, Temaatnevez.class);
        ((EditText) at.findViewById(R.id.targy)).setText("Szabályok");
        at.findViewById(R.id.kuldes).performClick();
        Segito.varj(at::isFinishing);
        Forumtema t3 = Robolectric.buildActivity(Forumtema.class, tema.getIntent()).setup().get();
        // Renaming row 2 changes its subject and leaves the order unchanged.
        assertEquals(List.of("Bemutatkozás", "Frissítés", "Szabályok"), sorok(t3, android.R.id.list, "targy"));

        opcio(t3, android.R.id.list, 1, "Téma törlése");
        // Deleting needs the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tema = Segito.kovetkezo(t3, Forumtema.class);
        assertEquals(List.of("Bemutatkozás", "Szabályok"), sorok(tema, android.R.id.list, "targy"));
    }
}
