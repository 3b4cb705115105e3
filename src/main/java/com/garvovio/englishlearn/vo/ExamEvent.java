/*
 * Pairs an int index with a String key as two open, unchecked fields.
 */
package com.garvovio.englishlearn.vo;

/**
 * 数据转移类
 */
public class ExamEvent {
	public int index;
	public String key;
}
