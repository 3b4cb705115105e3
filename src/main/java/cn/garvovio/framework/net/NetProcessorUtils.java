/*
 * Fetches a response body by POSTing an Event's URL and parameters through NetWorkUtil, then hands
 * the text to the injected JsonProcessorUtils to parse into an object or a TypeToken-described
 * type. Both parse methods call getNetString first, so a failed request means no parsing takes
 * place.
 */
package cn.garvovio.framework.net;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.net.intf.NetProcessor;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

/**
 * 网络处理器
 */
public final class NetProcessorUtils implements NetProcessor {
	/**
	 * Set by Guice field injection, and both parse methods use it.
	 */
	@Inject
	JsonProcessorUtils jsonUtils;

	@Override
	public final String getNetString(LogicEventFactory.Event event) {
		try {
			String str = NetWorkUtil.doPost(event.url, event.params);
			if (str == null || "".equals(str)) {
				throw new RuntimeException(event.url + "返回了一个空的请求（NULL）");
			}
			return str;
		} catch (Exception e) {
			// This catch also receives the empty-response exception thrown above, so callers see
			// only this message.
			throw new RuntimeException(event.url + "--->该地址请求出错");
		}
	}

	@Override
	public final <T> T parseObject(LogicEventFactory.Event event, Class<T> clazz) {
		return jsonUtils.parseObject(getNetString(event), clazz);
	}

	@Override
	public final <T> T parseArray(LogicEventFactory.Event event, TypeToken<T> token) {
		return jsonUtils.parseArray(getNetString(event), token);
	}

}
