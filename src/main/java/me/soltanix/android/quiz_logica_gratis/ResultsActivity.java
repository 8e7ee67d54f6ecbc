/*
 * Shows the results screen after a quiz. On its first start it reads the quiz outcome from the
 * launching intent and adds it to per-category and lifetime counters kept in the default shared
 * preferences. It then displays points, level, lives and each category's success percentage.
 * onCreate binds views and fonts once, and onStart reloads the stored values each time the screen
 * becomes visible. The evaluation in onStart runs only while evaluationComplete is false, and the
 * quiz-launching methods reset that flag. Category and play buttons start a new quiz only when
 * lives remain, otherwise they open the unlock screen, and onStop writes the in-memory totals back
 * to preferences.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;

import me.soltanix.android.app21.R;

public class ResultsActivity extends ActionBarActivity {

	/**
	 * Highest level. When levelUp would pass it, the game wraps back to level 1.
	 */
	private static final int MAX_LEVEL = 25;
	protected static final int LIVES_PER_SHARE = 0;
	/**
	 * Message kinds passed to Parolario.getString: a perfect result, a result with zero correct
	 * answers, and the prompt shown when sharing.
	 */
	private static final int OTTIMO_RISULTATO = 0;
	private static final int PESSIMO_RISULTATO = 1;
	private static final int PASSAPAROLA = 2;
	private static final int QUESTIONS_FOR_SUCCESSFUL_SHARE = 10;
	/**
	 * Points per level. Level n ends at n times this value, so level 3 ends at 1500 points.
	 */
	private static final int COSTANTE_DI_LIVELLO = 500;
	protected String LOG_TAG;
	/**
	 * Number of categories. The per-category arrays below hold NUM_CAT+1 entries because
	 * categories are numbered 1 to 11 and index 0 is a placeholder.
	 */
	private static final int NUM_CAT = 11;
	Animation animation;
	private Context appContext;
	SharedPreferences preferences;
	private SharedPreferences preferencesFromActivity;
	private SharedPreferences.Editor editor;
	private boolean twoPlayersGame;
	private Float textSize;
	private TextView tvTitle;
	private TextView tvLevelEndPoints;
	private TextView tvLevel;
	private ProgressBar pbPointsInLevel;
	private TextView tvUpdatedPoints;
	private int availableLives;
	TextView tvLivesAvailableNo, tvLivesAvailableText;
	private MenuItem settings;
	private Typeface internalFont;
	private Typeface internalBoldFont;
	private TextView resultToastText;
	LocationManager lm;
	Location location;
	private Uri currentNewsUrl;
	private long sessionDurationMilli;
	private long questionDurationMilli;
	private String stringaToast;
	private int updatedPoints;
	/**
	 * Category of the quiz just played, parsed from the scelta_comuni preference. It indexes the
	 * tag arrays, so it must lie between 1 and NUM_CAT.
	 */
	private int indC;
	/**
	 * Keeps onStart from counting the same quiz result twice. It goes back to false only when a
	 * new quiz is launched from this screen.
	 */
	private boolean evaluationComplete;
	/**
	 * Upper bound for each random RGB channel of the result toast background.
	 */
	private int colorSpan = 255;
	private int storedPoints;
	private int homeCorrectAnswers = 0;
	private int visitorCorrectAnswers;
	private boolean perfectTest = false;
	private String visitorNickname;
	/**
	 * These starting values are replaced in onStart before they are shown or saved.
	 */
	float updatedKnowledge = 20;
	float storedKnowledge = 20;
	float latestQuizKnowledge = 20;
	private int gameLevel = 1;
	private int levelEndPoints = COSTANTE_DI_LIVELLO;
	private float updatedKnowledgeRating;
	private int homeEverCorrectAnswersCount;
	private int homeEverWrongAnswersCount;
	private int homeTopCorrectAnswers;
	private int launchesCount;
	private boolean resultsFrom2PAvailable = false;
	private long totalLoadedQuestions = 1;
	private boolean deviceIsOnline = false;
	private String difficultQuestion = "";
	private String difficultQuestionAnswer = "";
	private boolean isResumed = false;
	private Toast resultToast;
	private Button btnPlay1, btnPlay2, btnPlay3, btnPlay4, btnPlay5, btnPlay6, btnPlay7;
	private Button btnPlay8, btnPlay9, btnPlay10, btnPlay11;
	private Button btnInappNews;
	private ImageButton buttonDetails;
	private View toastLayout;
	private int sharesCount = 1;
	/**
	 * setPlayButtons picks one of these animations at random on each call.
	 */
	private int[] animationArray = new int[] {
			R.anim.alpha01, 
			R.anim.animation02, 
			R.anim.appear, 
			R.anim.appear02,
			R.anim.appear03,
			R.anim.appear04,
			R.anim.appear05,
			R.anim.translate};
	Button btnMore;
	LinearLayout linearLayout;
	Context context;
	Drawable drawable;
	TableRow tr1;
	ImageButton ib1, ib3;
	private int blueL;
	private int greenL;
	private int redL;
	/**
	 * Indexed by category number, so slot 0 stays null.
	 */
	Button[] playButtons = new Button[NUM_CAT+1];
	/**
	 * View ids in category order, with a 0 placeholder at index 0 to match playButtons.
	 */
	int[] playButtonsResId = new int[] {
			0,
			R.id.btn_play1,
			R.id.btn_play2,
			R.id.btn_play3,
			R.id.btn_play4,
			R.id.btn_play5,
			R.id.btn_play6,
			R.id.btn_play7,
			R.id.btn_play8,
			R.id.btn_play9,
			R.id.btn_play10,
			R.id.btn_play11
	};
	/**
	 * Preference keys that say whether a category's button is shown. A missing key counts as
	 * enabled.
	 */
	String enabledTag[] = new String[] {
			"",
			"enabledC1", "enabledC2",
			"enabledC3", "enabledC4",
			"enabledC5", "enabledC6",
			"enabledC7", "enabledC8",
			"enabledC9", "enabledC10",
			"enabledC11"
	};
	/**
	 * Preference keys of the lifetime correct-answer counter of each category. errateTag below
	 * holds the matching wrong-answer counters.
	 */
	String esatteTag[] = new String[] {
			"",
			"esatteC1", "esatteC2",
			"esatteC3", "esatteC4",
			"esatteC5", "esatteC6",
			"esatteC7", "esatteC8",
			"esatteC9", "esatteC10",
			"esatteC11"
	};
	String errateTag[] = new String[] {
			"",
			"errateC1", "errateC2",
			"errateC3", "errateC4",
			"errateC5", "errateC6",
			"errateC7", "errateC8",
			"errateC9", "errateC10",
			"errateC11"
	};
	/**
	 * Button labels in category order. The percentage is appended after a space.
	 */
	String[] stringaCat = new String[] {
			"", 
			"Grammatica", 
			"Problemi\nnumerici",
			"Storia", 
			"Informatica", 
			"Logica", 
			"Geografia",
			"Successioni numeriche",
			"Equazioni", 
			"Comprensione\nverbale",
			"Matematica",
			"Inglese"};



	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The title feature has to be requested before the content view is set, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_results);
		AppBrain.init(this);

		context = this;
		appContext = getApplicationContext();
		perfectTest = false;
		// A toast with a custom layout, shown at the top of the screen. Its text and background
		// are set later by initializeResultToast, levelUp or showResultToast.
		resultToast = new Toast(getApplicationContext());
		LayoutInflater inflater = getLayoutInflater();
		resultToast.setGravity(Gravity.TOP, 0, 0);
		resultToast.setDuration(Toast.LENGTH_SHORT);
		toastLayout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		resultToast.setView(toastLayout);
		resultToastText = (TextView) toastLayout.findViewById(R.id.toast_text);
		// Starts at 1 because index 0 of both arrays is a placeholder.
		for (int i = 1; i <= NUM_CAT; i++) {
			playButtons[i] = (Button) findViewById(playButtonsResId[i]);
		}
		btnInappNews = (Button) findViewById(R.id.tv_inapp_news);
		// Points to this app's own store page, and tapping the news button opens it.
		currentNewsUrl = Uri.parse("market://details?id=me.soltanix.android.quiz_logica_gratis");
		btnInappNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// startActivity throws when no app can handle the market URI. The error is only
				// printed, so the tap does nothing.
				try {
					Intent openWebUriIntent = new Intent(Intent.ACTION_VIEW);
					openWebUriIntent.setData(currentNewsUrl);
					startActivity(openWebUriIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tvLivesAvailableNo = (TextView) findViewById (R.id.tv_lives_available_number);
		tvLivesAvailableText = (TextView) findViewById (R.id.tv_lives_available_text);
		tvLevel = (TextView) findViewById (R.id.tvLevel);
		tvUpdatedPoints = (TextView) findViewById (R.id.tvUpdatedPoints);
		tvTitle = (TextView) findViewById (R.id.tvPrevTitle);
		pbPointsInLevel = (ProgressBar) findViewById(R.id.pbPointsInLevel);
		tvLevelEndPoints = (TextView) findViewById(R.id.tvLevelEndPoints);
		btnMore = (Button) findViewById (R.id.btnMore);
		ib1 = (ImageButton) findViewById(R.id.imageButton1);
		ib3 = (ImageButton) findViewById(R.id.imageButton3);
		internalFont = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
		internalBoldFont = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
		tvLivesAvailableNo.setTypeface(internalBoldFont);
		tvLivesAvailableText.setTypeface(internalFont);
		tvTitle.setTypeface(internalBoldFont);
		tvLivesAvailableText.setText(R.string.lives_available_);
		// deviceIsOnline also accepts a connection that is still being made. The image buttons use
		// the stricter isNetworkAvailable, which needs a finished connection.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting())
			deviceIsOnline = true;
		// When online only ib3 is visible. When offline both image buttons are hidden.
		if(isNetworkAvailable()) {
			ib1.setVisibility(View.INVISIBLE);
			ib3.setVisibility(View.VISIBLE);
		}
		else {
			ib3.setVisibility(View.INVISIBLE);
			ib1.setVisibility(View.INVISIBLE);
		}
	}



	@Override
	protected void onStart() {
		super.onStart();

		if (Math.random() < 0.1) {
			colorSpan = 255;
		}
		// Each channel is a random value from 0 to colorSpan, so the toast gets a new background
		// colour every time the screen starts.
		redL = (int) Math.round(Math.random() * colorSpan);
		greenL = (int) Math.round(Math.random() * colorSpan);
		blueL = (int) Math.round(Math.random() * colorSpan);
		// Both objects are the default shared preferences, one reached through the application
		// context and one through this activity.
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		preferencesFromActivity = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The category is stored as a string. A non-numeric value would make Integer.parseInt
		// throw NumberFormatException.
		indC = Integer.parseInt(preferences.getString("scelta_comuni","1"));
		availableLives = preferences.getInt("LIVES", 0);
		storedPoints = preferences.getInt("PUNTEGGIO", 0);
		storedKnowledge = preferences.getFloat("KNOWLEDGE", 5);
		launchesCount = preferences.getInt("LAUNCHES_COUNT", 1);
		visitorNickname = preferencesFromActivity.getString("visitor_nickname", "Ospite");
		gameLevel = preferences.getInt("GAME_LEVEL", 1);
		homeEverCorrectAnswersCount = preferences.getInt("HOME_EVER_CORRECT", 0);
		homeEverWrongAnswersCount = preferences.getInt("HOME_EVER_WRONG", 0);
		homeTopCorrectAnswers = preferences.getInt("HOME_TOP", 0);
		sharesCount = preferences.getInt("SHARES_COUNT", 1);
		// The text size preference is also stored as a string. The title is drawn 10 dip larger
		// than the other texts.
		textSize = Float.valueOf(preferences.getString("dimensione_testo", "30"));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize+10);
		tvLivesAvailableNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		tvLivesAvailableText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// Visibility is refreshed on every start, so changes made in the settings take effect when
		// the user comes back.
		setPlayButtonsVisibility();
		// This block runs once per launched quiz. It reads the intent, updates the counters,
		// builds the toast and recomputes points and level.
		if (!evaluationComplete) {
			launchesCount++;
			difficultQuestion = getIntent().getStringExtra("DIFFICULT_QUESTION");
			difficultQuestionAnswer = getIntent().getStringExtra("DIFFICULT_QUESTION_ANSWER");
			// Missing extras fall back to 1 correct answer out of 1 question.
			homeCorrectAnswers = getIntent().getIntExtra("HOME_CORRECT", 1);
			totalPlayerQuestions = getIntent().getIntExtra("TOTAL_PLAYER_QUESTIONS", 1);
			// Example: a stored 7 correct and 3 wrong plus a quiz of 8 out of 10 gives esatte 15
			// and errate 5, shown as 75%.
			int esatte = preferences.getInt(esatteTag[indC], 0);
			int errate = preferences.getInt(errateTag[indC], 0);
			esatte += homeCorrectAnswers;
			// The wrong-answer counter of the category grows by the quiz's wrong answers.
			errate += totalPlayerQuestions - homeCorrectAnswers;
			updatePlayButton(esatte, errate, indC);
			editor.putInt(esatteTag[indC], esatte);
			editor.putInt(errateTag[indC], errate);
			// The commit has to come before setPlayButtons, which reads every category's counters
			// back from preferences.
			editor.commit();
			setPlayButtons();
			if (getIntent().hasExtra("VISITOR_CORRECT")) {
				visitorCorrectAnswers = getIntent().getIntExtra("VISITOR_CORRECT", 0);
			}
			if (getIntent().hasExtra("TWO_PLAYERS_GAME")) {
				resultsFrom2PAvailable = getIntent().getBooleanExtra("TWO_PLAYERS_GAME", false);
			}
			totalLoadedQuestions = getIntent().getIntExtra("TOTAL_LOADED_QUESTIONS", 1);
			sessionDurationMilli = getIntent().getLongExtra("ELAPSED_MS", 60000);
			// The level end is recomputed from the stored level, so level 2 ends at 1000 points.
			levelEndPoints = gameLevel * COSTANTE_DI_LIVELLO;
			// Average time per question. For example, 60000 ms over 10 questions gives 6000 ms.
			questionDurationMilli = sessionDurationMilli/totalPlayerQuestions;
			homeEverCorrectAnswersCount = homeEverCorrectAnswersCount + homeCorrectAnswers;
			homeEverWrongAnswersCount = homeEverWrongAnswersCount + (totalPlayerQuestions-homeCorrectAnswers);
			// Percentage correct in this quiz. For example, 7 out of 10 gives 70.0.
			latestQuizKnowledge = (float) (100*homeCorrectAnswers)/totalPlayerQuestions;
			// Each correct answer is worth 10 points.
			latestQuizPoints = homeCorrectAnswers*10; 
			perfectTest = homeCorrectAnswers == totalPlayerQuestions;
			// The toast text depends on latestQuizPoints and perfectTest, so it has to be built
			// after both are set.
			initializeResultToast();
			resultToast.show();
			updatedPoints = storedPoints + latestQuizPoints;
			// Lifetime percentage of correct answers. For example, 30 correct and 10 wrong give
			// 3000/40 = 75.
			updatedKnowledge = Math.round(100*homeEverCorrectAnswersCount/(homeEverCorrectAnswersCount+homeEverWrongAnswersCount));
			// Turns the percentage into half-point steps from 0 to 5. For example, 75 gives
			// round(7.5) = 8, then 8/2 = 4.0.
			updatedKnowledgeRating = Math.round(updatedKnowledge/10)/2.0f;
			// setTopViews may call levelUp, which shows the toast again with new text and commits
			// the level at once.
			setTopViews();
			evaluationComplete = true;
		}
	}

	/**
	 * Each button is hidden first and then shown if its enabled key is true or missing.
	 */
	private void setPlayButtonsVisibility() {
		for (int i = 1; i <= NUM_CAT; i++) {
			playButtons[i].setVisibility(View.GONE);
			if (preferences.getBoolean(enabledTag[i],true)) {
				playButtons[i].setVisibility(View.VISIBLE);
			}
		}
	}

	String stringPerc(int esatte, int errate) {
		// Integer division truncates the percentage. For example, 3 correct and 4 wrong give 300/7
		// = 42. Callers must keep esatte+errate above zero, so setPlayButtons reads errate with a
		// default of 1 and onStart adds a quiz of at least one question before calling.
		int valore = (esatte*100)/(esatte+errate);
		return String.valueOf(valore);
	}

	/**
	 * Rebuilds every category label from the stored counters. It may animate weaker categories and
	 * asks for a review once if any category qualifies.
	 */
	void setPlayButtons() {

		// One animation is chosen per call and shared by every button that gets animated.
		animation = AnimationUtils.loadAnimation(this,
				animationArray[(int) (Math.random() * animationArray.length)]);

		boolean askReview = false;
		for (int i = 1; i <= NUM_CAT; i++) {
			String cat = stringaCat[i];
			int esatte = preferences.getInt(esatteTag[i], 0);
			// The default of 1 wrong answer keeps the divisor positive for a category never
			// played, which then shows 0%.
			int errate = preferences.getInt(errateTag[i], 1);
			String perc = stringPerc(esatte, errate);
			int intPerc = Integer.parseInt(perc);
			// Any category that qualifies asks for a review, once per call after the loop.
			if (homeCorrectAnswers > 3 && intPerc > 50) {
				askReview = true;
			}
			float floatPerc = intPerc*0.01f;
			playButtons[i].setText(cat + " " + perc +"%");
			// the weaker the category, the more likely its button is animated
			if(Math.random()*0.5>floatPerc){
				playButtons[i].startAnimation(animation);
			}
		} 
		if (askReview) chiediRecensione();
	}

	/**
	 * Sets one category's label from the totals passed in, without reading preferences.
	 */
	void updatePlayButton(int esatte, int errate, int indC) {
		String cat = stringaCat[indC];
		String perc = stringPerc(esatte, errate);
		playButtons[indC].setText(cat + " " + perc +"%");
	}

	/**
	 * Refreshes the level, points, lives and progress views. It raises at most one level per call,
	 * and only when points strictly exceed the level end: at level 1, 500 points stay on level 1
	 * and 510 move up.
	 */
	private void setTopViews() {
		if (updatedPoints > levelEndPoints) {
			levelUp();
		}
		tvLivesAvailableNo.setText(String.valueOf(availableLives));
		tvLevel.setText(getString(R.string.livello_) + String.valueOf(gameLevel));
		tvUpdatedPoints.setText(getString(R.string.punti_) + updatedPoints);
		pbPointsInLevel.setMax(levelEndPoints);
		pbPointsInLevel.setProgress(updatedPoints);
		tvLevelEndPoints.setText(String.valueOf(levelEndPoints));
	}

	/**
	 * The review prompt is handled entirely by AppRater.
	 */
	private void chiediRecensione() {
		AppRater.app_launched(this);
	}

	/**
	 * Starts at 1 and is overwritten from the intent in onStart. It is also the divisor for the
	 * per-question time and the quiz percentage.
	 */
	private int totalPlayerQuestions = 1;
	private int latestQuizPoints;


	/**
	 * Cases are checked in order: a two-player result first, then a perfect quiz, then zero
	 * correct answers, then the plain count of correct answers.
	 */
	private void initializeResultToast() {
		stringaToast = "";
		if (resultsFrom2PAvailable) {
			// Two-player text: the home player's count, then the visitor's nickname and count on a
			// second line.
			stringaToast = " " + homeCorrectAnswers + "\n" + visitorNickname + " " + visitorCorrectAnswers;
		} else if (perfectTest) {
			stringaToast = Parolario.getString(this, OTTIMO_RISULTATO) + "\n+" + latestQuizPoints + " " + getString(R.string.punti);
		} else if (homeCorrectAnswers == 0) {
			stringaToast = Parolario.getString(this, PESSIMO_RISULTATO) + "\n" + latestQuizPoints  + " " + getString(R.string.punti);
		} else {
			stringaToast = getString(R.string.exact_answers) + homeCorrectAnswers + "\n+" + latestQuizPoints + " " + getString(R.string.punti);
		} 
		resultToastText.setText(stringaToast);
		// The background uses the random channels drawn in onStart.
		toastLayout.setBackgroundColor(Color.rgb(redL, greenL, blueL));
	}

	/**
	 * Switches the shared toast to a long duration. Later shows of the same toast keep that
	 * duration.
	 */
	public void showResultToast(CharSequence text) {
		resultToastText.setText(text);
		toastLayout.setBackgroundColor(Color.rgb(redL, greenL, blueL));
		resultToast.setDuration(Toast.LENGTH_LONG);
		resultToast.show();
	}

	/**
	 * Formats milliseconds as seconds and tenths. For example, 12345 gives 12.3 and 850 gives 0.8,
	 * and tenths is always a single digit.
	 */
	private String formatElapsedTime(long elapsedMilliseconds){
		long tenths = 0;
		long seconds = 0;
		if (elapsedMilliseconds<1000) {
			tenths = elapsedMilliseconds/100;
		} else {
			seconds = elapsedMilliseconds/1000;
			tenths = (elapsedMilliseconds-seconds*1000)/100;
		}
		return new StringBuilder().append(seconds).append(".").append(tenths).toString();
	}

	/**
	 * Moves to the next level, or back to level 1 after MAX_LEVEL. It shows the toast with
	 * level-up text and commits the level and points right away instead of waiting for onStop.
	 */
	private void levelUp() {
		gameLevel++;
		isNetworkAvailable();
		resultToastText.setText(getString(R.string.new_level_));
		// past the last level the game starts over from level 1
		if (gameLevel > MAX_LEVEL) {
			gameLevel = 1;
			// Completing the game also resets the points, to 1.
			updatedPoints = 1;
			resultToastText.setText(getString(R.string.hai_completato_il_gioco_));
		}
		// The level end follows the new level. For example, reaching level 2 sets it to 1000.
		levelEndPoints = gameLevel * COSTANTE_DI_LIVELLO;
		resultToast.show();
		editor= preferences.edit();
		editor.putInt("GAME_LEVEL", gameLevel);
		editor.putInt("PUNTEGGIO", updatedPoints);
		editor.commit();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/*******************************************************
	 *                  Metodi di GIOCO                  *
	 *******************************************************/

	private static final int REQUEST_LEADERBOARD = 0;
	private static final String LEADERBOARD_ID = "CgkIibCAq8gMEAIQBg";


	/**
	 * Clearing evaluationComplete makes the next onStart of this instance run the evaluation block
	 * again.
	 */
	public void openQuizActivityStartQuiz1P() {
		evaluationComplete = false;
		Intent intent = new Intent(this, QuizActivity.class);
		intent.putExtra("twoPlayersMode", false);
		// If QuizActivity is already in the task, the activities above it are cleared and that
		// instance is brought to the front.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent); 
	}

	/**
	 * Each onPlayN handler stores category N and starts a one-player quiz, or opens the unlock
	 * screen when the lives loaded in onStart are zero.
	 */
	public void onPlay1(View v) {
		if (availableLives>0) {
			setCategory(1);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay2(View v) {
		if (availableLives>0) {
			setCategory(2);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay3(View v) {
		if (availableLives>0) {
			setCategory(3);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay4(View v) {
		if (availableLives>0) {
			setCategory(4);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay5(View v) {
		if (availableLives>0) {
			setCategory(5);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay6(View v) {
		if (availableLives>0) {
			setCategory(6);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay7(View v) {
		if (availableLives>0) {
			setCategory(7);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay8(View v) {
		if (availableLives>0) {
			setCategory(8);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay9(View v) {
		if (availableLives>0) {
			setCategory(9);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay10(View v) {
		if (availableLives>0) {
			setCategory(10);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	public void onPlay11(View v) {
		if (availableLives>0) {
			setCategory(11);
			openQuizActivityStartQuiz1P();
		} else goToUnlockActivity();
	}

	/**
	 * Stores the category as a string because onStart parses scelta_comuni from a string. Values
	 * outside 1 to 11 write nothing.
	 */
	private void setCategory(int i) {
		switch (i) {
		case 1: editor.putString("scelta_comuni","1");
		editor.commit();
		break;
		case 2: editor.putString("scelta_comuni","2");
		editor.commit();
		break;
		case 3: editor.putString("scelta_comuni","3");
		editor.commit();
		break;
		case 4: editor.putString("scelta_comuni","4");
		editor.commit();
		break;
		case 5: editor.putString("scelta_comuni","5");
		editor.commit();
		break;
		case 6: editor.putString("scelta_comuni","6");
		editor.commit();
		break;
		case 7: editor.putString("scelta_comuni","7");
		editor.commit();
		break;
		case 8: editor.putString("scelta_comuni","8");
		editor.commit();
		break;
		case 9: editor.putString("scelta_comuni","9");
		editor.commit();
		break;
		case 10: editor.putString("scelta_comuni","10");
		editor.commit();
		break;
		case 11: editor.putString("scelta_comuni","11");
		editor.commit();
		break;
		}

	}

	/**
	 * Starts a one-player quiz in whatever category is already stored.
	 */
	public void onPlayButton(View v) {
		if (availableLives>0) { 
			openQuizActivityStartQuiz1P();
		} else {
			goToUnlockActivity();
		}
	}

	public void goToUnlockActivity() {
		Intent intent = new Intent(this, UnlockActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Starts a two-player quiz without checking the lives count.
	 */
	public void openQuizActivityStartQuiz2P(View v) {
		evaluationComplete = false;
		Intent intent = new Intent(this, QuizActivity.class);
		intent.putExtra("twoPlayersMode", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent); 
	}

	/**
	 * Only id 1, the quit confirmation, is built here. Other ids go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch(id) {
		case 1:
			// quit confirmation
			dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(getResources().getString(R.string.quit_confirm_request));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, 
					getResources().getString(R.string.app_yes), 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Yes closes this screen and also the QuizActivity instance that its static
					// accessor still returns, if any.
					finish();
					if(QuizActivity.getInstance() != null) {
						QuizActivity.getInstance().finish();
					}
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
					getResources().getString(R.string.app_no), 
					new DialogInterface.OnClickListener() {
				// No does nothing, and the dialog just closes.
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			break;
		default:
			return super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * The back key always opens the quit dialog. Returning true stops the default back behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(1);
		} else
			handled = false;
		return handled;
	}

	/**
	 * Shares only when a connection exists. The score line is added only with more than 2 correct
	 * answers; for example, 7 out of 10 puts 7/10 before the invitation and store link.
	 */
	public void onShareButton(View v) {
		if (isNetworkAvailable()) {
			String resultsToShare="";
			if (homeCorrectAnswers>2) {
				resultsToShare = getString(R.string.il_risultato_)+homeCorrectAnswers+"/"+totalPlayerQuestions+"!!\n";
			}
			String statusToShare = getString(R.string.provate_voi_stessi);
			String urlToShare = "http://play.google.com/store/apps/details?id=me.soltanix.android.quiz_logica_gratis";
			String textToShare = "("+statusToShare+"\n"+urlToShare+")";
			textToShare = resultsToShare+textToShare;
			try {
				Intent shareText = new Intent();
				shareText.setAction(Intent.ACTION_SEND);
				shareText.putExtra(Intent.EXTRA_TEXT, textToShare);
				shareText.setType("text/plain");
				// The prompt toast appears before the share chooser opens.
				Toast.makeText(this, Parolario.getString(this, PASSAPAROLA), Toast.LENGTH_SHORT).show();
				startActivityForResult(shareText, 1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returning false from this callback means the options menu is not displayed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quiz_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Settings opens the preferences screen. Rate opens the store page, and a failure to open it
	 * is silently ignored.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
		case R.id.action_settings:
			openPreferences();
			break;
		case R.id.action_rate:
			Uri uriWebUrl = Uri.parse("market://details?id=me.soltanix.android.quiz_logica_gratis");
			try {
				Intent openWebUriIntent = new Intent(Intent.ACTION_VIEW);
				openWebUriIntent.setData(uriWebUrl);
				startActivity(openWebUriIntent);
			} catch (Exception e) {
			}
			break;
		default: return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Does the same as openSettings. This version takes no View, so it can be called from code.
	 */
	public void openPreferences() {
		Intent mIntent = new Intent(this, SettingsActivity.class);
		startActivity(mIntent);
	}

	public void openSettings(View v) {
		Intent openSettingsActivity = new Intent(this, SettingsActivity.class);
		startActivity(openSettingsActivity);
	}

	/**
	 * Counts only a finished connection, unlike the connected-or-connecting check in onCreate.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/********************************************
	 *             Fine metodi di GIOCO              *
	 *******************************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Maps codes 0 to 3 to short English reasons. Any other code gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case 0:
			errorReason = "Internal error"; break;
		case 1:
			errorReason = "Invalid request"; break;
		case 2:
			errorReason = "Network Error"; break;
		case 3:
			errorReason = "No fill"; break;
		}
		return errorReason;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Persists the totals computed in onStart and levelUp. The per-category counters were already
	 * committed in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		editor.putInt("LIVES", availableLives);
		editor.putFloat("KNOWLEDGE", updatedKnowledge);
		editor.putInt("LAUNCHES_COUNT", launchesCount);
		editor.putBoolean("TWO_PLAYERS_GAME", twoPlayersGame);
		editor.putInt("PUNTEGGIO", updatedPoints);
		editor.putInt("GAME_LEVEL", gameLevel);
		editor.putInt("HOME_EVER_CORRECT", homeEverCorrectAnswersCount);
		editor.putInt("HOME_EVER_WRONG", homeEverWrongAnswersCount);
		editor.putInt("SHARES_COUNT", sharesCount);
		editor.commit();
	}


}
