/*
 * Distinct integer codes 1 to 5 named WORD, READ, VIDEO, EXAM and CHAT.
 */
package com.garvovio.englishlearn.constants;

public interface OpenType {
	int WORD = 1;
	int READ = 2;
	int VIDEO = 3;
	int EXAM = 4;
	int CHAT = 5;
}
