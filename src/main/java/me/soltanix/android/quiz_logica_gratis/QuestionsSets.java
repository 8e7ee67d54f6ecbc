/*
 * Keeps eleven process-wide static lists of Question objects, one per numbered set, with matching
 * ref, add and get methods for each. Every method works directly on the shared Vector, so anything
 * added from one screen is seen from every other for as long as the process lives. Vector
 * synchronizes each single call, but a size check followed by a get is not atomic. Nothing here
 * clears a list, so loading the same question twice stores it twice.
 */
package me.soltanix.android.quiz_logica_gratis;

import java.util.Vector;

public class QuestionsSets {
	/**
	 * Public and mutable, so callers can also reach the lists directly, bypassing the methods
	 * below.
	 */
	public static Vector<Question> QV1 = new Vector<Question> ();
	public static Vector<Question> QV2 = new Vector<Question> ();
	public static Vector<Question> QV3 = new Vector<Question> ();
	public static Vector<Question> QV4 = new Vector<Question> ();
	public static Vector<Question> QV5 = new Vector<Question> ();
	public static Vector<Question> QV6 = new Vector<Question> ();
	public static Vector<Question> QV7 = new Vector<Question> ();
	public static Vector<Question> QV8 = new Vector<Question> ();
	public static Vector<Question> QV9 = new Vector<Question> ();
	public static Vector<Question> QV10 = new Vector<Question> ();
	public static Vector<Question> QV11 = new Vector<Question> ();

	/**
	 * Returns the live list, not a copy, so changes made through the result change the shared set.
	 */
	public static Vector<Question> refQV1() {
		return QV1;
	}

	public static Vector<Question> refQV2() {
		return QV2;
	}

	public static Vector<Question> refQV3() {
		return QV3;
	}

	public static Vector<Question> refQV4() {
		return QV4;
	}

	public static Vector<Question> refQV5() {
		return QV5;
	}

	public static Vector<Question> refQV6() {
		return QV6;
	}

	public static Vector<Question> refQV7() {
		return QV7;
	}

	public static Vector<Question> refQV8() {
		return QV8;
	}

	public static Vector<Question> refQV9() {
		return QV9;
	}

	public static Vector<Question> refQV10() {
		return QV10;
	}

	public static Vector<Question> refQV11() {
		return QV11;
	}

	/**
	 * Appends at the end; the list does not check for duplicates or null.
	 */
	public static void addQV1(Question q) {
		QV1.addElement(q);
	}
	
	public static void addQV2(Question q) {
		QV2.addElement(q);
	}
	
	public static void addQV3(Question q) {
		QV3.addElement(q);
	}
	
	public static void addQV4(Question q) {
		QV4.addElement(q);
	}
	
	public static void addQV5(Question q) {
		QV5.addElement(q);
	}
	
	public static void addQV6(Question q) {
		QV6.addElement(q);
	}
	
	public static void addQV7(Question q) {
		QV7.addElement(q);
	}
	
	public static void addQV8(Question q) {
		QV8.addElement(q);
	}
	
	public static void addQV9(Question q) {
		QV9.addElement(q);
	}
	
	public static void addQV10(Question q) {
		QV10.addElement(q);
	}
	
	public static void addQV11(Question q) {
		QV11.addElement(q);
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException unless pos is in [0, size), so an empty set
	 * fails for any pos.
	 */
	public static Question getQV1(int pos) {
		return QV1.elementAt(pos);
	}
	
	public static Question getQV2(int pos) {
		return QV2.elementAt(pos);
	}
	
	public static Question getQV3(int pos) {
		return QV3.elementAt(pos);
	}
	
	public static Question getQV4(int pos) {
		return QV4.elementAt(pos);
	}
	
	public static Question getQV5(int pos) {
		return QV5.elementAt(pos);
	}
	
	public static Question getQV6(int pos) {
		return QV6.elementAt(pos);
	}
	
	public static Question getQV7(int pos) {
		return QV7.elementAt(pos);
	}
	
	public static Question getQV8(int pos) {
		return QV8.elementAt(pos);
	}
	
	public static Question getQV9(int pos) {
		return QV9.elementAt(pos);
	}
	
	public static Question getQV10(int pos) {
		return QV10.elementAt(pos);
	}
	
	public static Question getQV11(int pos) {
		return QV11.elementAt(pos);
	}



}
