package com.zaldelia.Karakter;

import android.app.Activity;

public class Karakter2fizetes extends Activity {
}
