/*
 * Wraps one Gson instance: parseObject reads JSON into a plain class, and parseArray reads it into
 * a generic type, such as a List of some element type, captured by a TypeToken.
 */
package cn.garvovio.framework.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Json 解析
 */
public class JsonProcessorUtils {
	private final Gson gson = new Gson();

	public <T> T parseObject(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public <T> T parseArray(String json, TypeToken<T> token) {
		return gson.fromJson(json, token.getType());
	}
}
