/*
 * Checks UnlockActivity. With lives left, or once the unlock time has passed, it starts the quiz
 * at once, restoring ten lives in the second case. Otherwise it counts down in its message, then
 * restores the lives and starts the quiz exactly once. Its share button offers a chooser wrapping
 * a text share of the store link, and it is hidden once three shares are recorded.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;

import me.soltanix.android.app21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	private SharedPreferences preferences;

	@Before
	public void setUp() {
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void assertQuizStarted(Activity unlock) {
		assertEquals(QuizActivity.class.getName(),
				shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withLivesOrTimePassedTheQuizStartsAtOnce() {
		preferences.edit().putInt("LIVES", 2).commit();
		assertQuizStarted(Robolectric.buildActivity(UnlockActivity.class).setup().get());
		assertEquals(2, preferences.getInt("LIVES", 0));
		// An unlock time one second in the past restores lives from 0 to 10 and starts the quiz.
		preferences.edit().putInt("LIVES", 0).putLong("UNLOCK_TIME_MILLIS", System.currentTimeMillis() - 1000).commit();
		assertQuizStarted(Robolectric.buildActivity(UnlockActivity.class).setup().get());
		assertEquals(10, preferences.getInt("LIVES", 0));
	}

	@Test
	public void countdownThenTenLivesAndTheQuiz() {
		// 3630 s is 1 h 0 min 30 s ahead. After one second the message should read about 1:00:29,
		// and the regex allows 2x or 3x seconds for drift. Hours appear only from one hour up, so
		// a minute later it reads 59:2x or 59:3x.
		preferences.edit().putInt("LIVES", 0)
				.putLong("UNLOCK_TIME_MILLIS", System.currentTimeMillis() + 3630 * 1000).commit();
		ActivityController<UnlockActivity> controller = Robolectric.buildActivity(UnlockActivity.class).setup();
		Activity unlock = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Leaving and coming back keeps one countdown, not two.
		controller.pause().stop().restart().resume();
		String message = ResultsTest.text(unlock, R.id.tv_unlock_message);
		assertTrue(message, message.matches("Il gioco ripartirà tra 1:00:[23]\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		message = ResultsTest.text(unlock, R.id.tv_unlock_message);
		assertTrue(message, message.matches("Il gioco ripartirà tra 59:[23]\\d"));
		// Nothing is started while time remains.
		assertNull(shadowOf(unlock).getNextStartedActivity());
		// Sixty more minutes pass the unlock time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
		assertEquals(10, preferences.getInt("LIVES", 0));
		assertQuizStarted(unlock);
		// A second read finds nothing: despite the pause and resume, the quiz was started only
		// once.
		assertNull(shadowOf(unlock).getNextStartedActivity());
	}

	@Test
	public void shareButtonOpensTheChooserOnline() {
		preferences.edit().putInt("LIVES", 0)
				.putLong("UNLOCK_TIME_MILLIS", System.currentTimeMillis() + 60 * 1000).commit();
		Activity unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();
		unlock.findViewById(R.id.btn_free_lives).performClick();
		Intent chooser = shadowOf(unlock).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=me.soltanix.android.quiz_logica_gratis",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// With SHARES_COUNT at 3, a new unlock screen shows no share button.
		preferences.edit().putInt("SHARES_COUNT", 3).commit();
		unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();
		assertEquals(View.GONE, unlock.findViewById(R.id.btn_free_lives).getVisibility());
	}
}
