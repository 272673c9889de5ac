// Stand-in for the Google Mobile Ads SDK: initialization does nothing and calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
	private MobileAds() {
	}

	/**
	 * The real MobileAds calls the listener when initialization completes.
	 */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
	}
}
