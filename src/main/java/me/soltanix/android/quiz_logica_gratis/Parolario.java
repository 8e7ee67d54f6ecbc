/*
 * Returns a randomly chosen localized message from one of five fixed groups of string resources,
 * picked by an integer code. getString maps codes 0 to 4 onto the arrays, draws a uniform index
 * into the chosen one and resolves it through the given Context's resources. Any other code falls
 * back to a fixed literal. The static lunghVettore is shared by all calls and is overwritten on
 * each one.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.Activity;
import android.content.Context;

import me.soltanix.android.app21.R;

public class Parolario
extends Activity
{

	/**
	 * Each array holds resource ids, not text, so the message follows the device locale when
	 * getString resolves it.
	 */
	static	int[]dontplayaloneResId  = {R.string.par_don_1, R.string.par_don_2};
	static	int[]ottimoRisultatoResId = {R.string.par_ott_1, R.string.par_ott_2, R.string.par_ott_3};
	static	int[]pessimoRisultatoResId = {R.string.par_pes_1, R.string.par_pes_2, R.string.par_pes_3};
	static	int[]passaparolaResId = {R.string.par_pas_1, R.string.par_pas_2, R.string.par_pas_3};
	static	int[]votaciResId = {R.string.par_vot_1, R.string.par_vot_2, R.string.par_vot_3};
	/**
	 * Holds only the length of the last array used, and each case sets it again before reading it.
	 */
	static	int lunghVettore = 0;

	// Returns a random message of the category given by code
	public static String getString(Context c, int code) {

		// This literal is returned only for codes outside 0 to 4, and it is not localized.
		String spunString = "Great!";

		switch (code) {
		case 0:
			lunghVettore = ottimoRisultatoResId.length;
			// Math.random() is in [0,1), so with length 3 the index is 0, 1 or 2 and never 3; for
			// example 0.7 * 3 = 2.1 floors to 2.
			spunString = c.getResources().getString(ottimoRisultatoResId[(int) (Math.floor (Math.random () * lunghVettore) )]);
			break;

		case 1:
			lunghVettore = pessimoRisultatoResId.length;
			spunString = c.getResources().getString(pessimoRisultatoResId[(int) (Math.floor (Math.random () * lunghVettore) )]);
			break;

		case 2:
			lunghVettore = passaparolaResId.length;
			spunString = c.getResources().getString(passaparolaResId[(int) (Math.floor (Math.random () * lunghVettore) )]);
			break;

		case 3:
			lunghVettore = votaciResId.length;
			spunString = c.getResources().getString(votaciResId[(int) (Math.floor (Math.random () * lunghVettore) )]);
			break;

		case 4:
			lunghVettore = dontplayaloneResId.length;
			spunString = c.getResources().getString(dontplayaloneResId[(int) (Math.floor (Math.random () * lunghVettore) )]);
			break;

		default:
			break;
		}

		return spunString;
	}
}
