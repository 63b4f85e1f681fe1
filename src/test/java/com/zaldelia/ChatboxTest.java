/*
 * Tests the public Chatbox and the Adminchatbox against the Segito rule's server. kuld posts
 * messages over HTTP with the same kodol encryption, so messages from other names exist before
 * anyone opens a screen. nyit builds a screen and waits for its list adapter; sorok, uzenet and
 * koppint count, read and tap rows. elkuld sends text and igen confirms an AlertDialog, and both
 * wait for an exact reply in R.id.output. Rows come newest first: the last message posted is at
 * index 0.
 */
package com.zaldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fayrpg.R;
import com.zaldelia.Admin.Adminchatbox;

import java.time.Duration;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatboxTest {
    @Rule
    public final Segito s = new Segito();

    /** Sends straight to the stand-in, as another client would. */
    private static void kuld(String nev, String szoveg) throws Exception {
        // The payload is name|text, encrypted and hex-encoded. BasicResponseHandler throws on an
        // error status, so a rejected post fails the test at this point.
        String cucc = kodol.bytesToHex(new kodol().encrypt(nev + "|" + szoveg));
        new DefaultHttpClient().execute(new HttpGet(System.getProperty("connect.url") + "android/chatbox.php?cucc=" + cucc),
                new BasicResponseHandler());
    }

    private static <T extends Chatbox> T nyit(Class<T> osztaly) {
        T c = Robolectric.buildActivity(osztaly).setup().get();
        // The adapter stays null until the message list arrives, so its presence marks the end of
        // loading.
        Segito.varj(() -> c.getListView().getAdapter() != null);
        return c;
    }

    private static int sorok(Chatbox c) {
        return c.getListView().getAdapter().getCount();
    }

    private static String uzenet(Chatbox c, int i) {
        // Each row is a Map whose "uzenet" entry holds the message text.
        return ((Map<?, ?>) c.getListView().getAdapter().getItem(i)).get("uzenet").toString();
    }

    private static void koppint(Chatbox c, int i) {
        ListView lv = c.getListView();
        // Waits for at least i + 1 rows before asking the adapter for row i.
        Segito.varj(() -> lv.getCount() > i);
        // A fresh row view plus performItemClick fires the list's item click listener the way a
        // tap would.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    private static void elkuld(Chatbox c, String szoveg, String valasz) {
        ((EditText) c.findViewById(R.id.uzenet)).setText(szoveg);
        c.findViewById(R.id.chatkuld).performClick();
        Segito.varj(() -> Segito.szoveg(c, R.id.output).equals(valasz));
    }

    private static String igen(String cim, String valasz, Chatbox c) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cim, shadowOf(d).getTitle().toString());
        // Presses the positive button and returns the dialog's message so callers can check which
        // author it names.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Segito.varj(() -> Segito.szoveg(c, R.id.output).equals(valasz));
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void kuldesUtanHuzasraUjratoltveLatszik() {
        Kezdolap kezdolap = s.belep("Bela");
        kezdolap.findViewById(R.id.kuldes).performClick();
        Chatbox c = Segito.kovetkezo(kezdolap, Chatbox.class);
        Segito.varj(() -> c.getListView().getAdapter() != null);
        // The default count is 50, and for Bela the blocking hint is empty.
        assertEquals("Utolsó 50 üzenet", Segito.szoveg(c, R.id.utolsomennyi));
        assertEquals("", Segito.szoveg(c, R.id.blokkolinfo));
        elkuld(c, "Első", "Üzenet elküldve.");
        assertEquals("Üzeneted sikeresen elküldve!", ShadowToast.getTextOfLatestToast());
        // A successful send clears the input field.
        assertEquals("", Segito.szoveg(c, R.id.uzenet));
        elkuld(c, "Második", "Üzenet elküldve.");
        // A single space is refused as an empty message.
        elkuld(c, " ", "Hiba: üres üzenetet nem küldhetsz!");

        View huzas = c.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // Drags down on swipe_container from y 10 to y 300 and releases there; after two seconds
        // of main-looper time the screen has started a new Chatbox.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            huzas.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Chatbox uj = Segito.kovetkezo(c, Chatbox.class);
        Segito.varj(() -> uj.getListView().getAdapter() != null);
        assertEquals(2, sorok(uj));
        assertEquals("Második", uzenet(uj, 0));
        assertEquals("Első", uzenet(uj, 1));
        AlertDialog betolto = ShadowAlertDialog.getLatestAlertDialog();
        koppint(uj, 0);
        // The latest AlertDialog is the same object as before the tap, so tapping a row as Bela
        // opens no confirmation.
        assertSame(betolto, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mennyisegValtasaAnnyitTolt() throws Exception {
        // Posts 51 messages so that one more exists than the default 50 rows can show.
        for (int i = 0; i < 51; i++) {
            kuld("Vilma", "u" + i);
        }
        s.belep("Vilma");
        Chatbox c = nyit(Chatbox.class);
        assertEquals(50, sorok(c));
        Spinner mennyi = c.findViewById(R.id.mennyi);
        // Spinner position 2 restarts Chatbox with the 100 label. All 51 rows then fit, and u0,
        // the oldest, is last at index 50.
        mennyi.setSelection(2);
        Chatbox uj = Segito.kovetkezo(c, Chatbox.class);
        Segito.varj(() -> uj.getListView().getAdapter() != null);
        assertEquals("Utolsó 100 üzenet", Segito.szoveg(uj, R.id.utolsomennyi));
        assertEquals(51, sorok(uj));
        assertEquals("u0", uzenet(uj, 50));
    }

    @Test
    public void stabTiltjaMajdEngedi() throws Exception {
        kuld("Bela", "csúnya");
        kuld("Vilma", "szép");
        s.belep("Adam");
        Chatbox c = nyit(Chatbox.class);
        assertEquals("(Hozzászólás tiltásához nyomj az üzenetre!)", Segito.szoveg(c, R.id.blokkolinfo));
        // Row 1 is Bela's older message, because Vilma's later one sits at index 0.
        koppint(c, 1);
        assertEquals("Biztos tiltod Bela hozzászólását?", igen("Hozzászólás tiltása", "A hozzászólás tiltva.", c));

        Chatbox uj = nyit(Chatbox.class);
        // A banned message keeps its row and position but gets a "[tiltva] " prefix; a second tap
        // and confirmation remove the prefix again.
        assertEquals("[tiltva] csúnya", uzenet(uj, 1));
        assertEquals("szép", uzenet(uj, 0));
        koppint(uj, 1);
        igen("Hozzászólás engedélyezése", "A hozzászólás engedélyezve.", uj);
        assertEquals("csúnya", uzenet(nyit(Chatbox.class), 1));
    }

    @Test
    public void kuldesEsTiltasHalozatiHibanal() throws Exception {
        kuld("Bela", "csúnya");
        s.belep("Adam");
        Chatbox c = nyit(Chatbox.class);
        // Only the server is stopped and connect.url is kept, which yields the "Hálózati hiba!"
        // and "HIBA!" texts rather than the connection message used in AdminTest.
        s.szerver.stop();
        elkuld(c, "szia", "Hálózati hiba!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        koppint(c, 0);
        igen("Hozzászólás tiltása", "HIBA!", c);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adminChatKulonCsakStabnak() throws Exception {
        kuld("Bela", "nyilvános");
        Kezdolap kezdolap = s.belep("Adam");
        kezdolap.findViewById(R.id.adminchatbox).performClick();
        Adminchatbox a = Segito.kovetkezo(kezdolap, Adminchatbox.class);
        Segito.varj(() -> a.getListView().getAdapter() != null);
        // The admin chat starts empty although Bela posted, so the two chats keep separate lists.
        assertEquals(0, sorok(a));
        elkuld(a, "titok", "Üzenet elküldve.");
        Adminchatbox uj = nyit(Adminchatbox.class);
        assertEquals(1, sorok(uj));
        assertEquals("titok", uzenet(uj, 0));
        koppint(uj, 0);
        igen("Hozzászólás tiltása", "A hozzászólás tiltva.", uj);
        // The public chat still holds only Bela's message, so neither the admin post nor its ban
        // reached that list.
        assertEquals(1, sorok(nyit(Chatbox.class)));

        s.belep("Bela");
        Adminchatbox b = nyit(Adminchatbox.class);
        // Bela can open Adminchatbox but sees no rows, and the server refuses his send.
        assertEquals(0, sorok(b));
        elkuld(b, "én is", "Hiba: az admin chat csak a stábnak szól!");
    }
}
