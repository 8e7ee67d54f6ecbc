/*
 * Stand-in for the Google Mobile Ads request: its ads come from an ad service whose servers no
 * machine here reaches. It keeps only the members that the app calls and carries no data.
 */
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
