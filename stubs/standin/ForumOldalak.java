// Part of the stand-in for the community's web server, which is not available: the forum
// (android/forum.php). Subforums (nested), topics and posts live in memory; it stores what the app
// sends and answers from that. Fields of `cucc`: name, then the call word and its values.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ForumOldalak {
    static class Alforum {
        int id, szulo;
        String nev, leiras;
    }

    static class Tema {
        int id, alforum, megtekintes;
        String targy, szerzo;
        boolean kiemelt, zarva;
    }

    static class Hsz {
        int id, tema;
        String neve, mikor, uzenet;
    }

    private final Szerver sz;
    private final List<Alforum> alforumok = new ArrayList<>();
    private final List<Tema> temak = new ArrayList<>();
    private final List<Hsz> hszek = new ArrayList<>();
    /** "user|topic id" -> id of the last post the user has seen in that topic. */
    private final Map<String, Integer> latta = new HashMap<>();
    private int kovetkezo = 1;

    static void regisztral(Szerver sz) {
        ForumOldalak f = new ForumOldalak(sz);
        sz.oldalak.put("android/forum.php", f::forum);
    }

    private ForumOldalak(Szerver sz) {
        this.sz = sz;
        int altalanos = alforum(0, "Általános", "Minden, ami a szerverről szól");
        int bemutatkozas = alforum(altalanos, "Bemutatkozás", "Mutatkozz be a közösségnek");
        int segitseg = alforum(0, "Segítség", "Kérdések és válaszok");
        tema(altalanos, "Fontos tudnivalók", "Adam", "Olvassátok el a szabályzatot!").kiemelt = true;
        tema(altalanos, "Frissítés", "Vilma", "Mikor jön az új frissítés?");
        hsz(temak.get(1).id, "Adam", "Hamarosan.");
        tema(bemutatkozas, "Sziasztok", "Bela", "Bela vagyok, most kezdtem.");
        tema(segitseg, "Régi hiba", "Bela", "Már megoldódott.").zarva = true;
    }

    private int alforum(int szulo, String nev, String leiras) {
        Alforum a = new Alforum();
        a.id = kovetkezo++;
        a.szulo = szulo;
        a.nev = nev;
        a.leiras = leiras;
        alforumok.add(a);
        return a.id;
    }

    private Tema tema(int alforum, String targy, String szerzo, String uzenet) {
        Tema t = new Tema();
        t.id = kovetkezo++;
        t.alforum = alforum;
        t.targy = targy;
        t.szerzo = szerzo;
        temak.add(t);
        hsz(t.id, szerzo, uzenet);
        return t;
    }

    private void hsz(int tema, String neve, String uzenet) {
        Hsz h = new Hsz();
        h.id = kovetkezo++;
        h.tema = tema;
        h.neve = neve;
        h.mikor = Szerver.most();
        h.uzenet = uzenet;
        hszek.add(h);
    }

    private Tema temaId(String id) {
        return temak.stream().filter(t -> String.valueOf(t.id).equals(id)).findFirst().orElse(null);
    }

    private Hsz utolso(int tema) {
        Hsz u = null;
        for (Hsz h : hszek) {
            if (h.tema == tema) {
                u = h;
            }
        }
        return u;
    }

    /** One row in the form every forum list uses. */
    private JSONObject sor(String mikor, String uzenet, String neve, String jogosultsag, int id, String targy, String olvasott) throws Exception {
        Szerver.Felhasznalo f = sz.felhasznalok.get(neve);
        return new JSONObject().put("mikor", mikor).put("uzenet", uzenet).put("neve", neve)
                .put("jog", f != null && f.staff() ? "1" : "0").put("jogosultsag", jogosultsag)
                .put("uzenetid", String.valueOf(id)).put("targy", targy).put("olvasott", olvasott);
    }

    private JSONObject temaSor(Tema t, String ki) throws Exception {
        Hsz u = utolso(t.id);
        boolean uj = u.id > latta.getOrDefault(ki + "|" + t.id, 0);
        String allapot = t.zarva ? (uj ? "Zárvaúj" : "Zárvasima") : (uj ? "Simaúj" : "Sima");
        return sor(u.mikor, "Utolsó: " + u.neve, t.szerzo, allapot, t.id, t.targy, "Megtekintve: " + t.megtekintes);
    }

    private JSONObject alforumSor(Alforum a) throws Exception {
        long db = temak.stream().filter(t -> t.alforum == a.id).count();
        return sor("", a.leiras, "", "Alfórum", a.id, a.nev, "Témák: " + db);
    }

    private String forum(Szerver.Keres k) throws Exception {
        Szerver.Felhasznalo f = k.felhasznalo();
        if (f == null) {
            return "Hiba: ismeretlen felhasználó!";
        }
        String mit = k.mezo(1);
        JSONArray lista = new JSONArray();
        if (mit.equals("foforum") || mit.equals("alforum") && k.mezo(2).equals("kiemelttema")) {
            int szulo = mit.equals("foforum") ? 0 : Integer.parseInt(k.mezo(3));
            for (Alforum a : alforumok) {
                if (a.szulo == szulo) {
                    lista.put(alforumSor(a));
                }
            }
        }
        if (mit.equals("alforum")) {
            for (int i = temak.size() - 1; i >= 0; i--) {
                Tema t = temak.get(i);
                if (String.valueOf(t.alforum).equals(k.mezo(3)) && t.kiemelt == k.mezo(2).equals("kiemelttema")) {
                    lista.put(temaSor(t, f.nev));
                }
            }
        } else if (mit.equals("legutobbi")) {
            for (int i = hszek.size() - 1; i >= 0 && lista.length() < 20; i--) {
                Hsz h = hszek.get(i);
                Tema t = temaId(String.valueOf(h.tema));
                lista.put(sor(h.mikor, h.uzenet, h.neve, temaSor(t, f.nev).getString("jogosultsag"), t.id, t.targy, ""));
            }
        } else if (!mit.equals("foforum")) {
            return temaHivas(k, f, mit, k.mezo(k.mezo(2).equals(mit) ? 3 : 2));
        }
        return new JSONObject().put("ok", lista).toString();
    }

    private String temaHivas(Szerver.Keres k, Szerver.Felhasznalo f, String mit, String id) throws Exception {
        if (mit.equals("ujtema")) {
            if (alforumok.stream().noneMatch(a -> String.valueOf(a.id).equals(k.mezo(2)))) {
                return "Hiba: nincs ilyen alfórum!";
            }
            if (k.mezo(3).trim().isEmpty() || k.mezo(4).trim().isEmpty()) {
                return "Hiba: add meg a téma tárgyát és az első hozzászólást!";
            }
            tema(Integer.parseInt(k.mezo(2)), k.mezo(3).trim(), f.nev, k.mezo(4));
            return "Téma létrehozva!";
        }
        Tema t = temaId(id);
        if (t == null) {
            return "Hiba: nincs ilyen téma!";
        }
        switch (mit) {
            case "hozzaszolasok":
                JSONArray lista = new JSONArray();
                for (Hsz h : hszek) {
                    if (h.tema == t.id) {
                        Szerver.Felhasznalo ki = sz.felhasznalok.get(h.neve);
                        lista.put(sor(h.mikor, h.uzenet, h.neve, ki == null ? "" : ki.jog, h.id, t.targy, ""));
                    }
                }
                t.megtekintes++;
                latta.put(f.nev + "|" + t.id, utolso(t.id).id);
                return new JSONObject().put("ok", lista).toString();
            case "valasz":
                if (t.zarva) {
                    return "Hiba: a téma zárva van, nem lehet hozzászólni!";
                }
                if (k.mezo(3).trim().isEmpty()) {
                    return "Hiba: üres hozzászólás!";
                }
                hsz(t.id, f.nev, k.mezo(3));
                return "Hozzászólás elküldve!";
        }
        if (!f.staff()) {
            return "Hiba: ehhez nincs jogod!";
        }
        switch (mit) {
            case "tematorol":
                temak.remove(t);
                hszek.removeIf(h -> h.tema == t.id);
                return "Téma törölve!";
            case "kiemelnormallatesz":
                t.kiemelt = !t.kiemelt;
                return t.kiemelt ? "Téma kiemelve!" : "Téma normál!";
            case "zarnyit":
                t.zarva = !t.zarva;
                return t.zarva ? "Téma zárva!" : "Téma nyitva!";
            case "atnevez":
                if (k.mezo(3).trim().isEmpty()) {
                    return "Hiba: add meg az új tárgyat!";
                }
                t.targy = k.mezo(3).trim();
                return "Téma átnevezve!";
        }
        return "Hiba: ismeretlen kérés!";
    }
}
