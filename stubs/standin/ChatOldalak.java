// Part of the stand-in for the community's web server, which is not available: the chat pages
// chatbox.php (public) and adminchatbox.php (the staff-only channel, refused for players). Each keeps
// its messages in memory; a row's wneve, chatid and blokkolva carry the markers Chatbox cuts out.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatOldalak {
    private static class Uzenet {
        String ki, jog, mikor, szoveg;
        boolean staff, rejtve;
    }

    private final List<Uzenet> uzenetek = new ArrayList<>();
    private final boolean csakStaff;

    private ChatOldalak(boolean csakStaff) {
        this.csakStaff = csakStaff;
    }

    static void regisztral(Szerver sz) {
        sz.oldalak.put("android/chatbox.php", new ChatOldalak(false)::valasz);
        sz.oldalak.put("android/adminchatbox.php", new ChatOldalak(true)::valasz);
    }

    private String valasz(Szerver.Keres k) throws Exception {
        Szerver.Felhasznalo f = k.felhasznalo();
        if (f == null) {
            return "Hiba: ismeretlen felhasználó!";
        }
        if (csakStaff && !f.staff()) {
            return "Hiba: az admin chat csak a stábnak szól!";
        }
        String parancs = k.mezok.length == 3 ? k.mezo(1) : "";
        if (parancs.equals("mennyi")) {
            int n = k.mezo(2).equals("Összes") ? uzenetek.size() : Integer.parseInt(k.mezo(2));
            JSONArray sorok = new JSONArray();
            for (int i = uzenetek.size() - 1; i >= 0 && sorok.length() < n; i--) {
                Uzenet u = uzenetek.get(i);
                sorok.put(new JSONObject().put("wneve", "knev" + u.ki + "-knev").put("neve", u.ki)
                        .put("uzenet", u.rejtve ? "[tiltva]" + (f.staff() ? " " + u.szoveg : "") : u.szoveg)
                        .put("mikor", u.mikor).put("jog", u.staff ? "1" : "0").put("jogosultsag", u.jog)
                        .put("chatid", "chatid" + i + "-chatid")
                        .put("blokkolva", "blokkolva-" + (u.rejtve ? "tiltva" : "enged") + "-blokkolva"));
            }
            return new JSONObject().put("ok", sorok).toString();
        }
        if (parancs.equals("chatblokkol") || parancs.equals("chatenged")) {
            if (!f.staff()) {
                return "Hiba: ehhez nincs jogod!";
            }
            int id = Integer.parseInt(k.mezo(2));
            if (id < 0 || id >= uzenetek.size()) {
                return "Hiba: nincs ilyen üzenet!";
            }
            uzenetek.get(id).rejtve = parancs.equals("chatblokkol");
            return uzenetek.get(id).rejtve ? "A hozzászólás tiltva." : "A hozzászólás engedélyezve.";
        }
        String szoveg = String.join("|", java.util.Arrays.copyOfRange(k.mezok, 1, k.mezok.length)).trim();
        if (szoveg.isEmpty()) {
            return "Hiba: üres üzenetet nem küldhetsz!";
        }
        Uzenet u = new Uzenet();
        u.ki = f.nev;
        u.jog = f.jog;
        u.staff = f.staff();
        u.mikor = Szerver.most();
        u.szoveg = szoveg;
        uzenetek.add(u);
        return "Üzenet elküldve.";
    }
}
