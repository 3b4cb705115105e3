package com.garvovio.englishlearn.vo;

import java.util.List;

/**
 * 服务器返回信息: code 为 0 表示成功, 否则 msg 为出错信息; list 为列表数据, obj 为单个对象
 */
public class ReturnInfo<T> {
	private int code;
	private String msg;
	private List<T> list;
	private T obj;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<T> getList() {
		return list;
	}

	public T getObj() {
		return obj;
	}
}
