/*
 * Checks the loaded question sets against their XML files: each of the eleven files marks six
 * answers, set c holds exactly the questions of file c - 1 in the list, and each correct index
 * points at the marked text. A second test calls the splash's private option shuffle by reflection
 * and checks that the right text still sits at the correct index afterwards.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.XmlResourceParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import me.soltanix.android.app21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	/** The marked option of each question of a file, by question text. */
	private static Map<String, String> markedOptions(int xmlId) throws Exception {
		Map<String, String> marked = new HashMap<String, String>();
		XmlResourceParser xrp = RuntimeEnvironment.getApplication().getResources().getXml(xmlId);
		String content = null;
		boolean isMarked = false;
		// Walks the parser events. A content tag's text is read with nextText, which also moves
		// past its end tag, and becomes the key. An option tag with exactly one attribute marks
		// the next text event as that key's answer. Each content must therefore come before its
		// options, and isMarked is reset at every start tag.
		for (int e = xrp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xrp.next()) {
			if (e == XmlPullParser.START_TAG) {
				isMarked = xrp.getName().equals("option") && xrp.getAttributeCount() == 1;
				if (xrp.getName().equals("content")) content = xrp.nextText().trim();
			} else if (e == XmlPullParser.TEXT && isMarked) {
				marked.put(content, xrp.getText().trim());
				isMarked = false;
			}
		}
		return marked;
	}

	static String option(Question q, int index) {
		// The index is 1-based: 1 gives option1, and a value outside 1..4 throws
		// ArrayIndexOutOfBoundsException.
		return new String[] {q.getOption1(), q.getOption2(), q.getOption3(), q.getOption4()}[index - 1];
	}

	@Test
	public void eachSetHoldsItsFileWithTheMarkedOptionRight() throws Exception {
		// The splash runs first so that every set is loaded before it is compared.
		StartTest.runSplash();
		int[] files = {R.xml.questions_italiano, R.xml.questions_problemi_numerici, R.xml.questions_storia,
				R.xml.questions_informatica, R.xml.questions_problemi_logica, R.xml.questions_geografia,
				R.xml.questions_successioni, R.xml.questions_equazioni, R.xml.questions_comprensione_verbale,
				R.xml.questions_matematica, R.xml.questions_inglese};
		for (int c = 1; c <= files.length; c++) {
			Map<String, String> marked = markedOptions(files[c - 1]);
			@SuppressWarnings("unchecked")
			Vector<Question> set = (Vector<Question>) QuestionsSets.class.getMethod("refQV" + c).invoke(null);
			assertEquals(6, marked.size());
			assertEquals(marked.size(), set.size());
			for (Question q : set) {
				assertNotNull(q.getQText(), marked.get(q.getQText()));
				assertEquals(q.getQText(), marked.get(q.getQText()), option(q, q.getCorrectAnsIndex()));
			}
		}
	}

	@Test
	public void shuffleKeepsTheRightAnswerWhereverItStood() throws Exception {
		// get() without setup means onCreate never runs; the instance only serves as the receiver
		// of the private method.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		Method shuffle = SplashActivity.class.getDeclaredMethod("optionShuffle", Question.class);
		shuffle.setAccessible(true);
		for (int right = 1; right <= 4; right++) {
			for (int i = 0; i < 50; i++) {
				Question q = new Question();
				q.setOption1("a");
				q.setOption2("b");
				q.setOption3("c");
				q.setOption4("d");
				q.setAnsInd(right);
				shuffle.invoke(splash, q);
				// Example: with right = 3, "c" must still be found at the correct index whatever
				// order the shuffle leaves.
				assertEquals("abcd".substring(right - 1, right), option(q, q.getCorrectAnsIndex()));
			}
		}
	}
}
