/*
 * Searches videos by title: retrieve sends the session's video string as title to VIDEO_LIST with
 * current 0 and pageSize 10, and onRetrieveResult stores the whole ReturnInfo<Video> in the
 * session under returnInfo.
 */
package com.garvovio.englishlearn.service;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Video;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 视频查询
 * 
 */
public class VideoSearchService extends AbstractService {

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.VIDEO_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		String video = getContextSession().getStringValue(context, "video");
		params.put("title", video);
		// always the first page of 10
		params.put("current", String.valueOf(0));
		params.put("pageSize", String.valueOf(10));
		event.params = params;
		return parseArray(event,
				new TypeToken<ReturnInfo<Video>>() {
				});
	}

	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		// A null obj sets state -1 and a failure message; a successful response leaves state and
		// msg unset, and returnInfo is written only in that branch.
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Video> data = (ReturnInfo<Video>) obj;
			getContextSession().putObject(context, "returnInfo", data);
		}
	}

}
