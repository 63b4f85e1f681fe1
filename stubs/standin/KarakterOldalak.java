// Part of the stand-in for the community's web server, which is not available: the account and
// character pages. It keeps in memory each user's account data and each character's pages (data,
// payments, log, faction), keyed by name, and answers from them.
package standin;

import java.util.HashMap;
import java.util.Map;

public class KarakterOldalak {
    /** Account data by user name: registration date, e-mail. */
    private final Map<String, String[]> fiokok = new HashMap<>();
    /** Pages by character name, then by page (adat, fizetes, naplo, frakcio): their lines. */
    private final Map<String, Map<String, String[]>> karakterek = new HashMap<>();

    KarakterOldalak(Szerver sz) {
        fiokok.put("Bela", new String[] {"2025-03-14", "bela@pelda.hu"});
        fiokok.put("Vilma", new String[] {"2024-07-02", "vilma@pelda.hu"});
        fiokok.put("Adam", new String[] {"2023-01-20", "adam@pelda.hu"});
        karakter("Bela_Kovacs", "Szint: 12;Készpénz: 15400 $;Bank: 120000 $",
                "2026-11-01: 2500 $;2026-12-01: 2500 $", "2026-12-10 Belépett;2026-12-11 Járművet vett: Sultan",
                "Rendőrség;Rang: Őrmester");
        karakter("Bela_Nagy", "Szint: 3;Készpénz: 800 $;Bank: 0 $", "2026-12-01: 500 $ segély",
                "2026-12-12 Létrehozva", "Taxi társaság;Rang: Sofőr");
        karakter("Vilma_Szabo", "Szint: 25;Készpénz: 70000 $;Bank: 910000 $", "2026-12-01: 6000 $",
                "2026-12-05 Házat vett: Vinewood 3", "Mentők;Rang: Főorvos");
        sz.oldalak.put("android/felhasznalo.php", this::felhasznalo);
        sz.oldalak.put("android/karakter1.php", k -> nev(k.felhasznalo(), "1"));
        sz.oldalak.put("android/karakter2.php", k -> nev(k.felhasznalo(), "2"));
        sz.oldalak.put("android/karakteradat.php", this::karakteradat);
    }

    private void karakter(String nev, String adat, String fizetes, String naplo, String frakcio) {
        Map<String, String[]> oldalak = new HashMap<>();
        oldalak.put("adat", adat.split(";"));
        oldalak.put("fizetes", fizetes.split(";"));
        oldalak.put("naplo", naplo.split(";"));
        oldalak.put("frakcio", frakcio.split(";"));
        karakterek.put(nev, oldalak);
    }

    /** The user's character number "1" or "2", or "Nincs". */
    private static String nev(Szerver.Felhasznalo f, String szam) {
        int i = "1".equals(szam) ? 0 : "2".equals(szam) ? 1 : -1;
        return f == null || i < 0 || i >= f.karakterek.size() ? "Nincs" : f.karakterek.get(i);
    }

    /** Fields: name. HTML of the user's account data. */
    private String felhasznalo(Szerver.Keres k) {
        Szerver.Felhasznalo f = k.felhasznalo();
        if (f == null) {
            return "Hiba: ismeretlen felhasználó!";
        }
        String[] fiok = fiokok.getOrDefault(f.nev, new String[] {"-", "-"});
        return "<b>Név:</b> " + f.nev + "<br><b>Rang:</b> " + f.jog + "<br><b>Regisztráció:</b> " + fiok[0]
                + "<br><b>E-mail:</b> " + fiok[1] + "<br><b>Karakterek:</b> "
                + (f.karakterek.isEmpty() ? "Nincs" : String.join(", ", f.karakterek));
    }

    /** Fields: name, character number (1/2), page (adat/fizetes/naplo/frakcio). HTML of that page. */
    private String karakteradat(Szerver.Keres k) {
        String nev = nev(k.felhasznalo(), k.mezo(1));
        String[] sorok = karakterek.getOrDefault(nev, new HashMap<>()).get(k.mezo(2));
        if (sorok == null) {
            return "Hiba: nincs ilyen karakter vagy oldal!";
        }
        return "<b>" + nev + "</b><br>" + String.join("<br>", sorok);
    }
}
