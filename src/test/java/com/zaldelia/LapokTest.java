/*
 * Tests Bela's content screens, with the login done in @Before. WebView screens are checked by
 * their loaded URL and by fetching that page again. The Kapcsolat, Hibajelentes and Otletek posts
 * are checked through the LapOldalak.Gyujto pages in s.szerver.oldalak, which record each accepted
 * post as a row of fields. Szavazasok and jarmujavito are checked only by the text they show.
 * Network failures are checked after stopping the server once the screens are open.
 */
package com.zaldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.webkit.WebView;

import com.fayrpg.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LapOldalak;

@RunWith(RobolectricTestRunner.class)
public class LapokTest {
    @Rule
    public final Segito s = new Segito();
    /**
     * Set before every test so each test starts from Bela's home screen.
     */
    private Kezdolap kezdolap;

    @Before
    public void belep() {
        kezdolap = s.belep("Bela");
    }

    /** The page the screen's WebView loads, checked against the address, fetched from the stand-in. */
    private static String weblap(Activity a, String cim) throws Exception {
        String url = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The address must be connect.url plus the page path. try-with-resources closes the stream
        // after the body is read as UTF-8.
        assertEquals(System.getProperty("connect.url") + cim, url);
        try (InputStream be = new URL(url).openStream()) {
            return new String(be.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private <T extends Activity> T nyit(Activity a, int gomb, Class<T> osztaly) {
        a.findViewById(gomb).performClick();
        return Segito.kovetkezo(a, osztaly);
    }

    @Test
    public void hirekSzabalyzatSzerveradatok() throws Exception {
        assertTrue(weblap(nyit(kezdolap, R.id.hirek, Hirek.class), "android/hirek.php").contains("Megnyílt az új autószalon"));
        assertTrue(weblap(nyit(kezdolap, R.id.szabalyzat, Szabalyzat.class), "android/szabalyzat.php").contains("csalóprogramok"));
        assertTrue(weblap(nyit(kezdolap, R.id.button4, Szerveradatok.class), "android/szerveradatok.php").contains("Állapot: Fut"));
    }

    @Test
    public void kisokosTemankentSajatLap() throws Exception {
        Kisokoslistaz lista = nyit(kezdolap, R.id.kisokos, Kisokoslistaz.class);
        int[] gombok = {R.id.vezetoseg, R.id.jelentes, R.id.azindulas, R.id.altalanosleirasok, R.id.foallasok, R.id.masodallasok, R.id.gyik};
        String[] cimek = {"Vezetőség", "Jelentés", "Az indulás", "Általános leírások", "Főállások", "Másodállások", "GYIK"};
        for (int i = 0; i < gombok.length; i++) {
            // Each topic button opens the same Kisokos class with its own melyiket value, 263683 +
            // i: the first is 263683 and GYIK, at i = 6, is 263689.
            String lap = weblap(nyit(lista, gombok[i], Kisokos.class), "android/kisokos.php?melyiket=" + (263683 + i));
            assertTrue(lap, lap.contains("<h1>" + cimek[i] + "</h1>"));
        }
    }

    @Test
    public void ertekelesHibajelentesOtlet() {
        // Verzio has to run first because the stored rating row ends with the version 0.13P.
        Segito.kovetkezo(Robolectric.buildActivity(Verzio.class).setup().get(), Login.class); // stores the version
        Kapcsolat kapcsolat = nyit(kezdolap, R.id.kapcs, Kapcsolat.class);
        ((RatingBar) kapcsolat.findViewById(R.id.ertekeles)).setRating(4);
        kapcsolat.findViewById(R.id.ertekelgomb).performClick();
        Segito.varj(() -> !Segito.szoveg(kapcsolat, R.id.ertekelt).isEmpty());
        assertEquals("Köszönjük az értékelést: 4 csillag!", Segito.szoveg(kapcsolat, R.id.ertekelt));
        // tarolt also asserts that exactly one row was recorded.
        assertEquals("Bela|4.0|0.13P", String.join("|", tarolt("kapcsolat")));

        Object[][] kepernyok = {{R.id.hibajelentes, Hibajelentes.class, "hibajelentes", "hibajelentésed"},
                {R.id.otletek, Otletek.class, "otletek", "ötleted"}};
        for (Object[] k : kepernyok) {
            @SuppressWarnings("unchecked")
            Activity a = nyit(kapcsolat, (Integer) k[0], (Class<Activity>) k[1]);
            EditText uzenet = a.findViewById(R.id.uzenet);
            // Pressing send with an empty field first must give an error and record nothing.
            a.findViewById(R.id.chatkuld).performClick();
            Segito.varj(() -> Segito.szoveg(a, R.id.output).startsWith("Hiba"));
            assertEquals(0, gyujto((String) k[2]).tarolt.size());
            uzenet.setText("A térkép | nem tölt be");
            a.findViewById(R.id.chatkuld).performClick();
            Segito.varj(() -> !Segito.szoveg(a, R.id.output).startsWith("Hiba"));
            assertTrue(Segito.szoveg(a, R.id.output).contains((String) k[3]));
            assertEquals("", uzenet.getText().toString());
            // The pipe typed in the message is removed before storing, so "A térkép | nem tölt be"
            // is stored with two spaces where it stood.
            assertEquals("Bela|A térkép  nem tölt be|0.13P", String.join("|", tarolt((String) k[2])));
        }
    }

    private LapOldalak.Gyujto gyujto(String oldal) {
        // The Gyujto page is keyed by the path "android/" + oldal + ".php".
        return (LapOldalak.Gyujto) s.szerver.oldalak.get("android/" + oldal + ".php");
    }

    private String[] tarolt(String oldal) {
        // Exactly one recorded row is required, so a duplicate post fails here.
        assertEquals(1, gyujto(oldal).tarolt.size());
        return gyujto(oldal).tarolt.get(0);
    }

    @Test
    public void halozatiHibaKiirva() {
        Kapcsolat kapcsolat = nyit(kezdolap, R.id.kapcs, Kapcsolat.class);
        Hibajelentes hiba = nyit(kapcsolat, R.id.hibajelentes, Hibajelentes.class);
        // Both screens are opened before the stop. Each reports its own error text, and
        // Szavazasok, built afterwards, reports a third one.
        s.szerver.stop();
        kapcsolat.findViewById(R.id.ertekelgomb).performClick();
        Segito.varj(() -> Segito.szoveg(kapcsolat, R.id.ertekelt).startsWith("Hiba, nem sikerült kommunikálni"));
        hiba.findViewById(R.id.chatkuld).performClick();
        Segito.varj(() -> Segito.szoveg(hiba, R.id.output).equals("Hiba, nincs kapcsolat!"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Szavazasok sz = Robolectric.buildActivity(Szavazasok.class).setup().get();
        Segito.varj(() -> Segito.szoveg(sz, R.id.output).equals("Hiba, nincs internetkapcsolat!"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void szavazasokSzovegkent() {
        Szavazasok sz = nyit(kezdolap, R.id.szavazas, Szavazasok.class);
        // Waits until the text no longer starts with "Betöltés" before comparing the whole poll,
        // including the trailing newline.
        Segito.varj(() -> !Segito.szoveg(sz, R.id.output).startsWith("Betöltés"));
        assertEquals("Melyik legyen a hétvégi esemény?\nAutóverseny: 7 szavazat\nHorgászverseny: 3 szavazat\n",
                Segito.szoveg(sz, R.id.output));
    }

    @Test
    public void jarmujavitoAr() {
        jarmujavito j = nyit(kezdolap, R.id.button5, jarmujavito.class);
        ((Spinner) j.findViewById(R.id.jarmunev)).setSelection(1);
        // Cargobob, at spinner index 1, with 500 HP must give 13 965 000 Ft. 100 is outside the
        // 250–1000 range, and an empty HP field triggers the required-field error.
        String[][] esetek = {{"500", "Jármű megnevezése: Cargobob\nJármű HP: 500\n Fizetendő: 13 965 000 Ft"},
                {"100", "Hiba, jármű HP 250-1000 lehet!"}, {"", "Hiba, járműnév, jármű HP kitöltése kötelező!"}};
        for (String[] e : esetek) {
            ((EditText) j.findViewById(R.id.jarmuhp)).setText(e[0]);
            j.findViewById(R.id.kiszamol).performClick();
            assertEquals(e[1], Segito.szoveg(j, R.id.fizetendo));
            // In every case, including both errors, the HP field is reset to "0" after each
            // calculation.
            assertEquals("0", Segito.szoveg(j, R.id.jarmuhp));
        }
    }
}
