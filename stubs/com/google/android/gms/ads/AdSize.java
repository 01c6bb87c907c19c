/*
 * Stand-in for the ad SDK's banner size: only the smart banner, whose height follows the
 * screen's height (32 dp up to 400 dp, 50 dp up to 720 dp, 90 dp above).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float alto = metrics.heightPixels / metrics.density;
		int dp = alto <= 400 ? 32 : alto <= 720 ? 50 : 90;
		return Math.round(dp * metrics.density);
	}
}
