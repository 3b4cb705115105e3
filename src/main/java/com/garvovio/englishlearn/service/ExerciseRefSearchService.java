/*
 * Fetches the exercise index from EXERCISEINDEX_LIST and stores the whole
 * ReturnInfo<ExerciseIndex>, not just its list, in the session under returnInfo.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ExerciseIndex;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 习题查询
 */
public class ExerciseRefSearchService extends AbstractService {

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.EXERCISEINDEX_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		
		// The params map is left empty, so nothing from the session is sent.
		event.params = params;
		return parseArray(event,
				new TypeToken<ReturnInfo<ExerciseIndex>>() {
				});
	}

	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// A null obj yields state -1 and a failure message; success leaves state and msg unset.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<ExerciseIndex> data = (ReturnInfo<ExerciseIndex>) obj;
			getContextSession().putObject(context, "returnInfo", data);
		}
	}

}
