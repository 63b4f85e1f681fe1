/*
 * Robolectric tests of the admin tools. Each test gets an Adminmenu by passing Adam to s.belep and
 * clicking R.id.admin. Tool screens are then opened with eszkoz, which clicks a menu button and
 * returns the activity Segito.kovetkezo reports. kuld drives the form screens: it writes the
 * fields, presses R.id.kuld and waits until the chosen output view's text changes. oldal reads the
 * launcher screens by fetching the URL their WebView last loaded. All state lives in the server
 * held by the Segito rule, so the expected texts depend on the data it seeds.
 */
package com.zaldelia.Admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.fayrpg.R;
import com.zaldelia.Kezdolap;
import com.zaldelia.Login;
import com.zaldelia.Segito;
import com.zaldelia.kodol;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    @Rule
    public final Segito s = new Segito();

    /**
     * Uses Adam because adminGombokCsakStaffnak in InditasTest shows R.id.admin is visible for
     * Adam but gone for Bela and Vilma.
     */
    private Adminmenu menu() {
        Kezdolap kezdolap = s.belep("Adam");
        kezdolap.findViewById(R.id.admin).performClick();
        return Segito.kovetkezo(kezdolap, Adminmenu.class);
    }

    /**
     * Generic and static so one helper serves every tool class; it does not return to the menu, so
     * several tools can be opened from the same menu instance one after another.
     */
    private static <T extends Activity> T eszkoz(Adminmenu menu, int gomb, Class<T> osztaly) {
        menu.findViewById(gomb).performClick();
        return Segito.kovetkezo(menu, osztaly);
    }

    /** Fills kit (and mennyi), presses Küldés and waits for the answer in the given view. */
    private static String kuld(Activity a, int kimenet, String kit, String mennyi) {
        ((EditText) a.findViewById(R.id.kit)).setText(kit);
        // Only Buntetopont has a mennyi field; Webban and Karakterbann callers pass null so the
        // field is never looked up on their screens.
        if (mennyi != null) {
            ((EditText) a.findViewById(R.id.mennyi)).setText(mennyi);
        }
        // The text is captured before the click because completion is detected as any change in
        // it, so each call needs a reply that differs from what the view already shows.
        String elotte = Segito.szoveg(a, kimenet);
        a.findViewById(R.id.kuld).performClick();
        Segito.varj(() -> !Segito.szoveg(a, kimenet).equals(elotte));
        return Segito.szoveg(a, kimenet);
    }

    private static String oldal(Activity a) throws Exception {
        // Robolectric's WebView renders no content, so the address it was given is opened again
        // with a plain URL stream and the body is read as UTF-8.
        String url = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void menuMegnyitjaAzEszkozoketALauncherOldalakBetoltenek() throws Exception {
        // online.php as Hatterbenfut calls it, asked directly here
        String cucc = kodol.bytesToHex(new kodol().encrypt(URLEncoder.encode("Vilma|add")));
        // The payload is URL-encoded, then encrypted with kodol, then hex-encoded into cucc. The
        // stream is closed unread because only the server-side effect matters: it makes Vilma
        // appear in the Launcheronline page checked below.
        new URL(System.getProperty("connect.url") + "android/online.php?cucc=" + cucc).openStream().close();
        Adminmenu menu = menu();
        eszkoz(menu, R.id.buntetopont, Buntetopont.class);
        eszkoz(menu, R.id.karakterbann, Karakterbann.class);
        eszkoz(menu, R.id.webban, Webban.class);
        // The row for Bela_Kovacs and speedhack.asi comes from the server's seeded data, not from
        // anything this test sends.
        String cheat = oldal(eszkoz(menu, R.id.launchercheat, Launchercheat.class));
        assertTrue(cheat, cheat.contains("<td>Bela_Kovacs</td><td>speedhack.asi</td>"));
        String online = oldal(eszkoz(menu, R.id.launcheronline, Launcheronline.class));
        assertTrue(online, online.contains("<td>Vilma</td>"));
    }

    @Test
    public void buntetopontokOsszeadodnak() {
        Buntetopont b = eszkoz(menu(), R.id.buntetopont, Buntetopont.class);
        // Totals accumulate on the server: the first send of 2 reports 2, and the second send of 3
        // reports 2 + 3 = 5, so Bela's seeded total starts at zero.
        assertEquals("Bela büntetőpontjai összesen: 2", kuld(b, R.id.textView2, "Bela", "2"));
        assertEquals("Bela büntetőpontjai összesen: 5", kuld(b, R.id.textView2, "Bela", "3"));
        assertEquals("Hiba: nincs ilyen felhasználó!", kuld(b, R.id.textView2, "Senki", "1"));
    }

    @Test
    public void webbanUtanABelepesHibat() {
        Webban w = eszkoz(menu(), R.id.webban, Webban.class);
        // The date is read from the screen before sending, because both the confirmation and
        // Bela's later login error must echo exactly this text.
        String meddig = Segito.szoveg(w, R.id.meddig);
        assertEquals("Bela felhasználó kitiltva eddig: " + meddig, kuld(w, R.id.output, "Bela", null));
        // jatekos1 is Bela's correct password, as verzioLoginKezdolap shows, so the error can only
        // come from the ban.
        Login login = Segito.bejelentkezes("Bela", "jatekos1");
        Segito.varj(() -> Segito.szoveg(login, R.id.output).startsWith("Hiba"));
        assertEquals("Hiba: ki vagy tiltva eddig: " + meddig, Segito.szoveg(login, R.id.output));
    }

    @Test
    public void karakterbannKarakterreEsIdore() {
        Karakterbann kb = eszkoz(menu(), R.id.karakterbann, Karakterbann.class);
        String meddig = Segito.szoveg(kb, R.id.meddig);
        assertEquals("Bela_Nagy karakter kitiltva eddig: " + meddig, kuld(kb, R.id.output, "Bela_Nagy", null));
        assertEquals("Hiba: nincs ilyen karakter!", kuld(kb, R.id.output, "Senki_Sem", null));
    }

    @Test
    public void szerverNelkulHibaEsALoaderEltunik() {
        Adminmenu menu = menu();
        Buntetopont b = eszkoz(menu, R.id.buntetopont, Buntetopont.class);
        Webban w = eszkoz(menu, R.id.webban, Webban.class);
        Karakterbann kb = eszkoz(menu, R.id.karakterbann, Karakterbann.class);
        // The rule's server is stopped and connect.url is pointed at port 1 on localhost, so every
        // request after this fails to connect. The three screens were opened before this so their
        // layouts already exist.
        s.stop();
        System.setProperty("connect.url", "http://127.0.0.1:1/");
        assertEquals("Hiba, nincs kapcsolat!", kuld(b, R.id.textView2, "Bela", "1"));
        // After each failed send the latest dialog must no longer be showing, proving the error
        // path dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Hiba, nincs kapcsolat!", kuld(w, R.id.output, "Bela", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Hiba, nincs kapcsolat!", kuld(kb, R.id.output, "Bela_Nagy", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void jatekosElutasitva() throws Exception {
        // Bela has no admin button, so the activities are built directly with Robolectric; even
        // the Launcheronline page body is the refusal text.
        s.belep("Bela");
        Buntetopont b = Robolectric.buildActivity(Buntetopont.class).setup().get();
        assertEquals("Hiba: ehhez nincs jogod!", kuld(b, R.id.textView2, "Vilma", "2"));
        Webban w = Robolectric.buildActivity(Webban.class).setup().get();
        assertEquals("Hiba: ehhez nincs jogod!", kuld(w, R.id.output, "Vilma", null));
        assertEquals("Hiba: ehhez nincs jogod!", oldal(Robolectric.buildActivity(Launcheronline.class).setup().get()));
    }
}
