/*
 * A reading passage in English and Chinese, with getters only; because it is Serializable, a whole
 * Topic can be put in an Intent extra.
 */
package com.garvovio.englishlearn.vo;

import java.io.Serializable;

/**
 * 阅读短文: 英文和中文
 */
public class Topic implements Serializable {
	private long id;
	private String title;
	private String content_en;
	private String content_zh;

	public long getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent_en() {
		return content_en;
	}
	public String getContent_zh() {
		return content_zh;
	}
}
