// Stand-in for the community's web server, which is not available: one small program serving the
// app's android/*.php calls on 127.0.0.1. It decrypts `cucc` with the app's own cipher (kodol), keeps
// in memory what the app sends and answers from that. Start: java standin.Szerver [port] (0 = any free).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaldelia.kodol;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Szerver {
    public static final String VERZIO = "0.13P";

    /** One page of the server: answers a request with the text body. */
    public interface Oldal {
        String valasz(Keres k) throws Exception;
    }

    public static class Felhasznalo {
        public final String nev, jelszo, jog;
        /** Names of the user's game characters (at most two). */
        public final List<String> karakterek = new ArrayList<>();
        /** Web ban end time ("yyyy-MM-dd HH:mm:ss"), or null. */
        public String webbanEddig;

        Felhasznalo(String nev, String jelszo, String jog, String... karakterek) {
            this.nev = nev;
            this.jelszo = jelszo;
            this.jog = jog;
            this.karakterek.addAll(Arrays.asList(karakterek));
        }

        public boolean staff() {
            return !jog.equals("Játékos") && !jog.equals("VIP");
        }
    }

    /** A parsed request: its query parameters and the decrypted fields of `cucc`. */
    public class Keres {
        public final Map<String, String> param = new HashMap<>();
        public final String[] mezok;

        Keres(String query) throws Exception {
            if (query != null) {
                for (String resz : query.split("&")) {
                    int e = resz.indexOf('=');
                    param.put(e < 0 ? resz : resz.substring(0, e), e < 0 ? "" : resz.substring(e + 1));
                }
            }
            mezok = param.containsKey("cucc") ? dekodol(param.get("cucc")) : new String[0];
        }

        public String mezo(int i) {
            return i < mezok.length ? mezok[i] : "";
        }

        /** The user named by the first field, or null. */
        public Felhasznalo felhasznalo() {
            return felhasznalok.get(mezo(0));
        }

        public boolean staff() {
            Felhasznalo f = felhasznalo();
            return f != null && f.staff();
        }
    }

    public final Map<String, Felhasznalo> felhasznalok = new LinkedHashMap<>();
    public final Map<String, Oldal> oldalak = new HashMap<>();
    /** Users marked online by online.php, with the time of their last call. */
    public final Map<String, String> online = new LinkedHashMap<>();
    public volatile boolean jatekszerverFut = true;
    /** The current app version that verzio.php answers. */
    public volatile String verzio = VERZIO;
    private HttpServer http;

    public Szerver() {
        felhasznalo("Bela", "jatekos1", "Játékos", "Bela_Kovacs", "Bela_Nagy");
        felhasznalo("Vilma", "vip1", "VIP", "Vilma_Szabo");
        felhasznalo("Adam", "admin1", "Admin");
        oldalak.put("android/verzio.php", k -> verzio.equals(k.param.get("verzio")) ? "0" : verzio);
        oldalak.put("samplauncher/ping.php", k -> jatekszerverFut ? "1" : "0");
        oldalak.put("android/login.php", this::login);
        oldalak.put("android/online.php", this::online);
        oldalak.put("android/tartalomkodol.php", this::tartalomkodol);
        new KarakterOldalak(this);
        AdminOldalak.regisztral(this);
        ForumOldalak.regisztral(this);
        LapOldalak.regisztral(this);
        PMOldalak.regisztral(this);
        ChatOldalak.regisztral(this);
    }

    private void felhasznalo(String nev, String jelszo, String jog, String... karakterek) {
        felhasznalok.put(nev, new Felhasznalo(nev, jelszo, jog, karakterek));
    }

    public static String most() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String[] dekodol(String hex) throws Exception {
        String szoveg = new String(new kodol().decrypt(hex), StandardCharsets.UTF_8);
        return URLDecoder.decode(szoveg, "UTF-8").split("\\|", -1);
    }

    private String login(Keres k) {
        Felhasznalo f = k.felhasznalo();
        if (k.mezo(0).isEmpty() || k.mezo(1).isEmpty()) {
            return "Hiba: add meg a neved és a jelszavad!";
        }
        if (f == null || !f.jelszo.equals(k.mezo(1))) {
            return "Hiba: hibás felhasználónév vagy jelszó!";
        }
        if (f.webbanEddig != null && most().compareTo(f.webbanEddig) < 0) {
            return "Hiba: ki vagy tiltva eddig: " + f.webbanEddig;
        }
        return f.jog;
    }

    private String online(Keres k) {
        if (k.felhasznalo() == null || !"add".equals(k.mezo(1))) {
            return "Hiba: ismeretlen felhasználó!";
        }
        online.put(k.mezo(0), most());
        return "1";
    }

    /** melyiket=PAGE?cucc=...: answers PAGE's body encrypted and hex-encoded. */
    private String tartalomkodol(Keres k) throws Exception {
        String melyiket = k.param.getOrDefault("melyiket", "");
        int q = melyiket.indexOf('?');
        String tartalom = valasz("android/" + (q < 0 ? melyiket : melyiket.substring(0, q)), q < 0 ? null : melyiket.substring(q + 1));
        return kodol.bytesToHex(new kodol().encrypt(tartalom));
    }

    private synchronized String valasz(String utvonal, String query) throws Exception {
        Oldal oldal = oldalak.get(utvonal);
        return oldal == null ? null : oldal.valasz(new Keres(query));
    }

    private void kiszolgal(HttpExchange csere) {
        try {
            String valasz;
            try {
                valasz = valasz(csere.getRequestURI().getRawPath().substring(1), csere.getRequestURI().getRawQuery());
            } catch (Exception e) {
                valasz = "Hiba: hibás kérés!";
            }
            byte[] test = (valasz == null ? "Nincs ilyen oldal" : valasz).getBytes(StandardCharsets.UTF_8);
            csere.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            csere.sendResponseHeaders(valasz == null ? 404 : 200, test.length);
            try (OutputStream ki = csere.getResponseBody()) {
                ki.write(test);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            csere.close();
        }
    }

    /** Starts serving 127.0.0.1 on the port (0 = any free port) and returns the port. */
    public int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::kiszolgal);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = new Szerver().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: -Dconnect.url=http://127.0.0.1:" + port + "/ -Dstatus.url=http://127.0.0.1:" + port + "/samplauncher/ping.php");
    }
}
