package com.Ixnetro;

import android.app.Activity;

public class Forumhsz extends Activity {
}
