/*
 * Loads the exercise list for the pid kept in the context session: retrieve posts pid to
 * EXERCISE_LIST and requests a ReturnInfo<Exercises>, and onRetrieveResult stores only that
 * response's list under returnInfo.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.Exercises;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 习题加载
 */
public class ExercisLoadService extends AbstractService {

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.EXERCISE_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		String pid = getContextSession().getStringValue("pid");
		
		params.put("pid", pid);
		event.params = params;
		
		return parseArray(event, new TypeToken<ReturnInfo<Exercises>>() {
		});
	}

	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// On a null obj the state becomes -1 with a network-failure message; on success neither
		// state nor msg is set, so the UI event keeps the values it arrived with.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Exercises> data = (ReturnInfo<Exercises>) obj;
			getContextSession().putObject(context, "returnInfo", data.getList());
		}
	}

}
