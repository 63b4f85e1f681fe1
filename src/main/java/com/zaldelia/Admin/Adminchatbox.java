package com.zaldelia.Admin;

import android.app.Activity;

public class Adminchatbox extends Activity {
}
