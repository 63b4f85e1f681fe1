package com.zaldelia.Karakter;

import android.app.Activity;

public class Karakter1naplo extends Activity {
}
