package com.zaldelia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Szerver;

/** Shared by the tests (a rule): starts the stand-in server, logs in through Login, waits on the main looper. */
public class Segito extends ExternalResource {
    public final Szerver szerver = new Szerver();

    /** Starts the stand-in on a free port and points the app's settings at it. */
    @Override
    public void before() throws Exception {
        int port = szerver.start(0);
        System.setProperty("connect.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("status.url", "http://127.0.0.1:" + port + "/samplauncher/ping.php");
    }

    @Override
    public void after() {
        stop();
    }

    public void stop() {
        szerver.stop();
        System.clearProperty("connect.url");
        System.clearProperty("status.url");
    }

    /** Idles the main looper until the condition holds (AsyncTasks run on real threads). */
    public static void varj(BooleanSupplier feltetel) {
        long vege = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (feltetel.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < vege);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String szoveg(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the activity's next started intent and builds that activity. */
    public static <T extends Activity> T kovetkezo(Activity a, Class<T> osztaly) {
        varj(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i.getComponent().getClassName(), i.getComponent().getClassName().equals(osztaly.getName()));
        return Robolectric.buildActivity(osztaly, i).setup().get();
    }

    /** Types the name and password into Login and presses the button; returns the Login screen. */
    public static Login bejelentkezes(String nev, String jelszo) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(com.fayrpg.R.id.felhasznalonev)).setText(nev);
        ((EditText) login.findViewById(com.fayrpg.R.id.jelszo)).setText(jelszo);
        login.findViewById(com.fayrpg.R.id.belep).performClick();
        return login;
    }

    /** Logs in a seeded user through Login and returns the home screen it opens. */
    public Kezdolap belep(String nev) {
        Login login = bejelentkezes(nev, szerver.felhasznalok.get(nev).jelszo);
        return kovetkezo(login, Kezdolap.class);
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
