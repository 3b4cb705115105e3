/*
 * Looks up topics through two request/result pairs that share the session key returnInfo. retrieve
 * searches TOPIC_LIST using the session's topic string as title, and create fetches one entry from
 * TOPIC_DETAIL by the session's id; both ask parseArray for ReturnInfo<Topic>. Each result handler
 * stores the whole ReturnInfo, so whichever runs last overwrites the other's data.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Topic;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 课文查询
 * 
 */
public class TopicSearchService extends AbstractService {

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.TOPIC_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		String topic = getContextSession().getStringValue(context, "topic");
		params.put("title", topic);
		// always the first page of 10
		params.put("current", String.valueOf(0));
		params.put("pageSize", String.valueOf(10));
		event.params = params;
		return parseArray(event,
				new TypeToken<ReturnInfo<Topic>>() {
				});
	}

	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Topic> data = (ReturnInfo<Topic>) obj;
			getContextSession().putObject(context, "returnInfo", data);
		}
	}

	@Override
	public Object create(LogicEventFactory.Event event) {
		HashMap<String, String> params = new HashMap<String, String>();
		String topicId = getContextSession().getStringValue(context, "id");
		params.put("id", topicId);
		event.url = Constants.Net.TOPIC_DETAIL;
		event.params = params;
		// The lookup by id still goes through parseArray, so even a single topic is read back as a
		// ReturnInfo<Topic> rather than a bare Topic.
		return parseArray(event,
				new TypeToken<ReturnInfo<Topic>>() {
				});
	}

	@Override
	public void onCreateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// A null obj sets state -1 and a failure message; a successful response sets neither state
		// nor msg.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Topic> data = (ReturnInfo<Topic>) obj;
			getContextSession().putObject(context, "returnInfo", data);
		}
	}

}
