package com.Ixnetro;

import android.app.Activity;

public class Ujtema extends Activity {
}
