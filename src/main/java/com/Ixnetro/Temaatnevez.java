package com.Ixnetro;

import android.app.Activity;

public class Temaatnevez extends Activity {
}
