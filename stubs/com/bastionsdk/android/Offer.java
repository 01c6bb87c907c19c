/* Stand-in for the offer SDK's redeemed offer: the features it unlocks. */
package com.bastionsdk.android;

import java.util.List;

public final class Offer {
	private final List<Feature> features;

	public Offer(List<Feature> features) {
		this.features = features;
	}

	public List<Feature> getFeatures() {
		return features;
	}
}
