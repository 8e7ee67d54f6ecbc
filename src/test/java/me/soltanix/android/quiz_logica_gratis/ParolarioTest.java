/*
 * Checks that Parolario.getString draws, for codes 0 to 4, only from that code's group of string
 * resources, and that codes outside that range get "Great!".
 */
package me.soltanix.android.quiz_logica_gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import me.soltanix.android.app21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParolarioTest {

	@Test
	public void eachCodeGivesAMessageOfItsCategoryElseGreat() {
		Context c = RuntimeEnvironment.getApplication();
		// The row index is the code: row 0 holds the three par_ott strings, and row 4 holds the
		// two par_don strings.
		int[][] categories = {
				{R.string.par_ott_1, R.string.par_ott_2, R.string.par_ott_3},
				{R.string.par_pes_1, R.string.par_pes_2, R.string.par_pes_3},
				{R.string.par_pas_1, R.string.par_pas_2, R.string.par_pas_3},
				{R.string.par_vot_1, R.string.par_vot_2, R.string.par_vot_3},
				{R.string.par_don_1, R.string.par_don_2}};
		for (int code = 0; code < categories.length; code++) {
			String[] messages = new String[categories[code].length];
			for (int i = 0; i < messages.length; i++) messages[i] = c.getString(categories[code][i]);
			// Twenty draws per code, since the pick can differ from call to call; every draw must
			// belong to that row.
			for (int i = 0; i < 20; i++) {
				assertTrue(Arrays.asList(messages).contains(Parolario.getString(c, code)));
			}
		}
		assertEquals("Great!", Parolario.getString(c, 5));
		assertEquals("Great!", Parolario.getString(c, -1));
	}
}
