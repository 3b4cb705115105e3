/*
 * Shows word search results in a pull-to-refresh list and pages through them 20 at a time: pulling
 * down steps back one page, and pulling up at the end steps forward. Each request writes the
 * query, and when paging also the offset and page size, into the context session and then starts
 * service request 3. The result comes back through UIRetrieve, which refills the shared words
 * list, rebinds the list and stops both loading indicators. isLoadingFinish is cleared when a page
 * request goes out and set again once a result is shown, and current keeps its offset across
 * resumes until a new search resets it.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.view.ZMFragment;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.WordSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.WordListAdapter;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Word;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zhimei.view.pulltorefreshlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * 词汇搜索界面
 */
public class WordSearchActWithXListView extends ZMFragment implements XListView.IXListViewListener {
	private final String TAG = "WordSearchAct";

	@InjectView(R.id.head_back)
	private ImageView goBack;
	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.commonList)
	private XListView wordList;
	@InjectView(R.id.search_button)
	private Button searchButton;

	@InjectView(R.id.search_editText)
	private EditText searchContent;

	@Inject
	private ArrayList<Word> words;
	@Inject
	private WordSearchService service;

	private WordListAdapter adapter;

	/**
	 * Offset of the first word on the shown page, moved in steps of pageSize.
	 */
	private int current = 0;
	private final int pageSize = 20;
	/**
	 * While false, another pull repeats the request at the current offset instead of moving it
	 * again. For example, if getNextData finds no network it stops the indicators but leaves this
	 * false, so the next pull retries the same page.
	 */
	private boolean isLoadingFinish = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(TAG, "======onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initObservers() {
		Log.d(TAG, "======initObservers");
		registerObserver(this);
		registerObserver(service);
		title.setText("词汇搜索");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "======onResume");
		// The kept offset is written before loadData, which does not change current, so a resume
		// reloads the page the user was on.
		getContextSession().putString(getActivity(), "current",
				String.valueOf(current));
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "======onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "======onStop");
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_xlistview_layout;
	}

	@Override
	public void UIRetrieve(UIEventFactory.UIEvent uiEvent) {
		// A state of -1 means the request failed; only the message is shown and the list is left
		// as it was.
		if (uiEvent.state == -1) {
			ToastUtils.showShort(getActivity(), uiEvent.msg);
		} else {
			ReturnInfo<Word> returnInfo = getContextSession().getObject(
					getActivity(), "returnInfo",
					new TypeToken<ReturnInfo<Word>>() {
					});
			this.words.clear();
			// The list object is refilled rather than replaced because the adapter holds a
			// reference to it; a null list from the server empties the view.
			this.words.addAll(returnInfo.getList() == null ? Collections.EMPTY_LIST
					: returnInfo.getList());
			Log.d(TAG, "======words number is " + words.size());
			notifyUpdateList();
		}

	}

	public void notifyUpdateList() {
		if (adapter == null) {
			adapter = new WordListAdapter(getActivity(), this.words);
		}
		wordList.setAdapter(adapter);
		wordList.setPullLoadEnable(true);
		wordList.setXListViewListener(this);
		adapter.notifyDataSetChanged();

		// Stopping both indicators here ends whichever pull started the request.
		isLoadingFinish = true;
		onLoad();
	}

	@OnItemClick(R.id.commonList)
	public void wordList(AdapterView<?> arg0, View view, int pos, long id) {
		// the list's header view takes position 0
		Word word = words.get(pos - 1);
		if (word != null) {
			Intent intent = new Intent(getActivity(), WordDetailAct.class);
			intent.putExtra("word", word);
			getActivity().startActivity(intent);
		} else {
			ToastUtils.showLong(getActivity(), "数据异常");
		}
	}

	@OnClick(R.id.search_button)
	public void searchButton(View view) {
		// Both the field and the session value are reset, so a new query starts at offset 0.
		current = 0;
		getContextSession().putString(getActivity(), "current",
				String.valueOf(0));
		loadData();
	}

	private void loadData() {
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			String content = searchContent.getText().toString();
			getContextSession().putString(getActivity(), "word", content);
			service.startNetWork(3, this);
			Log.d(TAG, "++++++loadData with current:" + current + " and pageSize:" + pageSize);
		} else {
			ToastUtils.showShort(getActivity(), "请打开数据网络");
			// Only the session value is reset here; the current field keeps its value.
			getContextSession().putString(getActivity(), "current",
					String.valueOf(0));
		}
	}

	private void getNextData(int current, int pageSize) {
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			getContextSession().putString(getActivity(), "word",
					searchContent.getText().toString());
			getContextSession().putString(getActivity(), "current",
					String.valueOf(current));
			getContextSession().putString(getActivity(), "pageSize",
					String.valueOf(pageSize));
			service.startNetWork(3, this);
			Log.d(TAG, "++++++getNextData with current:" + current + " and pageSize:" + pageSize);
		} else {
			ToastUtils.showShort(getActivity(), "请打开数据网络");
			// Without this the pull indicator would keep spinning, since no result will arrive to
			// stop it.
			onLoad();
		}
	}

	@OnClick(R.id.head_back)
	public void goback(View view) {
		getActivity().finish();
	}

	@Override
	public void onRefresh() {
		Log.d(TAG, "forward with wordList count:======" + wordList.getCount());
		// At offset 0 there is no earlier page, so the pull only stops the indicator; e.g. current
		// 40 becomes 20 and offset 20 is requested.
		if (isLoadingFinish && current > 0) {
			current -= pageSize;
			isLoadingFinish = false;
			getNextData(current, pageSize);
		} else if (!isLoadingFinish) {
			getNextData(current, pageSize);
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		Log.d(TAG, "backward with wordList count:======" + wordList.getCount());
		// getCount includes the header and footer rows, so 22 means a full page of 20 and another
		// may follow; a shorter page ends the pull without a request.
		if (isLoadingFinish && wordList.getCount() - 2 == pageSize) {
			current += pageSize;
			isLoadingFinish = false;
			getNextData(current, pageSize);
		} else if(!isLoadingFinish) {
			getNextData(current, pageSize);
		} else {
			onLoad();
		}
	}
	
	private void onLoad() {
		// Both indicators are stopped because the same method ends either kind of pull.
		wordList.stopRefresh();
		wordList.stopLoadMore();
	}
}
