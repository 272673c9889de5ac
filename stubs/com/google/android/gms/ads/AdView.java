// Stand-in for the Google Mobile Ads SDK: a grey banner-high slot that shows no ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignores the request, unlike the real AdView, which fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
