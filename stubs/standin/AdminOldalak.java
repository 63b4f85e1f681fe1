// Part of the stand-in for the community's web server, which is not available: the admin tools'
// pages (buntetopont.php, ban.php, webban.php, launcher.php). Staff only; the state is kept in memory.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminOldalak {
    private static final String NINCS_JOG = "Hiba: ehhez nincs jogod!";
    private final Szerver sz;
    /** Penalty points per user. */
    final Map<String, Integer> pontok = new HashMap<>();
    /** Character bans: character name -> end time. */
    final Map<String, String> karakterbannok = new HashMap<>();
    /** The launcher's cheat log: time, name, what was found. */
    final List<String[]> csalasok = new ArrayList<>();

    private AdminOldalak(Szerver sz) {
        this.sz = sz;
        csalasok.add(new String[] {"2024-03-01 20:15:00", "Bela_Kovacs", "speedhack.asi"});
        csalasok.add(new String[] {"2024-03-02 18:40:12", "Vilma_Szabo", "s0beit"});
        csalasok.add(new String[] {"2024-03-03 22:05:31", "Bela_Nagy", "cleo/aimbot.cs"});
    }

    static void regisztral(Szerver sz) {
        AdminOldalak a = new AdminOldalak(sz);
        sz.oldalak.put("android/buntetopont.php", a::buntetopont);
        sz.oldalak.put("android/ban.php", k -> a.ban(k, false));
        sz.oldalak.put("android/webban.php", k -> a.ban(k, true));
        sz.oldalak.put("android/launcher.php", a::launcher);
    }

    /** Fields: name, whom, reason, points. Answers the new total. */
    private String buntetopont(Szerver.Keres k) {
        if (!k.staff()) {
            return NINCS_JOG;
        }
        if (!sz.felhasznalok.containsKey(k.mezo(1))) {
            return "Hiba: nincs ilyen felhasználó!";
        }
        int osszes = pontok.merge(k.mezo(1), Integer.parseInt(k.mezo(3).trim()), Integer::sum);
        return k.mezo(1) + " büntetőpontjai összesen: " + osszes;
    }

    /** ki, kit, indok, meddig, each encrypted alone; bans the character or (web) the user until meddig. */
    private String ban(Szerver.Keres k, boolean web) throws Exception {
        String ki = Szerver.dekodol(k.param.get("ki"))[0];
        String kit = Szerver.dekodol(k.param.get("kit"))[0];
        String meddig = Szerver.dekodol(k.param.get("meddig"))[0];
        Szerver.Felhasznalo admin = sz.felhasznalok.get(ki);
        if (admin == null || !admin.staff()) {
            return NINCS_JOG;
        }
        if (web) {
            Szerver.Felhasznalo f = sz.felhasznalok.get(kit);
            if (f == null) {
                return "Hiba: nincs ilyen felhasználó!";
            }
            f.webbanEddig = meddig;
            return kit + " felhasználó kitiltva eddig: " + meddig;
        }
        if (sz.felhasznalok.values().stream().noneMatch(f -> f.karakterek.contains(kit))) {
            return "Hiba: nincs ilyen karakter!";
        }
        karakterbannok.put(kit, meddig);
        return kit + " karakter kitiltva eddig: " + meddig;
    }

    /** Fields: name, launchercheat / launcheronline. HTML of the cheat log or of the users online. */
    private String launcher(Szerver.Keres k) {
        if (!k.staff()) {
            return NINCS_JOG;
        }
        StringBuilder html = new StringBuilder("<html><body><table>");
        if (k.mezo(1).equals("launchercheat")) {
            for (String[] c : csalasok) {
                html.append("<tr><td>").append(String.join("</td><td>", c)).append("</td></tr>");
            }
        } else if (k.mezo(1).equals("launcheronline")) {
            sz.online.forEach((nev, mikor) -> html.append("<tr><td>").append(nev).append("</td><td>").append(mikor).append("</td></tr>"));
        } else {
            return "Hiba: ismeretlen lista!";
        }
        return html.append("</table></body></html>").toString();
    }
}
