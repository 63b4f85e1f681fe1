package com.Ixnetro;

import android.app.Activity;

public class Alforum extends Activity {
}
