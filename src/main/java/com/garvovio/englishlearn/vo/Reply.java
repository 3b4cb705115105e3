/*
 * One reply to a theme. pid can be set but has no getter here, so code can assign the owning theme
 * but cannot read it back from this class; the other three fields have getters and setters.
 */
package com.garvovio.englishlearn.vo;

/**
 * 主题的回复, pid 为所属主题
 */
public class Reply {
	private int pid;
	private String user;
	private String content;
	private String time;

	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
