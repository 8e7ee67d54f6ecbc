/*
 * Holds one quiz question: its text, four answer options, the index of the correct option, an id,
 * a position string, and counters for difficulty and for how often it was drawn. It has no logic
 * beyond plain get and set, except that option text is trimmed and the difficulty never drops
 * below zero.
 */
package me.soltanix.android.quiz_logica_gratis;

public class Question {
	int qAnsInd;
	/**
	 * Stays -1 until setId is called.
	 */
	int id = -1;
	String qText;
	String qOpt1;
	String qOpt2;
	String qOpt3;
	String qOpt4;
	String qIndFull;
	/**
	 * Raised and lowered one step at a time, with a floor of 0 and no upper limit.
	 */
	int qDifficultyLevel = 0;
	int qTimesSorted = 0;

	public int getqTimesSorted() {
		return qTimesSorted;
	}

	public void setqTimesSorted(int qTimesSorted) {
		this.qTimesSorted = qTimesSorted;
	}
	
	public void increaseTimesSorted(){
		qTimesSorted++;
	}

	public int getDifficultyLevel() {
		return qDifficultyLevel;
	}

	public void setDifficultyLevel(int difficultyLevel) {
		this.qDifficultyLevel = difficultyLevel;
	}
	
	public void increaseDifficultyLevel() {
		qDifficultyLevel ++;
		return;
	}

	public void decreaseDifficultyLevel() {
		// Calling this at 0 leaves the level at 0.
		if (qDifficultyLevel > 0) qDifficultyLevel --;
		return;
	}
	
	public String getIndFull() {
		return qIndFull;
	}

	public void setIndFull(String position) {
		this.qIndFull = position;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Only answer index, id, text and options appear; the difficulty, draw count and qIndFull
		// are left out.
		return "Question [ans=" + qAnsInd + "\n id=" + id + "\n name=" + qText
				+ "\n option1=" + qOpt1 + "\n option2=" + qOpt2 + " \n option3="
				+ qOpt3 + "\n option4=" + qOpt4 +  "]";		
	}



	public String getQText() {
		return qText;
	}

	public void setQText(String name) {
		this.qText = name;
	}

	public String getOption1() {
		return qOpt1;
	}

	public void setOption1(String option1) {
		// trim() throws NullPointerException on a null option; setQText stores its text without
		// trimming.
		this.qOpt1 = option1.trim();
	}

	public String getOption2() {
		return qOpt2;
	}

	public void setOption2(String option2) {
		this.qOpt2 = option2.trim();
	}

	public String getOption3() {
		return qOpt3;
	}

	public void setOption3(String option3) {
		this.qOpt3 = option3.trim();
	}

	public String getOption4() {
		return qOpt4;
	}

	public void setOption4(String option4) {
		this.qOpt4 = option4.trim();
	}

	public int getCorrectAnsIndex() {
		return qAnsInd;
	}


	/**
	 * The getter for this value is getCorrectAnsIndex.
	 */
	public void setAnsInd(int ans) {
		this.qAnsInd = ans;
	}



}
