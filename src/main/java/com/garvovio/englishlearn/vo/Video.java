/*
 * A read-only video entry with display text and two paths; because it is Serializable, a whole
 * Video fits in an Intent extra.
 */
package com.garvovio.englishlearn.vo;

import java.io.Serializable;

/**
 * 视频: image 为缩略图路径, url 为视频路径
 */
public class Video implements Serializable {
	private String title;
	private String details;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}
	public String getDetails() {
		return details;
	}
	public String getImage() {
		return image;
	}
	public String getUrl() {
		return url;
	}
}
