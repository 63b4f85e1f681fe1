/*
 * Sends one forum.php request on a background thread and shows the reply in a TextView. When the
 * reply does not begin with "Hiba", it also runs a callback. url() builds the encrypted request
 * address that callers pass to execute, and each send needs a new instance because an AsyncTask
 * runs only once.
 */
package com.Ixnetro;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

import com.zaldelia.connect;
import com.zaldelia.kodol;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/** Elküld egy fórum kérést, a választ kiírja; ha nem hiba, lefuttatja a folytatást. */
class Kuldes extends AsyncTask<String, Void, Void> {
    private final HttpClient Client = new DefaultHttpClient();
    private String Content;
    private String Error = null;
    private final TextView visszajelzés;
    private final Runnable siker;

    Kuldes(TextView visszajelzés, Runnable siker) {
        this.visszajelzés = visszajelzés;
        this.siker = siker;
    }

    /** A forum.php címe: a felhasználó neve és a mezők, titkosítva a cucc-ban. */
    static String url(Context c, String... mezők) {
        // Each part is URL-encoded before joining, so a | typed in a field becomes %7C and cannot
        // split fields; user Bela with fields valasz, 7 and Szia mind gives
        // Bela|valasz|7|Szia+mind.
        String szöveg = URLEncoder.encode(PreferenceManager.getDefaultSharedPreferences(c).getString("username", "ismeretlen"));
        for (String mező : mezők) {
            szöveg += "|" + URLEncoder.encode(mező);
        }
        String cucc = null;
        try {
            cucc = kodol.bytesToHex(new kodol().encrypt(szöveg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption fails, cucc stays null and the address ends in cucc=null.
        return new connect().url() + "android/forum.php?cucc=" + cucc;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {
            Content = Client.execute(new HttpGet(urls[0]), new BasicResponseHandler());
        } catch (IOException e) {
            // BasicResponseHandler also throws an IOException subtype for a status of 300 or
            // above, so those replies show the network error as well.
            Error = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (Error != null) {
            visszajelzés.setText("Hálózati hiba!");
        } else {
            visszajelzés.setText(Html.fromHtml(Content));
            // The reply text is already shown at this point, so callers can read it in the
            // callback.
            if (!Content.startsWith("Hiba")) {
                siker.run();
            }
        }
    }
}
