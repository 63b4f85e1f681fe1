package com.zaldelia;

import android.app.Activity;

public class Szerveradatok extends Activity {
}
