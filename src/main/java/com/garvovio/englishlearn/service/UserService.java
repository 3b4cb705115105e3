/*
 * Handles login and registration. retrieve sends the session's username and password to LOGIN.
 * onRetrieveResult copies the server's code and message and stores the response's obj under user;
 * when the session flag isRem is true, it also saves that obj under login_user_info through
 * SessionManager.getSession(). create serialises the session's user_login User with fastjson into
 * userJson and posts it to REGISTER, and onCreateResult only reports code and message.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.alibaba.fastjson.JSON;
import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class UserService extends AbstractService {

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.LOGIN;
		HashMap<String, String> params = new HashMap<String, String>();
		String username = getContextSession().getStringValue(context, "username");
		String password = getContextSession().getStringValue(context, "password");
		params.put("username", username);
		params.put("password", password);
		event.params = params;
		return parseObject(event, ReturnInfo.class);
	}
	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// The cast runs before the null check, which works because casting null succeeds; data is
		// only dereferenced in the else branch.
		ReturnInfo<User> data = (ReturnInfo<User>)obj;
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg ="你的网络不给力呀";
		} else {
			uiEvent.state = data.getCode();
			uiEvent.msg = data.getMsg();
			if (getContextSession().getBooleanValue(context, "isRem")) {
				SessionManager.getSession().putObject(
						context, "login_user_info", data.getObj());
			}
			getContextSession().putObject(context, "user", data.getObj());
		}
	}
	
	@Override
	public Object create(LogicEventFactory.Event event) {
		event.url = Constants.Net.REGISTER;
		HashMap<String, String> params = new HashMap<String, String>();
		User user = getContextSession().getObject(context, "user_login", new TypeToken<User>(){});
		String jsonStr = JSON.toJSONString(user);
		params.put("userJson", jsonStr);
		event.params = params;
		return parseObject(event, ReturnInfo.class);
	}
	@Override
	public void onCreateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// Both handlers set state -1 with a shorter failure message when obj is null.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg ="你的网络不给力呀";
		} else {
			ReturnInfo<Void> data = (ReturnInfo<Void>)obj;
			uiEvent.state = data.getCode();
			uiEvent.msg = data.getMsg();
		}
	}
	
}
