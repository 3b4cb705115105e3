/*
 * The read-only pid and title of an exercise set; with no setters, only reflection such as Gson's
 * can fill them.
 */
package com.garvovio.englishlearn.vo;

/**
 * 习题集, pid 为其中习题的 pid
 */
public class ExerciseIndex {
	private int pid;
	private String title;

	public int getPid() {
		return pid;
	}
	public String getTitle() {
		return title;
	}
}
