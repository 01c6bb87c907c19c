/* Stand-in for the offer SDK's feature: one unlocked item, by reference and value. */
package com.bastionsdk.android;

public final class Feature {
	private final String reference;
	private final String value;

	public Feature(String reference, String value) {
		this.reference = reference;
		this.value = value;
	}

	public String getReference() {
		return reference;
	}

	public String getValue() {
		return value;
	}
}
