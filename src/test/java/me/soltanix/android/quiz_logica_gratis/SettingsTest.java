/*
 * Checks that the results screen's more button and its settings menu item both open
 * SettingsActivity. It also checks that the text size and nickname defaults equal QuizActivity's
 * "30" and "Ospite", and that each of the eleven categories has a checkbox. Finally it checks that
 * changed values reach a two-player results screen.
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.TextView;

import me.soltanix.android.app21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsShowOnTheResultsScreen() {
		ResultsActivity results = ResultsTest.results(3, 6);
		results.findViewById(R.id.btnMore).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		results.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(results).getNextStartedActivity().getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListPreference size = (ListPreference) screen.findPreference("dimensione_testo");
		assertEquals("30", size.getValue());
		EditTextPreference nickname = (EditTextPreference) screen.findPreference("visitor_nickname");
		assertEquals("Ospite", nickname.getText());
		for (int c = 1; c <= 11; c++) assertNotNull(screen.findPreference("enabledC" + c));
		// The values are changed through the preferences' own setters, so they land in the shared
		// preferences that the next screen reads.
		size.setValue("40");
		nickname.setText("Luca");
		((CheckBoxPreference) screen.findPreference("enabledC11")).setChecked(false);

		results = Robolectric.buildActivity(ResultsActivity.class, new Intent()
				.putExtra("HOME_CORRECT", 2).putExtra("TOTAL_PLAYER_QUESTIONS", 3)
				.putExtra("VISITOR_CORRECT", 1).putExtra("TWO_PLAYERS_GAME", true)).setup().get();
		// The visitor's label comes from the nickname setting, shown after the home count.
		assertEquals(" 2\nLuca 1", ResultsTest.toastText());
		// A disabled category hides its play button entirely, while an enabled one stays visible.
		assertEquals(View.GONE, results.findViewById(R.id.btn_play11).getVisibility());
		assertEquals(View.VISIBLE, results.findViewById(R.id.btn_play10).getVisibility());
		// The size 40 is applied in dp, so the text size in pixels is 40 times the display
		// density.
		assertEquals(40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density,
				((TextView) results.findViewById(R.id.tv_lives_available_number)).getTextSize(), 0.01);
	}
}
