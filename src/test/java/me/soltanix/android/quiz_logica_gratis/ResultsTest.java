/*
 * Drives ResultsActivity from intents shaped like QuizActivity's one-player results. It checks the
 * toast, points and level, lives, category share, the back-key dialog, the play, share and store
 * buttons, and the rating prompt. Each test starts with seven lives and category 3 stored. results
 * builds and sets up a new screen on every call, so each call counts as another appearance of the
 * screen.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import me.soltanix.android.app21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	private Context app;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		preferences.edit().putInt("LIVES", 7).putString("scelta_comuni", "3").commit();
	}

	/** The results screen as QuizActivity opens it after a one-player quiz. */
	static ResultsActivity results(int correct, int total) {
		return Robolectric.buildActivity(ResultsActivity.class, new Intent()
				.putExtra("HOME_CORRECT", correct).putExtra("TOTAL_PLAYER_QUESTIONS", total)).setup().get();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the text view inside the custom toast layout, not the plain toast text.
	 */
	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	private List<String> strings(int... ids) {
		String[] s = new String[ids.length];
		for (int i = 0; i < ids.length; i++) s[i] = app.getString(ids[i]);
		return Arrays.asList(s);
	}

	@Test
	public void toastTellsPerfectZeroOrCountOfRightAnswers() {
		results(6, 6);
		String[] perfect = toastText().split("\n");
		assertTrue(strings(R.string.par_ott_1, R.string.par_ott_2, R.string.par_ott_3).contains(perfect[0]));
		// Ten points per right answer: 6 gives +60 and 4 gives +40. A perfect or a zero score
		// picks a random line from its group, and any other score shows the count of right
		// answers.
		assertEquals("+60 punti", perfect[1]);
		results(0, 6);
		String[] zero = toastText().split("\n");
		assertTrue(strings(R.string.par_pes_1, R.string.par_pes_2, R.string.par_pes_3).contains(zero[0]));
		assertEquals("0 punti", zero[1]);
		results(4, 6);
		assertEquals("Risposte esatte: 4\n+40 punti", toastText());
	}

	@Test
	public void pointsLevelLivesAndCategoryShare() {
		ResultsActivity screen = results(4, 6);
		assertEquals("Punti: 40", text(screen, R.id.tvUpdatedPoints));
		assertEquals("Livello 1", text(screen, R.id.tvLevel));
		assertEquals("7", text(screen, R.id.tv_lives_available_number));
		// The category 3 share of 4 right out of 6 shows as 66, not 67, so it is cut down rather
		// than rounded; category 1, never played, shows 0.
		assertEquals("Storia 66%", text(screen, R.id.btn_play3));
		assertEquals("Grammatica 0%", text(screen, R.id.btn_play1));
	}

	@Test
	public void levelUpAndRestartPastTheLastLevel() {
		// 480 points plus 60 cross into level 2, whose end is shown as 1000.
		preferences.edit().putInt("PUNTEGGIO", 480).putInt("GAME_LEVEL", 1).commit();
		ResultsActivity screen = results(6, 6);
		assertEquals("Livello 2", text(screen, R.id.tvLevel));
		assertEquals("1000", text(screen, R.id.tvLevelEndPoints));
		assertEquals("Nuovo livello!", toastText());
		// At level 25, 12490 plus 60 points restart the game at level 1 with a single point.
		preferences.edit().putInt("PUNTEGGIO", 12490).putInt("GAME_LEVEL", 25).commit();
		screen = results(6, 6);
		assertEquals("Livello 1", text(screen, R.id.tvLevel));
		assertEquals("Punti: 1", text(screen, R.id.tvUpdatedPoints));
		assertEquals("Hai completato il gioco!", toastText());
	}

	@Test
	public void backAsksAndYesClosesResultsAndQuiz() throws Exception {
		StartTest.runSplash();
		// The splash runs first so the quiz finds a loaded set. The quiz is opened before the
		// results screen, and Yes must finish it as well.
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		ResultsActivity screen = results(3, 6);
		// onKeyDown returns true, so the back key is consumed and a dialog shows instead.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted to the main looper before the finishing checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void playButtonsStartAQuizWhileLivesRemain() {
		ResultsActivity screen = results(3, 6);
		screen.findViewById(R.id.btn_play5).performClick();
		Intent quiz = shadowOf(screen).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
		assertFalse(quiz.getBooleanExtra("twoPlayersMode", true));
		// With lives left, a play button stores its category and opens a one-player quiz; the 2P
		// handler opens a two-player one.
		assertEquals("5", preferences.getString("scelta_comuni", ""));
		screen.openQuizActivityStartQuiz2P(null);
		assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("twoPlayersMode", false));

		preferences.edit().putInt("LIVES", 0).commit();
		screen = results(3, 6);
		screen.findViewById(R.id.btn_play7).performClick();
		assertEquals(UnlockActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// With zero lives the play buttons open UnlockActivity and the category stays 5, so a
		// category is not stored in that case.
		assertEquals("5", preferences.getString("scelta_comuni", ""));
		screen.onPlayButton(null);
		assertEquals(UnlockActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOnlineWithScoreAboveTwoAndStorePage() {
		ResultsActivity screen = results(3, 6);
		screen.findViewById(R.id.imageButton3).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// A score of 3 of 6 shares text that begins with the score line and shows a par_pas toast;
		// 2 of 6 gives text that starts with "(".
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Il mio risultato: 3/6!!\n"));
		assertTrue(strings(R.string.par_pas_1, R.string.par_pas_2, R.string.par_pas_3)
				.contains(ShadowToast.getTextOfLatestToast()));
		screen = results(2, 6);
		screen.onShareButton(null);
		assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("("));

		screen.findViewById(R.id.tv_inapp_news).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The news text view and the rate menu item both open the same store page.
		assertEquals("market://details?id=me.soltanix.android.quiz_logica_gratis", store.getDataString());
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
		assertEquals(store.getDataString(), shadowOf(screen).getNextStartedActivity().getDataString());

		// With no active network the share button is hidden, and calling its handler starts
		// nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen = results(3, 6);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageButton3).getVisibility());
		screen.onShareButton(null);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void ratingIsAskedOnceFromItsThresholdUntilNever() {
		SharedPreferences.Editor editor = preferences.edit();
		// Every category's esatteC count is set to 10 before the screen appears.
		for (int c = 1; c <= 11; c++) editor.putInt("esatteC" + c, 10);
		editor.commit();
		results(5, 6);
		results(5, 6);
		// The first two appearances show no dialog. The third shows a rating dialog with a par_vot
		// message, the Parolario code 3 group, which matches AppRater's threshold of three calls.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		results(5, 6);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(strings(R.string.par_vot_1, R.string.par_vot_2, R.string.par_vot_3)
				.contains(shadowOf(dialog).getMessage().toString()));
		// Declining sets the never-again flag, so the fourth appearance opens no new dialog and
		// the latest stays the same one.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		results(5, 6);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
