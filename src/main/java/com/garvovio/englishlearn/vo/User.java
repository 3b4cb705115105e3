/*
 * A mutable nickname and password pair, both plain strings with getters and setters.
 */
package com.garvovio.englishlearn.vo;

/**
 * 用户
 */
public class User {
	private String nickName;
	private String password;

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
