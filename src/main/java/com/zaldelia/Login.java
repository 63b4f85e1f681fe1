/*
 * Login screen that encrypts the entered name and password into one request to login.php and
 * handles the text reply in a background task. The fields start filled from the saved credentials.
 * A failed request shows a fixed message and a reply starting with "Hiba" is shown as HTML. Any
 * other reply is stored as the admin value along with the name, and then the background service
 * and Kezdolap start.
 */
package com.zaldelia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fayrpg.R;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Bejelentkezés: a nevet és a jelszót titkosítva elküldi, a szerver válasza a jogosultság
 * (hiba esetén "Hiba..." kezdetű szöveg). Siker esetén elmenti az adatokat, elindítja a
 * háttérszolgáltatást és a kezdőlapot.
 */
public class Login extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final EditText Név = (EditText) findViewById(R.id.felhasznalonev);
        final EditText Jelszó = (EditText) findViewById(R.id.jelszo);
        Button Belépés = (Button) findViewById(R.id.belep);
        // Both fields start blank when nothing has been saved yet.
        Név.setText(sp.getString("névmentve", ""));
        Jelszó.setText(sp.getString("jelszómentve", ""));
        Belépés.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String név = String.valueOf(Név.getText());
                String jelszó = String.valueOf(Jelszó.getText());
                try {
                    kodol Kódolás = new kodol();
                    // Bars are removed before encoding so that the single | separator splits name
                    // from password; name a|b with password x is sent as ab|x before encryption.
                    String cucc = kodol.bytesToHex(Kódolás.encrypt(URLEncoder.encode(név.replace("|", "")) + "|"
                            + URLEncoder.encode(jelszó.replace("|", ""))));
                    new LongOperation(név, jelszó).execute(new connect().url() + "android/login.php?cucc=" + cucc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private final String név;
        private final String jelszó;
        private String Content;
        private String Error = null;
        /**
         * Looked up when the task is built in onClick, which runs on the UI thread.
         */
        TextView uiUpdate = (TextView) findViewById(R.id.output);

        LongOperation(String név, String jelszó) {
            this.név = név;
            this.jelszó = jelszó;
        }

        protected Void doInBackground(String... urls) {
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                Content = Client.execute(httpget, responseHandler);
            } catch (ClientProtocolException e) {
                // BasicResponseHandler reports a status of 300 or above with a
                // ClientProtocolException subtype, so those replies also end up here.
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            if (Error != null) {
                uiUpdate.setText("Hiba, nem sikerült kommunikálni a szerverrel!");
            } else if (Content.startsWith("Hiba")) {
                uiUpdate.setText(Html.fromHtml(Content));
            } else {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Login.this).edit();
                // Kuldes.url and PM read username to identify the user, and commit writes
                // synchronously before the next screens start.
                edit.putString("username", név);
                edit.putString("admin", Content);
                edit.putString("névmentve", név);
                edit.putString("jelszómentve", jelszó);
                edit.commit();
                startService(new Intent(Login.this, Hatterbenfut.class));
                Intent i = new Intent(Login.this, Kezdolap.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            }
        }
    }
}
