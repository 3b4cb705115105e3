/*
 * Fetches a reply list and submits a new reply through the context session. delete sends the
 * session's pid as id to REPLY_LIST and asks parseArray for ReturnInfo<Reply>; onDeleteResult
 * copies code and message and stores the list under multiReply. update serialises the session's
 * reply with Gson into replyJson for ADD_REPLY, and onUpdateResult only copies code and message
 * onto the UI event.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.Reply;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ChatReplyService extends AbstractService {

	@Override
	public Object delete(LogicEventFactory.Event event) {
		event.url = Constants.Net.REPLY_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", getContextSession().getStringValue(context, "pid"));
		event.params = params;
		return parseArray(event,
				new TypeToken<ReturnInfo<Reply>>() {
				});
	}
	

	@Override
	public void onDeleteResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// On a null obj the state is -1 with a network-failure message, and multiReply is not
		// written.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Reply> data = (ReturnInfo<Reply>) obj;
			uiEvent.state = data.getCode();
			uiEvent.msg = data.getMsg();
			getContextSession().putObject(context, "multiReply", data.getList());
		}
	}

	@Override
	public Object update(LogicEventFactory.Event event) {
		event.url = Constants.Net.ADD_REPLY;
		HashMap<String, String> params = new HashMap<String, String>();
		Reply reply = getContextSession().getObject(context, "reply",
				new TypeToken<Reply>() {
				});
		Gson gson = new Gson();
		params.put("replyJson", gson.toJson(reply));
		event.params = params;
		// This uses parseObject with the raw ReturnInfo class while delete passes a TypeToken, so
		// only the list request names the Reply element type.
		return parseObject(event, ReturnInfo.class);
	}
	
	@Override
	public void onUpdateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Reply> data = (ReturnInfo<Reply>) obj;
			uiEvent.state = data.getCode();
			uiEvent.msg = data.getMsg();
		}
	}
}
