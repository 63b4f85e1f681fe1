/*
 * Supplies the fixed Mobile Ads app ID that each screen passes to MobileAds.initialize.
 */
package com.zaldelia;

public class adsLoad {
	public String adsNumber() {
		String adsnumber = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
		return adsnumber;
	}
}
