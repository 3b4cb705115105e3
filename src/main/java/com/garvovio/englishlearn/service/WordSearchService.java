/*
 * Searches words with paging driven from the context session: retrieve copies the session's word,
 * current and pageSize strings into the request to WORD_LIST, and onRetrieveResult stores the
 * whole ReturnInfo<Word> under returnInfo. Unlike the topic and video searches, the caller
 * supplies the page position and size instead of having them fixed.
 */
package com.garvovio.englishlearn.service;

import android.util.Log;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Word;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 单词查询
 * 
 */
public class WordSearchService extends AbstractService {

	/**
	 * Tag for the two debug log lines that mark when retrieve builds a request and when a
	 * successful result is stored.
	 */
	private final String TAG = "WordSearchService";

	@Override
	public Object retrieve(LogicEventFactory.Event event) {
		event.url = Constants.Net.WORD_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("word", getContextSession().getStringValue(context, "word"));
		params.put("current", getContextSession().getStringValue(context, "current"));
		params.put("pageSize", getContextSession().getStringValue(context, "pageSize"));
		event.params = params;
		Log.d(TAG, "======retrieve");
		return parseArray(event,
				new TypeToken<ReturnInfo<Word>>() {
				});
	}

	@Override
	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
		if (obj == null) {
			uiEvent.state = -1;
			uiEvent.msg = "网络不给力呀,请稍候重试..";
		} else {
			ReturnInfo<Word> data = (ReturnInfo<Word>) obj;
			getContextSession().putObject(context, "returnInfo", data);
			Log.d(TAG, "======onRetrieveResult");
		}
	}
}
