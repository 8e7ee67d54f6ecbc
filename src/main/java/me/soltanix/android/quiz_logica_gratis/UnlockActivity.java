/*
 * Gates entry to the quiz behind a count of lives stored in the default SharedPreferences. Each
 * onStart reads LIVES and UNLOCK_TIME_MILLIS. With lives left it launches QuizActivity at once;
 * with none and an unlock time still ahead it runs a countdown showing the remaining time, and
 * when that ends it adds lives and launches the quiz; otherwise it adds the lives and launches
 * straight away. onStop writes the lives and share count back and cancels the countdown, so the
 * next onStart rebuilds it from the stored time. A share button opens the system chooser with the
 * store link.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.AppBrain;

import java.text.DateFormat;
import java.util.Date;

import me.soltanix.android.app21.R;

public class UnlockActivity
extends Activity {

	protected boolean mIs2000;

	private CountDownTimer mCountDownTimer;
	private long unlockTimeMillis;
	private SharedPreferences preferences;
	private TextView tvUnlockMessage;
	private int availableLives;
	private int sharesCount;
	private SharedPreferences.Editor editor;
	private Button btnActivate1000;
	private Button btnFreeLives;
	private ProgressDialog progressDialog;
	/**
	 * This starting value is replaced in onStart by the time left until the stored unlock time.
	 */
	protected long remainingTimeMillis = 1000 * 60;
	protected String remainingTimeString = "";
	ServiceConnection connection;
	private Button btnBuy1000;
	protected String inventoryString = "";
	private TextView tvPurchases;
	String inappid = "1000_vite";
	private ProgressDialog billingDialog;
	private String purchasedToken = "";
	/**
	 * Number of lives granted each time the wait is over.
	 */
	private int LIVES_IN_TIME_RECHARGE = 10;

	private String TAG = "Domande Preselettive Unlock";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);

		// Start AppBrain service
		AppBrain.init(this);

		tvUnlockMessage = (TextView) findViewById(R.id.tv_unlock_message);
		btnFreeLives = (Button) findViewById(R.id.btn_free_lives);

		//Get preferences
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Replaced with a fresh edit() in onStop and addLives before each write.
		editor = preferences.edit();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Get unlock time
		unlockTimeMillis = preferences.getLong("UNLOCK_TIME_MILLIS", 0);

		//Get available lives
		availableLives = preferences.getInt("LIVES", 0);

		// Negative once the unlock time has passed; with the default of 0 it is always negative,
		// so the recharge branch runs.
		remainingTimeMillis = unlockTimeMillis - System.currentTimeMillis();

		//Get available shares for free lives
		sharesCount = preferences.getInt("SHARES_COUNT", 0);

		//if user have some avaiable lives start the quiz
		if (availableLives > 0) {
			// Start quiz
			startQuiz();

			//if user have no lives and remaining time > 0 create and start the counter
		} else if (remainingTimeMillis > 0) {
			//create and start the counter
			createCountDownTimer(remainingTimeMillis);
			// A new timer is created on every onStart, so the previous one must already be
			// cancelled, which onStop does.
			mCountDownTimer.start();

			//if no lives and remaining time ended add lives and start quiz	
		} else {
			// Add LIVES_IN_TIME_RECHARGE lives
			addLives(LIVES_IN_TIME_RECHARGE);

			// Start quiz
			startQuiz();
		}

		// The free-lives button is hidden once three or more shares are recorded.
		if (sharesCount >= 3) btnFreeLives.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		// Writes the in-memory count; addLives keeps that field equal to what it stored, so no
		// recharge is lost here.
		editor = preferences.edit();

		// Save lives
		editor.putInt("LIVES", availableLives);

		// Save available shares
		editor.putInt("SHARES_COUNT", sharesCount);

		// Commit the edits and persist data between sessions!
		editor.commit();

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// onStart starts a new countdown from the stored unlock time.
		if (mCountDownTimer != null) {
			// Without this, onFinish could fire while the screen is stopped, adding lives and
			// launching the quiz in the background.
			mCountDownTimer.cancel();
		}

		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (connection != null) {
			unbindService(connection);
		}
	}


	/**
	 * Formats only the date part in the default locale; the time of day is dropped.
	 */
	public String fromMillisToString(long millis) {
		DateFormat df = DateFormat.getDateInstance();
		Date date = new Date();
		date.setTime(millis);
		return df.format(date);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Tells the user the chosen app cannot be used and suggests sharing with another one; the
	 * single button just closes the dialog.
	 */
	private void showShareError() {
		final AlertDialog optionDialog;
		optionDialog = new AlertDialog.Builder(this).create();
		optionDialog.setTitle("Applicazione non supportata");
		optionDialog.setMessage("Per favore condividi usando un'altra applicazione (Twitter, Google+).");
		optionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		optionDialog.setIcon(android.R.drawable.ic_dialog_alert);
		optionDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//Add lives to the current available ones
	private void addLives(int livesToAdd) {
		// Adds to the stored value rather than to the field; for example, stored 0 plus 10 saves
		// and holds 10.
		availableLives = preferences.getInt("LIVES", 0);
		availableLives += livesToAdd;

		editor = preferences.edit();

		// Save lives
		editor.putInt("LIVES", availableLives);

		// Commit the edits and persist data between sessions
		editor.commit();
	}

	public void startQuiz() {

		Intent intent;

		intent = new Intent(this, QuizActivity.class);
		// If QuizActivity is already in the task, the activities above it are cleared instead of
		// stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void createCountDownTimer(long countDownTimeMillis) {
		// Ticks every 500 ms, so the label updates about twice a second.
		mCountDownTimer = new CountDownTimer(countDownTimeMillis, 500) {

			// Runs on the thread that created the timer, here the main thread, so updating the
			// TextView is allowed.
			@Override
			public void onTick(long millisUntilFinished) {
				//Record remaining time
				remainingTimeMillis = millisUntilFinished;

				//Format in hours and minutes the remaining time

				remainingTimeString = formatRemainingMilliseconds(remainingTimeMillis);

				//display the hours left before unlocking
				tvUnlockMessage.setText(getString(R.string.game_will_restart_in) + " " + remainingTimeString);

			}


			// The 100 ms post lets the last tick finish before lives are added and the quiz
			// starts.
			@Override
			public void onFinish() {
				/*
				 * Here we add lives and start the quiz.
				 */
				//Add a small delay before adding lives and starting the quiz
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						// Add LIVES_IN_TIME_RECHARGE lives
						addLives(LIVES_IN_TIME_RECHARGE);

						// Start quiz
						startQuiz();

					}
				}, 100);
			}
		};	
	}

	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();

		// A null network info means there is no active network, which counts as offline.
		return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
	}

	public void onFreeUnlock(View v) {
		launchAndroidShareDialog();
	}

	//Show share menu, where the user can choose the application to share with
	private void launchAndroidShareDialog() {
		// When offline, nothing happens and the user gets no message.
		if (isOnline()) {
			String urlToShare = "http://play.google.com/store/apps/details?id=me.soltanix.android.quiz_logica_gratis";
			try {
				Intent shareTextIntent = new Intent();
				shareTextIntent.setAction(Intent.ACTION_SEND);
				shareTextIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
				shareTextIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Domande Preselettive Concorsi per Android");
				shareTextIntent.setType("text/plain");
				// Request code 2501 reaches onActivityResult, which only passes it to super; any
				// exception while launching is ignored.
				startActivityForResult(Intent.createChooser(shareTextIntent,
						"Condividi su google+, Twitter, ecc."), 2501);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Splits the milliseconds into hours, minutes and seconds and prints h:mm:ss from one hour up,
	 * mm:ss below; for example 3,725,000 ms gives 1, 2 and 5, so "1:02:05", and 59,999 ms gives
	 * "00:59".
	 */
	private String formatRemainingMilliseconds(long elapsedMilliseconds) {

		long milliseconds = 0;
		long seconds = 0;
		long minutes = 0;
		long hours = 0;

		StringBuilder sb = new StringBuilder();

		// Under one second, minutes and seconds stay 0, so the result is "00:00".
		if (elapsedMilliseconds < 1000) {
			milliseconds = elapsedMilliseconds / 100;
		} else if (elapsedMilliseconds < 60 * 1000) {
			seconds = elapsedMilliseconds / 1000;
			milliseconds = (elapsedMilliseconds - seconds * 1000) / 100;
		} else if (elapsedMilliseconds < 60 * 60 * 1000) {
			minutes = elapsedMilliseconds / (1000 * 60);
			long remainingSeconds = elapsedMilliseconds - (minutes * 1000 * 60);
			seconds = remainingSeconds / 1000;
			milliseconds = (remainingSeconds - seconds * 1000) / 100;
		} else {
			// 1h or more
			hours = elapsedMilliseconds / (1000 * 60 * 60);
			long remainingMilliseconds = elapsedMilliseconds - hours * 1000 * 60 * 60;
			minutes = remainingMilliseconds / (1000 * 60);
			long remainingSeconds = remainingMilliseconds - (minutes * 1000 * 60);
			seconds = remainingSeconds / 1000;
			milliseconds = (remainingSeconds - seconds * 1000) / 100;
		}

		// Hours are not padded; minutes and seconds always show two digits.
		if (hours > 0)
			sb.append(hours).append(":").append(formatDigits(minutes))
			.append(":").append(formatDigits(seconds));
		else
			sb.append(formatDigits(minutes)).append(":")
			.append(formatDigits(seconds));

		return sb.toString();
	}

	private String formatDigits(long num) {
		// Pads a single digit with a leading zero: 7 becomes "07", while 42 stays "42".
		return (num < 10) ? "0" + String.valueOf(num) : String.valueOf(num);
	}

	/**
	 * Logs the message as an error under TAG and then shows it to the user, prefixed with "Error:
	 * ".
	 */
	void complain(String message) {
		Log.e(TAG, "*** Domande Preselettive COncorsi: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		// A null listener means OK only closes the dialog.
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
}
