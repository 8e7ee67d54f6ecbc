/*
 * Keeps a call count in its own "apprater" preferences file, apart from the default preferences,
 * and from the third call on shows a three-button rating dialog on every call. The positive and
 * negative buttons both set a never-again flag, and each call checks that flag before anything
 * else. The neutral button changes nothing, so the next call asks again.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import me.soltanix.android.app21.R;

/**
 * Counts its calls and, from CALLS_UNTIL_PROMPT calls on, asks the player to rate the app, until
 * the player rates it or says never.
 */
public class AppRater {

	private static final int CALLS_UNTIL_PROMPT = 3;
	private static final String PREFS_NAME = "apprater";
	private static final String CALLS_COUNT = "CALLS_COUNT";
	private static final String DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		// Each call stores its new count with commit before the threshold test: calls one and two
		// return here, and call three and every later one reach the dialog.
		int calls = prefs.getInt(CALLS_COUNT, 0) + 1;
		prefs.edit().putInt(CALLS_COUNT, calls).commit();
		if (calls < CALLS_UNTIL_PROMPT) {
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Parolario code 3 picks one message from the par_vot group of strings.
		dialog.setMessage(Parolario.getString(context, 3));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.vota_ora),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag is saved before the store page is opened, so the prompts stop even if
				// the launch throws and the exception is swallowed.
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=me.soltanix.android.quiz_logica_gratis")));
				} catch (Exception e) {
				}
			}
		});
		// The neutral button leaves both the count and the flag as they are, so the dialog comes
		// back on the next call.
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.piu_tardi),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no_grazie),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
			}
		});
		dialog.show();
	}
}
