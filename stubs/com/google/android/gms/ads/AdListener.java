// Stand-in for the Google Mobile Ads SDK, whose ads come from Google's servers, out of reach here:
// told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
