// Part of the stand-in for the community's web server, which is not available: android/PM.php,
// the private messages. Keeps each user's messages in memory (sender, subject, text, time, read).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PMOldalak {
    /** Messages per addressee, oldest first; each: neve (sender), targy, uzenet, mikor, olvasott. */
    private final Map<String, List<JSONObject>> postafiok = new HashMap<>();

    static void regisztral(Szerver sz) {
        PMOldalak pm = new PMOldalak();
        sz.oldalak.put("android/PM.php", k -> pm.valasz(sz, k));
    }

    private String valasz(Szerver sz, Szerver.Keres k) throws Exception {
        Szerver.Felhasznalo f = k.felhasznalo();
        if (f == null) {
            return "Hiba: ismeretlen felhasználó!";
        }
        List<JSONObject> sajat = postafiok.computeIfAbsent(f.nev, n -> new ArrayList<>());
        if (k.mezok.length == 2 && k.mezo(1).equals("ujpm")) {
            for (JSONObject u : sajat) {
                if (!u.getBoolean("olvasott")) {
                    return "1";
                }
            }
            return "0";
        }
        if (k.mezok.length == 2 && k.mezo(1).equals("pmlista")) {
            JSONArray lista = new JSONArray();
            for (int i = sajat.size() - 1; i >= 0; i--) {
                lista.put(sajat.get(i));
            }
            String valasz = new JSONObject().put("ok", lista).toString();
            for (JSONObject u : sajat) {
                u.put("olvasott", true);
            }
            return valasz;
        }
        if (k.mezok.length != 4) {
            return "Hiba: hibás kérés!";
        }
        Szerver.Felhasznalo cimzett = sz.felhasznalok.get(k.mezo(2));
        if (cimzett == null) {
            return "Hiba: nincs ilyen felhasználó: " + k.mezo(2);
        }
        if (k.mezo(1).trim().isEmpty()) {
            return "Hiba: üres üzenetet nem küldhetsz!";
        }
        postafiok.computeIfAbsent(cimzett.nev, n -> new ArrayList<>()).add(new JSONObject()
                .put("neve", f.nev).put("targy", k.mezo(3)).put("uzenet", k.mezo(1))
                .put("mikor", Szerver.most()).put("olvasott", false));
        return "Üzeneted elküldve neki: " + cimzett.nev;
    }
}
