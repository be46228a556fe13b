// Stand-in for the Google Mobile Ads SDK, whose ads come from Google's servers, out of reach here:
// a plain banner view that logs its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner ad requested");
	}
}
