package com.zaldelia.Admin;

import android.app.Activity;

public class Adminmenu extends Activity {
}
