package com.zaldelia.Karakter;

import android.app.Activity;

public class Karakter1 extends Activity {
}
