/*
 * Publishes a theme: create reads the Theme stored under theme in the context session, serialises
 * it with Gson into the themeJson parameter for PUBLISH_THEME, and asks parseObject for a raw
 * ReturnInfo. onCreateResult maps a null result to state -1 and otherwise copies the server's code
 * and message onto the UI event.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

public class ThemePublishService extends AbstractService {

	@Override
	public Object create(LogicEventFactory.Event event) {
		event.url = Constants.Net.PUBLISH_THEME;
		HashMap<String, String> params = new HashMap<String, String>();
		Theme theme = getContextSession().getObject(context, "theme", new TypeToken<Theme>(){});
		Gson gson = new Gson();
        // Debug log written once per call, so repeated publishes appear as repeated entries.
        LogUtils.d("请求一次");
        
		params.put("themeJson", gson.toJson(theme));
		event.params = params;
		return parseObject(event, ReturnInfo.class);
	}

	@Override
	public void onCreateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Void> data = (ReturnInfo<Void>) obj;
			uiEvent.state = data.getCode();
			uiEvent.msg = data.getMsg();
		}
	}
}
