/*
 * Repair-cost calculator. The user picks a vehicle from a spinner and enters its HP, and the
 * button computes (1000 − HP) × that vehicle's rate. Names and rates are parallel arrays of 25
 * entries each, matched by index. Results and error messages go to the Fizetendő view, and the HP
 * field is reset to "0" after every press.
 */
package com.zaldelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fayrpg.R;

import java.util.List;

public class jarmujavito extends Activity {
    // változók
    TextView Fizetendő;
    EditText JárműHP;
    Button Elküld;
    int Szamlalo = 1;
    /**
     * Full HP. It is both the exclusive upper limit for valid input and the base from which
     * missing points are counted.
     */
    int HP = 1000;
    String[] Járműnevek = {"Beagle", "Cargobob", "Coastguard", "Cropduster", "Dinghy", "Dodo", "Hunter", "Jetmax",
            "Launch", "Leviathan", "Marquis", "Maverick", "Policemaverick", "Predator", "Raindance", "Sannewsmaverick",
            "Shamal", "Skimmer", "Sparrow", "Speeder",
            "Squallo", "Stuntplane", "Reefer", "Nevada", "Tropic"};
    /**
     * Must stay index-aligned with Járműnevek, because the rate at position i belongs to the name
     * at position i.
     */
    int[] Járműárak = {12568, 27930, 1327, 775, 5, 9077, 244386, 1955, 1676,
            12219, 5586, 5307, 5586, 2374, 17456, 3840, 52368,
            10473, 2793, 1396, 2025, 2793, 1047, 13964, 2444};
    int számol = 0;

    // harakiri===========================================
    public void onKeyDown() {
        // This is not an override. It kills the app's own process, then the background processes
        // of every running process that ActivityManager lists.
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) jarmujavito.this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (RunningAppProcessInfo rap : pids) {
            am.killBackgroundProcesses(rap.processName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarmujavito);
        Fizetendő = (TextView) findViewById(R.id.fizetendo);
        JárműHP = (EditText) findViewById(R.id.jarmuhp);
        Elküld = (Button) findViewById(R.id.kiszamol);
        JárműHP.setText("0");
        Fizetendő.setText("Írd be a Járműnevet, HP -t!\n Figyelem egyik sem lehet üres, ha nem kapsz eredményt, nem létező járműnevet adtál meg!!");
        // Spinner ===========================================================================
        Spinner Járműnév = (Spinner) findViewById(R.id.jarmunev);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Járműnevek);
        Járműnév.setAdapter(adapter);
        // Spinner ===========================================================================
        // Ár kiszámolása
        Elküld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HP field is checked for empty text. Spinner names are never empty, because
                // every entry in Járműnevek has text.
                if (Járműnév.getSelectedItem().toString().length() == 0 || JárműHP.getText().toString().length() == 0) {
                    Fizetendő.setText("Hiba, járműnév, jármű HP kitöltése kötelező!");
                    JárműHP.setText("0");
                } else if (Double.parseDouble(JárműHP.getText().toString()) >= 250 && Double.parseDouble(JárműHP.getText().toString()) < HP) {
                    for (int i = 0; i < Járműnevek.length; i++) {
                        if (Járműnév.getSelectedItem().toString().equals(Járműnevek[i])) {
                            // The product is truncated to int. For example, Beagle at 900 HP gives
                            // (1000 − 900) × 12568 = 1256800. The largest case, 750 × 244386 =
                            // 183289500, fits in an int.
                            számol = (int) ((HP - Double.parseDouble(JárműHP.getText().toString())) * Járműárak[i]);
                            // "%,d" groups digits according to the default locale. Where that
                            // separator is a comma, 1256800 becomes "1 256 800" after the replace.
                            String formáz = String.format("%,d", számol).replace(',', ' ');
                            Fizetendő.setText("Jármű megnevezése: " + Járműnevek[i] + "\n"
                                    + "Jármű HP: " + JárműHP.getText().toString() + "\n"
                                    + " Fizetendő: " + formáz + " Ft");
                            JárműHP.setText("0");
                        }
                    }
                } else {
                    // Reached for any HP below 250, or at 1000 and above.
                    Fizetendő.setText("Hiba, jármű HP 250-1000 lehet!");
                    JárműHP.setText("0");
                }
            }
        });
    }
}
