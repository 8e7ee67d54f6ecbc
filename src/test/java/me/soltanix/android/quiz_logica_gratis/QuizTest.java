/*
 * Plays quizzes of category 3 through QuizActivity's real buttons and checks the intent it hands
 * to ResultsActivity and what it writes to preferences. Each test first runs the splash so the
 * sets are loaded. play then answers by a pattern of right and wrong and returns the results
 * intent.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import me.soltanix.android.app21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private SharedPreferences preferences;
	/**
	 * Collects every question text seen, so a test can show that no question came twice.
	 */
	private Set<String> asked = new HashSet<String>();

	@Before
	public void loadQuestions() throws Exception {
		StartTest.runSplash();
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Plays a quiz of category 3 answering right where the pattern says so; returns what it sent. */
	private Intent play(boolean twoPlayers, boolean... right) {
		preferences.edit().putString("scelta_comuni", "3").commit();
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class,
				new Intent().putExtra("twoPlayersMode", twoPlayers)).setup().get();
		int[] buttons = {R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4};
		for (boolean r : right) {
			String text = ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString();
			asked.add(text);
			// The question is found by its text, because the shuffle makes the on-screen order
			// unknown.
			for (Question q : QuestionsSets.refQV3()) {
				if (q.getQText().equals(text)) {
					// A wrong pick is correct % 4 + 1, which is always a different option: 4
					// becomes 1, 2 becomes 3.
					int option = r ? q.getCorrectAnsIndex() : q.getCorrectAnsIndex() % 4 + 1;
					quiz.findViewById(buttons[option - 1]).performClick();
					break;
				}
			}
		}
		// After the last answer the next started activity must be the results screen.
		Intent results = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
		return results;
	}

	@Test
	public void onePlayerQuizEndsOnResultsWithOneLifeFewer() {
		preferences.edit().putInt("LIVES", 5).commit();
		// Category 3 has 6 questions and the cap is 10 per player, so all 6 are asked; the pattern
		// gets 4 of them right.
		Intent results = play(false, true, true, true, true, false, false);
		assertEquals(6, asked.size());
		assertEquals(4, results.getIntExtra("HOME_CORRECT", -1));
		assertEquals(6, results.getIntExtra("TOTAL_PLAYER_QUESTIONS", -1));
		assertEquals(6, results.getIntExtra("TOTAL_LOADED_QUESTIONS", -1));
		assertTrue(results.getLongExtra("ELAPSED_MS", -1) >= 0);
		assertFalse(results.getStringExtra("DIFFICULT_QUESTION").isEmpty());
		for (Question q : QuestionsSets.refQV3()) {
			if (q.getQText().equals(results.getStringExtra("DIFFICULT_QUESTION"))) {
				// The question sent as hardest must show level 1 after its one miss, and every
				// question of the set must have been shown exactly once.
				assertEquals(1, q.getDifficultyLevel());
				assertEquals(QuestionsTest.option(q, q.getCorrectAnsIndex()),
						results.getStringExtra("DIFFICULT_QUESTION_ANSWER"));
			}
			assertEquals(1, q.getqTimesSorted());
		}
		assertFalse(results.hasExtra("TWO_PLAYERS_GAME"));
		// 5 lives become 4; that is still above zero, so no unlock time is written.
		assertEquals(4, preferences.getInt("LIVES", 0));
		assertFalse(preferences.contains("UNLOCK_TIME_MILLIS"));
	}

	@Test
	public void twoPlayersTakeTurnsAndAreCountedApart() {
		preferences.edit().putInt("LIVES", 5).commit();
		// Turns alternate. Home answers the 1st, 3rd and 5th questions (right, right, right, so
		// 3), and the visitor the 2nd, 4th and 6th (right, wrong, wrong, so 1). 6 questions split
		// between two players give 3 each.
		Intent results = play(true, true, true, true, false, true, false);
		assertEquals(3, results.getIntExtra("TOTAL_PLAYER_QUESTIONS", -1));
		assertEquals(3, results.getIntExtra("HOME_CORRECT", -1));
		assertEquals(1, results.getIntExtra("VISITOR_CORRECT", -1));
		assertTrue(results.getBooleanExtra("TWO_PLAYERS_GAME", false));
	}

	@Test
	public void lastLifeSetsTheUnlockTime() {
		preferences.edit().putInt("LIVES", 1).commit();
		long before = System.currentTimeMillis();
		// One life drops to 0, so the unlock time is set about an hour past the time read before
		// play.
		play(false, true, true, true, true, true, true);
		assertEquals(0, preferences.getInt("LIVES", -1));
		assertTrue(preferences.getLong("UNLOCK_TIME_MILLIS", 0) > before);
	}
}
