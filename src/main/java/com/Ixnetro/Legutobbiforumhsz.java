package com.Ixnetro;

import android.app.Activity;

public class Legutobbiforumhsz extends Activity {
}
