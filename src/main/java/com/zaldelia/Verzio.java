/*
 * Startup version check. It hides the update controls, saves the local version string under
 * "verzio" in default shared preferences and asks the server whether a newer version exists. While
 * the GET runs, LongOperation shows a progress dialog held in the activity's pDialog field. A
 * reply of "0" opens Login, any other reply reveals the download and quit controls, and a failed
 * request shows the error image and message.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fayrpg.R;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Verzio extends Activity {
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.verzio);
        super.onCreate(savedInstanceState);
        LinearLayout frissites = (LinearLayout) findViewById(R.id.frissites);
        Button letöltgomb = (Button) findViewById(R.id.letolt);
        Button kilépgomb = (Button) findViewById(R.id.kilep);
        ImageView Hibakép = (ImageView) findViewById(R.id.hibakep);
        TextView újverzió = (TextView) findViewById(R.id.ujverzio);
        ImageView frissítkép = (ImageView) findViewById(R.id.frissitkep);
        // Default invisible
        letöltgomb.setVisibility(Button.INVISIBLE);
        kilépgomb.setVisibility(Button.INVISIBLE);
        újverzió.setVisibility(TextView.INVISIBLE);
        frissites.setVisibility(LinearLayout.INVISIBLE);
        frissítkép.setVisibility(ImageView.INVISIBLE);
        Hibakép.setVisibility(ImageView.INVISIBLE);
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The same string is sent as the verzio query parameter and stored in preferences.
        String verzio = "0.13P";
        connect kapcsolat = new connect();
        String URL = kapcsolat.url() + "android/verzio.php?verzio=" + verzio;
        SharedPreferences.Editor edit = getPrefs.edit();
        edit.putString("verzio", verzio);
        // commit writes synchronously, so the stored version is in place before the request
        // starts.
        edit.commit();
        new LongOperation().execute(URL);
    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Error = null;
        private ProgressDialog Dialog = new ProgressDialog(Verzio.this);
        TextView uiUpdate = (TextView) findViewById(R.id.output);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity's pDialog field rather than the task's own Dialog, so
            // onPostExecute can change or dismiss this same dialog.
            pDialog = new ProgressDialog(Verzio.this);
            pDialog.setMessage("Verziószám ellenőrzése...");
            pDialog.setIndeterminate(false);
            // Cancelable, so the user can close the dialog with back while the check runs; the
            // request keeps going.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected Void doInBackground(String... urls) {
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                Content = Client.execute(httpget, responseHandler);
            } catch (ClientProtocolException e) {
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            // Error is set only when the GET throws, and this includes HTTP error statuses
            // reported by BasicResponseHandler.
            if (Error != null) {
                ImageView Hibakép = (ImageView) findViewById(R.id.hibakep);
                Hibakép.setVisibility(ImageView.VISIBLE);
                uiUpdate.setText(Html.fromHtml("Hiba, nem sikerült kommunikálni a szerverrel! (Internetkapcsolat hiánya, vagy ideiglenesen nem érhető el a szerver)"));
                // Any exception from dismissing is swallowed so that the error message stays
                // shown; the field is then cleared.
                try {
                    pDialog.dismiss();
                    pDialog = null;
                } catch (Exception e) {
                    //Ignore
                }
            } else {
                // The reply is placed in the hidden output view only so it can be compared; on
                // success it is never shown.
                uiUpdate.setText(Content);
                uiUpdate.setVisibility(TextView.INVISIBLE);
                // Only a reply of "0" counts as up to date. The dialog is shown again with that
                // message and Login starts without animation, while this activity stays in the
                // back stack.
                if (uiUpdate.getText().equals("0")) {
                    pDialog.setMessage("Nincs frisebb verzió!");
                    pDialog.show();
                    Intent i = new Intent(Verzio.this, Login.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                } else {
                    // újabb verzió van: a frissítési ajánlat látszik, a bejelentkezés nem nyílik meg
                    pDialog.dismiss();
                    findViewById(R.id.frissites).setVisibility(LinearLayout.VISIBLE);
                    findViewById(R.id.frissitkep).setVisibility(ImageView.VISIBLE);
                    findViewById(R.id.ujverzio).setVisibility(TextView.VISIBLE);
                    findViewById(R.id.letolt).setVisibility(Button.VISIBLE);
                    findViewById(R.id.kilep).setVisibility(Button.VISIBLE);
                }
            }
        }
    }
}
