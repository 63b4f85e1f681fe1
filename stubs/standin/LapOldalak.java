// Part of the stand-in for the community's web server, which is not available: the news, rules,
// server data, guide and polls pages, and the contact pages (rating, bug report, ideas), which keep
// in memory what the app sends.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class LapOldalak {
    /** A contact page: stores the fields (name, text, version) and confirms; empty text refused. */
    public static class Gyujto implements Szerver.Oldal {
        public final List<String[]> tarolt = new ArrayList<>();
        private final String ures;
        private final Function<String, String> koszonet;

        Gyujto(String ures, Function<String, String> koszonet) {
            this.ures = ures;
            this.koszonet = koszonet;
        }

        public String valasz(Szerver.Keres k) {
            if (k.felhasznalo() == null) {
                return "Hiba: ismeretlen felhasználó!";
            }
            if (k.mezo(1).trim().isEmpty()) {
                return "Hiba: " + ures;
            }
            tarolt.add(k.mezok);
            return koszonet.apply(k.mezo(1));
        }
    }

    final List<String[]> hirek = new ArrayList<>();
    final List<String> szabalyok = new ArrayList<>();
    final Map<String, String[]> kisokos = new LinkedHashMap<>();
    final String szavazas = "Melyik legyen a hétvégi esemény?";
    final Map<String, Integer> szavazatok = new LinkedHashMap<>();

    public static void regisztral(Szerver sz) {
        LapOldalak l = new LapOldalak();
        l.hirek.add(new String[] {"2024-05-10", "Megnyílt az új autószalon", "A városközpontban új autószalon várja a vásárlókat."});
        l.hirek.add(new String[] {"2024-05-03", "Szerverfrissítés", "A frissítés után a járművek javítása olcsóbb lett."});
        l.szabalyok.add("Tilos a csalóprogramok használata.");
        l.szabalyok.add("Tilos a játékosok sértegetése a chaten.");
        l.szabalyok.add("A karaktered nevét Keresztnév_Vezetéknév alakban add meg.");
        String[][] temak = {{"Vezetőség", "A szerver vezetőinek és adminjainak listája."},
                {"Jelentés", "Szabályszegést a fórum jelentés alfórumában jelents."},
                {"Az indulás", "Regisztrálj, majd a városházán vedd fel az első munkád."},
                {"Általános leírások", "Parancsok, pénzkezelés és ingatlanok leírása."},
                {"Főállások", "Rendőr, mentős és taxis munkák leírása."},
                {"Másodállások", "Horgász, favágó és kamionos munkák leírása."},
                {"GYIK", "Gyakran ismételt kérdések és válaszok."}};
        for (int i = 0; i < temak.length; i++) {
            l.kisokos.put(String.valueOf(263683 + i), temak[i]);
        }
        l.szavazatok.put("Autóverseny", 7);
        l.szavazatok.put("Horgászverseny", 3);
        sz.oldalak.put("android/hirek.php", k -> l.hirek());
        sz.oldalak.put("android/szabalyzat.php", k -> lap("Szabályzat", "<ol><li>" + String.join("</li><li>", l.szabalyok) + "</li></ol>"));
        sz.oldalak.put("android/szerveradatok.php", k -> lap("Szerveradatok", "Név: Zaldelia RolePlay<br>IP: 127.0.0.1:7777<br>Férőhely: 100<br>Verzió: "
                + Szerver.VERZIO + "<br>Állapot: " + (sz.jatekszerverFut ? "Fut" : "Nem fut")));
        sz.oldalak.put("android/kisokos.php", k -> {
            String[] tema = l.kisokos.get(k.param.get("melyiket"));
            return tema == null ? lap("Nincs ilyen kisokos", "A keresett leírás nem található.") : lap(tema[0], tema[1]);
        });
        sz.oldalak.put("android/szavazas.php", l::szavazas);
        sz.oldalak.put("android/kapcsolat.php", new Gyujto("nincs értékelés!",
                e -> "Köszönjük az értékelést: " + e.replaceAll("\\.0$", "") + " csillag!"));
        sz.oldalak.put("android/hibajelentes.php", new Gyujto("üres a hibajelentés!", e -> "Köszönjük, a hibajelentésed megkaptuk!"));
        sz.oldalak.put("android/otletek.php", new Gyujto("üres az ötlet!", e -> "Köszönjük, az ötleted megkaptuk!"));
    }

    static String lap(String cim, String torzs) {
        return "<html><head><meta charset=\"utf-8\"><title>" + cim + "</title></head><body><h1>" + cim + "</h1>" + torzs + "</body></html>";
    }

    String hirek() {
        StringBuilder t = new StringBuilder();
        for (String[] h : hirek) {
            t.append("<h3>").append(h[1]).append("</h3><i>").append(h[0]).append("</i><p>").append(h[2]).append("</p>");
        }
        return lap("Hírek", t.toString());
    }

    String szavazas(Szerver.Keres k) {
        if (k.felhasznalo() == null) {
            return "Hiba: ismeretlen felhasználó!";
        }
        StringBuilder t = new StringBuilder("<b>" + szavazas + "</b><br>");
        szavazatok.forEach((v, db) -> t.append(v).append(": ").append(db).append(" szavazat<br>"));
        return t.toString();
    }
}
