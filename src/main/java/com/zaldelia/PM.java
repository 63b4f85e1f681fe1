package com.zaldelia;

import android.app.Activity;

public class PM extends Activity {
}
