package me.soltanix.android.quiz_logica_gratis;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;

import me.soltanix.android.app21.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplashActivity extends Activity {

	private SharedPreferences preferences;
	private Context appContext;
	protected boolean _active = true;
	int i = 0;

	private String startTag = "";
	private String endTag = "";
	private boolean isContent = false;
	private boolean isOption = false;
	int depth = 0;
	int pos = 0;
	int id = 0;
	int optInd = 1; // Default is 1, used for options indexing (1 based index)

	int numLoadedQuest = 0;

	private SharedPreferences.Editor editor;

	private Typeface internalFont;
	private TextView tvLoadedQuestions;

	private AdView adViewSplash;
	private AdRequest adRequestSplash;

	// Variables holding loaded questions by category
	private int loadedQuestionsC1;
	private int loadedQuestionsC2;
	private int loadedQuestionsC3;
	private int loadedQuestionsC4;
	private int loadedQuestionsC5;
	private int loadedQuestionsC6;
	private int loadedQuestionsC7;
	private int loadedQuestionsC8;
	private int loadedQuestionsC9;
	private int loadedQuestionsC10;
	private int loadedQuestionsC11;

	// Animazioni
	AnimationSet rootSet;


	// Variabile per la domanda
	Question q;


	// Alert Dialog listeners
	DialogInterface.OnClickListener okClickListener = //
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Closes the splash when the dialog's button is pressed.
					finish();
				}
			};
			/**
			 * Lives read at start. Zero or below sends the user to UnlockActivity and not to the
			 * quiz.
			 */
			private int lives = 0;






			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				// Carico varie variabili
				appContext = getApplicationContext();
				preferences = PreferenceManager
						.getDefaultSharedPreferences(appContext);


				// Imposto il layout e attivo fullscreen senza barra appros
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
						WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				// Keeps the screen on while the question files load.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// Must come before the findViewById calls below, which look in this layout.
				setContentView(R.layout.splashscreen);

				AppBrain.init(this);


				// getAnimation also assigns rootSet itself, so both assignments hold the same set.
				rootSet = getAnimation();

				// Verifico il primo avvio
				if (!preferences.contains("LIVES")) {

					// Primo avvio dell'app =)

					editor = preferences.edit();

					// commit writes at once, before anything reads the key. On later launches the
					// key exists, so the else branch runs and its default of 20 is not returned.
					editor.putInt("LIVES", 10).commit();

					// Keeps the in-memory count equal to the value just stored for the first
					// launch.
					lives = 10;


				} else {// Se all'avvio c'e' il Preferences la mia app era gia stata installata

					// Recupero le vite
					lives = preferences.getInt("LIVES", 20);

				}


				tvLoadedQuestions = (TextView) findViewById(R.id.tv_loaded_questions);
				internalFont = Typeface.createFromAsset(getAssets(), "sansuswebissimo.ttf");
				tvLoadedQuestions.setTypeface(internalFont);

				adViewSplash = (AdView) findViewById(R.id.adViewSplash);
				// Create an ad request.
				adRequestSplash = new AdRequest.Builder().build();

				// Launch background process to load questions from XML file
				new Thread() {
					// Parsing runs off the main thread. XMLparse is synchronized because it works
					// through instance fields (startTag, q, optInd, id), which two calls at once
					// would mix up.
					public void run() {
						numLoadedQuest = 0;



						XMLparse(1); // 1 carica tutti i file XML delle domande


						// Sent once XMLparse returns, whether or not it stopped on an exception.
						// The screen moves on even after a partial load.
						splashHandler.sendEmptyMessage(0);

					}
				}.start();

			}


			@Override
			protected void onStart() {
				super.onStart();

			}

			@Override
			protected void onStop() {
				super.onStop();

			}

			private AnimationSet getAnimation() {



				rootSet = new AnimationSet(true);
				// Bounce
				// Settings

				rootSet.setInterpolator(new BounceInterpolator());

				// Timeline: the drop and the scale both run from 0 to 400 ms. The exit starts at
				// 2000 ms and ends at 2400 ms.
				final int duration = 400;


				// Absolute pixels: the view starts 400 px above its place and falls to rest.
				TranslateAnimation trans1 = new TranslateAnimation(0, 0, -400, 0);
				trans1.setStartOffset(0);
				trans1.setDuration(duration);
				trans1.setFillAfter(true);
				rootSet.addAnimation(trans1);


				// Grows from nothing to full size around the view's centre, so it stays centred as
				// it grows.
				ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(duration);
				scale.setFillAfter(true);
				AnimationSet childSet = new AnimationSet(true);
				childSet.addAnimation(scale);
				childSet.setInterpolator(new BounceInterpolator());
				rootSet.addAnimation(childSet);

				// left to right exit animation
				Animation outtoRight = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
						+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				// Offset from the set's start, so the exit waits until the entry has long
				// finished.
				outtoRight.setStartOffset(2000);
				outtoRight.setDuration(duration);
				outtoRight.setInterpolator(new AccelerateInterpolator());
				// Moves the view by one full parent width, out past the right edge.
				rootSet.addAnimation(outtoRight);

				return rootSet;


			}

			/**
			 * Built while the activity is constructed, on the main thread, so handleMessage runs
			 * on the main looper. That is why the ad load and the activity switch are made through
			 * it and not from the loader thread.
			 */
			private final Handler splashHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						// The banner request starts only after all questions are loaded.
						adViewSplash.loadAd(adRequestSplash);

						Runnable r = new Runnable() {

							@Override
							public void run() {
								// Navigate to the Quiz screen.
								if(lives>0){	// Avvio normale
									// lives was set in onCreate on the same thread before loading
									// began, so the value checked here is that one.
									startActivity(new Intent(SplashActivity.this,
											QuizActivity.class));
								}else{	// Vite esaurite

									startActivity(new Intent(SplashActivity.this,
											UnlockActivity.class));
								}
								// Finishing takes the splash off the back stack, so Back from the
								// next screen does not return here.
								finish();

							}
						};
						// This Handler is also made on the main thread. The next screen opens 1000
						// ms after loading ends.
						new Handler().postDelayed(r, 1000);

						break;

					}
					super.handleMessage(msg);
				}
			};

			public void onSignInFailed() {

			}

			public void onSignInSucceeded() {

			}

			/*
			 * Carica le domande di tutte le categorie dai file XML.
			 * 
			 * @param v 1 per caricare i file, altrimenti non fa nulla
			 */
			private synchronized void XMLparse(int v) {

				XmlResourceParser xrp;

				// Any v other than 1 returns at once and leaves every question set as it was.
				if (v == 1) {

					// Any parse or read error stops the whole run at that point. Sets for files
					// not yet reached are not cleared and keep their earlier contents. Their
					// counters keep their old values, and the splash still goes on.
					try {


						// PARSING C1 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						resetAll();
						// resetAll runs only before the first file. The parse flags, optInd and id
						// then carry from file to file, which relies on each file ending with its
						// tags closed.
						QuestionsSets.refQV1().removeAllElements();

						loadedQuestionsC1 = 0;

						xrp = getResources().getXml(R.xml.questions_italiano);

						// Each pass reads the current event and then advances once at the bottom.
						// No branch may call next() itself, or an event would be skipped.
						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									// A new Question is made only at a question start tag, and q
									// goes back to null when that question ends. Content, option
									// and nom text must sit inside a question element, or the
									// setters below run on null.
									q = new Question();
									// id is reset only once, before the first file, so ids run on
									// across all eleven files. If the first file holds 50
									// questions, the first question of the second file gets id 50.
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								// Any start tag with exactly one attribute counts here, whatever
								// that attribute is called. Inside options, optInd is still the
								// index of the option about to be read, because it only grows
								// after that option's text. So a single attribute on the third
								// option gives answer index 3. A single attribute on the options
								// tag itself marks option 1.
								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}

								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									// Resetting here makes the next question's first option index
									// 1 again. A file whose options block never closes would carry
									// the count into the next question.
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									// The question is shuffled before it is stored, so the set
									// only ever holds the shuffled order.
									QuestionsSets.addQV1(q);

									loadedQuestionsC1++;
									// Clearing q means a stray question end tag would pass null to
									// optionShuffle.
									q = null;
								}
								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								// Order matters: text in content but not in options is question
								// text, trimmed. This branch wins over the nom test, so a nom
								// element nested in content feeds the question text, not
								// setIndFull.
								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									// startTag still holds the last opened tag after its end tag.
									// So text right after a closing nom, before the next start
									// tag, also lands here, and it is stored untrimmed.
									q.setIndFull(text);


								} else if (isOption) {

									// Only the first four option texts are kept. A fifth or later
									// text event in the same options block is dropped, though
									// optInd still grows.
									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									// optInd moves on once per text event inside options, not once
									// per option tag. Two text events inside one option therefore
									// use up two slots.
									optInd++;
								}



							}

							xrp.next();

						}

						// The parser is closed only on the normal path. Each file gets its own
						// parser from getXml.
						xrp.close();




						// PARSING C2 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV2().removeAllElements();

						// Same loop as the first file. State is not reset, so flags left set by
						// the previous file still apply at the start of this one.
						loadedQuestionsC2 = 0;

						xrp = getResources().getXml(R.xml.questions_problemi_numerici);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}

								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q); 
									QuestionsSets.addQV2(q);

									loadedQuestionsC2++;
									q = null;
								}

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();




						// PARSING C3 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV3().removeAllElements();

						loadedQuestionsC3 = 0;

						xrp = getResources().getXml(R.xml.questions_storia);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}

								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV3(q);

									loadedQuestionsC3++;
									q = null;
								}
								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();






						// PARSING C4 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV4().removeAllElements();

						loadedQuestionsC4 = 0;

						xrp = getResources().getXml(R.xml.questions_informatica);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV4(q);

									loadedQuestionsC4++;
									q = null;
								}
								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();





						// PARSING C5 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV5().removeAllElements();

						loadedQuestionsC5 = 0;

						xrp = getResources().getXml(R.xml.questions_problemi_logica);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV5(q);

									loadedQuestionsC5++;
									q = null;
								}

								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();




						// PARSING C6 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV6().removeAllElements();

						loadedQuestionsC6 = 0;

						xrp = getResources().getXml(R.xml.questions_geografia);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV6(q);

									loadedQuestionsC6++;
									q = null;
								}

								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();



						// PARSING C7 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV7().removeAllElements();

						loadedQuestionsC7 = 0;

						xrp = getResources().getXml(R.xml.questions_successioni);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV7(q);

									loadedQuestionsC7++;
									q = null;
								}

								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();


						// PARSING C8 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV8().removeAllElements();

						loadedQuestionsC8 = 0;

						xrp = getResources().getXml(R.xml.questions_equazioni);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV8(q);

									loadedQuestionsC8++;
									q = null;
								}

								

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();



						// PARSING C9 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV9().removeAllElements();

						loadedQuestionsC9 = 0;

						xrp = getResources().getXml(R.xml.questions_comprensione_verbale);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV9(q);

									loadedQuestionsC9++;
									q = null;
								}

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();


						// PARSING C10 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV10().removeAllElements();

						loadedQuestionsC10 = 0;

						xrp = getResources().getXml(R.xml.questions_matematica);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();
								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									isContent = true;
								} else if (startTag.equals("options")) {
									isOption = true;
								}
								if (xrp.getAttributeCount() == 1) { // "correct" attribute => right answer
									if(isOption){
										// qAnsInd holds the index 1, 2, 3 or 4 of the right option
										q.setAnsInd(optInd);
									}
								}
							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();
								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {
									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */
									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV10(q);

									// Counts only questions whose end tag was reached in this
									// file.
									loadedQuestionsC10++;
									q = null;
								}
							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {
									q.setQText(text.trim());
								} else if (startTag.equals("nom")) {
									q.setIndFull(text);
								} else if (isOption) {
									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}
							}
							xrp.next();
						} // End of while loop
						xrp.close();




						// PARSING C11 QUESTION FILE
						// PULISCO l'array prima di ogni caricamento di nuove domande
						QuestionsSets.refQV11().removeAllElements();

						loadedQuestionsC11 = 0;

						xrp = getResources().getXml(R.xml.questions_inglese);

						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {


							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								startTag = xrp.getName();

								if (startTag.equals("question")) {
									q = new Question();
									q.setId(id);
									id++;
								} else if (startTag.equals("content")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * domanda
									 */
									isContent = true;
								} else if (startTag.equals("options")) {
									/*
									 * Sto per leggere e impostare un nuovo test
									 * options questionario
									 */
									isOption = true;
								}

								if (xrp.getAttributeCount() == 1) {// Quell'attributo e' potrebbe
									// essere 'correct',
									// quindi mi serve per
									// sapere quale e'
									// l'opzione corretta e
									// impostarla come tale.
									if(isOption){
										// impostiamo il ref alla risposta corretta
										q.setAnsInd(optInd);

									}


								}

							} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
								endTag = xrp.getName();

								if (endTag.equals("options")) {
									/*
									 * finita la sezione option ritornare a false il
									 * flag
									 */
									isOption = false;
									optInd = 1;
								} else if (endTag.equals("content")) {
									/*
									 * finita la sezione content ritornare a false il
									 * flag
									 */
									isContent = false;
								} else if (endTag.equals("question")) {

									/*
									 * Interamente letta e settata questa domanda la
									 * aggiungo al set della categoria
									 */

									// mescoliamo le opzioni
									q = optionShuffle(q);
									QuestionsSets.addQV11(q);

									loadedQuestionsC11++;
									q = null;
								}

							} else if (xrp.getEventType() == XmlPullParser.TEXT) {
								String text = xrp.getText();

								if (isContent && !isOption) {

									q.setQText(text.trim());

								} else if (startTag.equals("nom")) {

									q.setIndFull(text);


								} else if (isOption) {

									if (optInd == 1)
										q.setOption1(text.trim());
									else if (optInd == 2)
										q.setOption2(text.trim());
									else if (optInd == 3)
										q.setOption3(text.trim());
									else if (optInd == 4)
										q.setOption4(text.trim());

									optInd++;
								}



							}

							xrp.next();

						}

						xrp.close();

					} catch (XmlPullParserException xppe) {
						// errori di parsing ignorati
					} catch (IOException ioe) {
						// errori di lettura ignorati
					}

				}




			}


			/**
			 * Moves one option into first place, trading it with the old option 1, and moves
			 * qAnsInd along with the right option, wherever the file had it. The same object is
			 * changed in place and returned.
			 */
			private Question optionShuffle(Question oQ) {

				String o1 = oQ.qOpt1;
				String o2 = oQ.qOpt2;
				String o3 = oQ.qOpt3;
				String o4 = oQ.qOpt4;


				// generatoreNumeriCasuali.nextInt(4) => returns [0, 4)
				Random generatoreNumeriCasuali = new Random();
				// key is 0, 1, 2 or 3, each with chance 1/4. Key k (k > 0) swaps options 1 and
				// k+1, so 0 leaves the order as read.
				int key = generatoreNumeriCasuali.nextInt(4);

				switch (key) {
				case 1:
					// 1234 => 2134
					oQ.qOpt1 = o2;
					oQ.qOpt2 = o1;
					oQ.qOpt3 = o3;
					oQ.qOpt4 = o4;
					// Example: for key 2 the options read as 1,2,3,4 become 3,2,1,4. A right
					// option 1 is now third, a right option 3 now first, any other stays.
					oQ.qAnsInd = oQ.qAnsInd == 1 ? 2 : oQ.qAnsInd == 2 ? 1 : oQ.qAnsInd;
					break;

				case 2:
					// 1234 => 3214
					oQ.qOpt1 = o3;
					oQ.qOpt2 = o2;
					oQ.qOpt3 = o1;
					oQ.qOpt4 = o4;
					oQ.qAnsInd = oQ.qAnsInd == 1 ? 3 : oQ.qAnsInd == 3 ? 1 : oQ.qAnsInd;
					break;

				case 3:
					// 1234 => 4231
					oQ.qOpt1 = o4;
					oQ.qOpt2 = o2;
					oQ.qOpt3 = o3;
					oQ.qOpt4 = o1;
					oQ.qAnsInd = oQ.qAnsInd == 1 ? 4 : oQ.qAnsInd == 4 ? 1 : oQ.qAnsInd;
					break;

				// With key 0, qAnsInd keeps whatever index the parser set from the attribute.
				default:
					// Options are kept as they are
					break;
				}

				return oQ;
			}


			/**
			 * Returns the parser state to its start values. depth and pos are reset here but not
			 * read by the parser loops.
			 */
			private void resetAll() {
				startTag = "";
				endTag = "";
				isContent = false;
				isOption = false;
				depth = 0;
				pos = 0;
				// Restarting id here is what makes ids count from 0 for each full load.
				id = 0;
				optInd = 1;
			}


}
