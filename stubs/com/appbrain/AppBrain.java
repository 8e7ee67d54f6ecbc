/*
 * Stand-in for the AppBrain ad SDK, which no registry here serves and whose servers no machine
 * reaches. It keeps only the member that the app calls and shows no ads.
 */
package com.appbrain;

import android.content.Context;

public final class AppBrain {

	private AppBrain() {
	}

	/** Does nothing: there is no ad service to start. */
	public static void init(Context context) {
	}
}
