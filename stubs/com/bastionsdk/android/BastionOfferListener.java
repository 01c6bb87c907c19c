/* Stand-in for the offer SDK's listener: told of an offer that the user redeemed. */
package com.bastionsdk.android;

public interface BastionOfferListener {
	void onRedeemOffer(Offer offer);
}
