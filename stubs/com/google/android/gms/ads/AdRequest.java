// Stand-in for the Google Mobile Ads SDK, whose ads come from Google's servers, out of reach here:
// an ad request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
