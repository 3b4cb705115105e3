/*
 * A discussion thread. Code can set title, content, user, time and the visit count, while the
 * thread's pid arrives only through parsing. time is kept as text, not as a date type.
 */
package com.garvovio.englishlearn.vo;

/**
 * 讨论区的主题帖
 */
public class Theme {
	/**
	 * pid has a getter but no setter, so it is filled only by reflection, such as Gson's.
	 */
	private int pid;
	private String title;
	private String content;
	private String user;
	private String time;
	private int visit;

	public int getPid() {
		return pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getVisit() {
		return visit;
	}
	public void setVisit(int visit) {
		this.visit = visit;
	}
}
