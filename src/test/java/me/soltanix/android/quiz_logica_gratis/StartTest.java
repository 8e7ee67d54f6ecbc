/*
 * Checks app start. The launcher activity loads the question sets, stores ten lives on first
 * launch and moves to the quiz, or moves to the unlock screen when zero lives are stored.
 * runSplash also serves the other test classes as the way to get the sets loaded.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Starts the app as the launcher intent does and waits until the splash opens the next screen;
	 * returns that screen's intent.
	 */
	static Intent runSplash() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Polls up to 500 times, each round sleeping 10 ms of real time and advancing the main
		// looper by 100 ms. The splash thus gets up to about 50 s of looper time and 5 s of real
		// time before the error.
		for (int i = 0; i < 500; i++) {
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		throw new AssertionError("the splash never moved on");
	}

	@Test
	public void firstLaunchStoresLivesLoadsQuestionsAndOpensQuiz() throws Exception {
		Intent next = runSplash();
		assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("LIVES", 0));
		// Once the splash has moved on, both the first and the last set hold six questions.
		assertEquals(6, QuestionsSets.refQV1().size());
		assertEquals(6, QuestionsSets.refQV11().size());
	}

	@Test
	public void noLivesOpensUnlock() throws Exception {
		// Zero lives are stored before launch, so the splash must go to the unlock screen instead
		// of the quiz.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("LIVES", 0).commit();
		assertEquals(UnlockActivity.class.getName(), runSplash().getComponent().getClassName());
	}
}
