/*
 * Stand-in for the offer SDK (the real SDK is not served here). Like an unpaid store it never
 * redeems an offer, so it never calls the listener it is given.
 */
package com.bastionsdk.android;

import android.app.Activity;
import android.content.Intent;

public final class Bastion {
	private Bastion() {
	}

	public static void onStart(Activity activity, BastionOfferListener listener) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onNewIntent(Activity activity, Intent intent) {
	}

	public static void onDestroy(Activity activity) {
	}
}
