package com.zaldelia;

import android.app.Activity;

public class Otletek extends Activity {
}
