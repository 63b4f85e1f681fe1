/*
 * Gives the server base URL, which the system property connect.url overrides when it is set.
 */
package com.zaldelia;

import com.google.android.gms.ads.AdView;

public class connect {

	// reklám
	private AdView mAdView;

	public String url() {
		String url = "http://android.gameserver.example/";
		return System.getProperty("connect.url", url);
	}
}
