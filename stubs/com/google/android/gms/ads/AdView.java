/*
 * Stand-in for the Google Mobile Ads banner view: its ads come from an ad service whose servers no
 * machine here reaches. Layout XML can hold it; it stays an empty view and loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Does nothing: there is no ad server to ask. */
	public void loadAd(AdRequest request) {
	}
}
