/*
 * Declares how a logic event becomes a result: the raw response text, or that text parsed into a
 * class or into a generic type given by a TypeToken.
 */
package cn.garvovio.framework.net.intf;

import cn.garvovio.framework.event.LogicEventFactory;

import com.google.gson.reflect.TypeToken;

/**
 * 网络请求并解析结果
 */
public interface NetProcessor {
	String getNetString(LogicEventFactory.Event event);

	<T> T parseObject(LogicEventFactory.Event event, Class<T> clazz);

	<T> T parseArray(LogicEventFactory.Event event, TypeToken<T> token);
}
