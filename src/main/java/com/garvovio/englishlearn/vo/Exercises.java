/*
 * Holds one exercise's text in English and Chinese, its selection string, right answer, image
 * value, id and pid, all read and written only through getters and setters.
 */
package com.garvovio.englishlearn.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or renaming fields changes the computed one and older
 * serialized copies no longer read back.
 */
public class Exercises implements Serializable {
	private long id;
	private String topic_en;
	private String topic_zh;
	private String selection;
	private String rightAns;
	private String image;
	private long pid;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getPid() {
		return pid;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}
	public String getTopic_en() {
		return topic_en;
	}
	public void setTopic_en(String topic_en) {
		this.topic_en = topic_en;
	}
	public String getTopic_zh() {
		return topic_zh;
	}
	public void setTopic_zh(String topic_zh) {
		this.topic_zh = topic_zh;
	}
	public String getSelection() {
		return selection;
	}
	public void setSelection(String selection) {
		this.selection = selection;
	}
	public String getRightAns() {
		return rightAns;
	}
	public void setRightAns(String rightAns) {
		this.rightAns = rightAns;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	@Override
	public String toString() {
		// rightAns is printed under the label key.
		return "Exercises [id=" + id + ", pid=" + pid + ", topic_en=" + topic_en
				+ ", topic_zh=" + topic_zh + ", selection=" + selection
				+ ", key=" + rightAns + ", image=" + image + "]";
	}

	
}
