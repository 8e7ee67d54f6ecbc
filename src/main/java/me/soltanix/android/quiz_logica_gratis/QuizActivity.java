/*
 * Builds a quiz from one question category, chosen by a stored preference, and shuffles it so that
 * no question repeats. Each of the four option buttons calls onAnswer, which counts right answers
 * per player, moves each question's difficulty up or down and advances currentIndex. It then calls
 * showQuestion again until the list runs out, and then endQuiz. endQuiz takes one life from the
 * default preferences, sets a recharge time when none remain, and starts ResultsActivity with the
 * counts, the time taken and the hardest missed question. A static field exposes the open quiz to
 * other screens.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import me.soltanix.android.app21.R;

/**
 * Asks the questions of the chosen category, to one player or to two in turn, then uses one life
 * and hands the results to ResultsActivity.
 */
public class QuizActivity extends Activity {

	private static final int MAX_QUESTIONS_PER_PLAYER = 10;
	/**
	 * Wait after the last life is used, before UnlockActivity gives new lives: one hour.
	 */
	private static final long RECHARGE_WAIT_MILLIS = 60 * 60 * 1000;

	/**
	 * Set in onCreate and cleared only by the same instance's onDestroy.
	 */
	private static QuizActivity instance;

	private SharedPreferences preferences;
	private boolean twoPlayersMode;
	private String visitorNickname;
	private Vector<Question> questionsSet;
	private List<Question> quizQuestions;
	private int questionsPerPlayer;
	private int currentIndex = 0;
	private int homeCorrectAnswers = 0;
	private int visitorCorrectAnswers = 0;
	private long startMillis;
	private Question difficultQuestion;

	private TextView tvStatus;
	private TextView tvQuestion;
	/**
	 * Array order is option order: index 0 holds option 1, and so on up to option 4.
	 */
	private Button[] optionButtons = new Button[4];

	/**
	 * The live quiz, or null when none is open.
	 */
	public static QuizActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		instance = this;

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		twoPlayersMode = getIntent().getBooleanExtra("twoPlayersMode", false);
		visitorNickname = preferences.getString("visitor_nickname", "Ospite");

		tvStatus = (TextView) findViewById(R.id.tv_quiz_status);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Float.valueOf(preferences.getString("dimensione_testo", "30")));
		int[] optionIds = {R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4};
		for (int i = 0; i < optionButtons.length; i++) {
			// Buttons report 1-based option numbers, so the first button sends 1, the same scale
			// as getCorrectAnsIndex.
			final int option = i + 1;
			optionButtons[i] = (Button) findViewById(optionIds[i]);
			optionButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAnswer(option);
				}
			});
		}

		// Domande casuali senza ripetizioni, lo stesso numero per ogni giocatore
		questionsSet = getQuestionsSet(Integer.parseInt(preferences.getString("scelta_comuni", "1")));
		int players = twoPlayersMode ? 2 : 1;
		// Example: 6 questions and two players give min(10, 3) = 3 each, so 6 are asked; 7
		// questions would still give 3 each, and one would never be asked. The set needs at least
		// one question per player, because showQuestion reads index 0 at once.
		questionsPerPlayer = Math.min(MAX_QUESTIONS_PER_PLAYER, questionsSet.size() / players);
		// Shuffling a copy leaves the Vector from QuestionsSets in its own order. subList then
		// takes the first questions of the shuffled copy, none of them twice.
		List<Question> shuffled = new ArrayList<Question>(questionsSet);
		Collections.shuffle(shuffled);
		quizQuestions = shuffled.subList(0, questionsPerPlayer * players);

		startMillis = System.currentTimeMillis();
		showQuestion();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer quiz may already have replaced instance; clearing only when it is still this one
		// keeps the newer quiz reachable.
		if (instance == this) {
			instance = null;
		}
	}

	private Vector<Question> getQuestionsSet(int category) {
		// Category 1 and any number outside 2..11 fall through to the first set.
		switch (category) {
		case 2: return QuestionsSets.refQV2();
		case 3: return QuestionsSets.refQV3();
		case 4: return QuestionsSets.refQV4();
		case 5: return QuestionsSets.refQV5();
		case 6: return QuestionsSets.refQV6();
		case 7: return QuestionsSets.refQV7();
		case 8: return QuestionsSets.refQV8();
		case 9: return QuestionsSets.refQV9();
		case 10: return QuestionsSets.refQV10();
		case 11: return QuestionsSets.refQV11();
		default: return QuestionsSets.refQV1();
		}
	}

	/**
	 * In two-player mode the home player takes the even turns and the visitor the odd ones.
	 */
	private boolean isVisitorTurn() {
		// currentIndex counts turns across both players: with 6 questions, turns 0, 2 and 4 are
		// home and 1, 3 and 5 are visitor. With one player this is always false.
		return twoPlayersMode && currentIndex % 2 == 1;
	}

	private void showQuestion() {
		Question q = quizQuestions.get(currentIndex);
		// Each question records one showing as soon as it is displayed, before any answer.
		q.increaseTimesSorted();
		// The counter shows the overall turn, for example "3/6" on the third question, even when
		// two players share the list.
		String status = getString(R.string.domanda_) + (currentIndex + 1) + "/" + quizQuestions.size();
		if (twoPlayersMode) {
			String player = isVisitorTurn() ? visitorNickname : getString(R.string.giocatore_casa);
			status = getString(R.string.turno_di) + player + " - " + status;
		}
		tvStatus.setText(status);
		tvQuestion.setText(q.getQText());
		optionButtons[0].setText(q.getOption1());
		optionButtons[1].setText(q.getOption2());
		optionButtons[2].setText(q.getOption3());
		optionButtons[3].setText(q.getOption4());
	}

	/**
	 * @param option the chosen option, 1..4
	 */
	void onAnswer(int option) {
		Question q = quizQuestions.get(currentIndex);
		if (option == q.getCorrectAnsIndex()) {
			if (isVisitorTurn()) visitorCorrectAnswers++;
			else homeCorrectAnswers++;
			q.decreaseDifficultyLevel();
		} else {
			q.increaseDifficultyLevel();
			// Only a wrong answer can set the hardest question. The first miss sets it, and a
			// later miss replaces it only if its level is strictly higher, so ties keep the
			// earlier question.
			if (difficultQuestion == null
					|| q.getDifficultyLevel() > difficultQuestion.getDifficultyLevel()) {
				difficultQuestion = q;
			}
		}
		currentIndex++;
		if (currentIndex < quizQuestions.size()) {
			showQuestion();
		} else {
			endQuiz();
		}
	}

	private void endQuiz() {
		// Le vite si leggono ora: UnlockActivity e ResultsActivity le riscrivono quando si fermano
		int lives = preferences.getInt("LIVES", 0) - 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("LIVES", lives);
		// LIVES reads as 0 when absent, so a missing value becomes -1 and also sets the unlock
		// time. Example: 1 life becomes 0, so the unlock time is set to now plus one hour.
		if (lives <= 0) {
			editor.putLong("UNLOCK_TIME_MILLIS", System.currentTimeMillis() + RECHARGE_WAIT_MILLIS);
		}
		editor.commit();

		Intent intent = new Intent(this, ResultsActivity.class);
		intent.putExtra("HOME_CORRECT", homeCorrectAnswers);
		intent.putExtra("TOTAL_PLAYER_QUESTIONS", questionsPerPlayer);
		intent.putExtra("TOTAL_LOADED_QUESTIONS", questionsSet.size());
		intent.putExtra("ELAPSED_MS", System.currentTimeMillis() - startMillis);
		// With no wrong answer both difficult-question extras are empty strings.
		intent.putExtra("DIFFICULT_QUESTION", difficultQuestion == null ? "" : difficultQuestion.getQText());
		intent.putExtra("DIFFICULT_QUESTION_ANSWER",
				difficultQuestion == null ? "" : optionText(difficultQuestion, difficultQuestion.getCorrectAnsIndex()));
		// A one-player intent carries neither VISITOR_CORRECT nor TWO_PLAYERS_GAME.
		if (twoPlayersMode) {
			intent.putExtra("VISITOR_CORRECT", visitorCorrectAnswers);
			intent.putExtra("TWO_PLAYERS_GAME", true);
		}
		startActivity(intent);
	}

	/**
	 * Any option other than 1, 2 or 3 returns the fourth text.
	 */
	private String optionText(Question q, int option) {
		switch (option) {
		case 1: return q.getOption1();
		case 2: return q.getOption2();
		case 3: return q.getOption3();
		default: return q.getOption4();
		}
	}
}
