/*
 * A read-only word entry: the word, its phonetic symbol, its explanation, and image and sound
 * paths. It is Serializable, so a Word can be put in an Intent extra.
 */
package com.garvovio.englishlearn.vo;

import java.io.Serializable;

/**
 * 单词: image 和 sound 为服务器上的路径
 */
public class Word implements Serializable {
	private String word;
	private String symbol;
	private String explanation;
	private String image;
	private String sound;

	public String getWord() {
		return word;
	}
	public String getSymbol() {
		return symbol;
	}
	public String getExplanation() {
		return explanation;
	}
	public String getImage() {
		return image;
	}
	public String getSound() {
		return sound;
	}
}
