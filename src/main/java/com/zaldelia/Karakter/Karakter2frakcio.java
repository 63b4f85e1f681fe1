package com.zaldelia.Karakter;

import android.app.Activity;

public class Karakter2frakcio extends Activity {
}
