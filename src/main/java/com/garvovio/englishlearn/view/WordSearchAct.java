/*
 * Shows word search results in a list and pages through them 20 at a time as the user scrolls. A
 * search or a resume calls loadData, which writes the query and an offset into the context session
 * and starts service request 3. The answer comes back through UIRetrieve, which reads "returnInfo"
 * from the session into the shared words list and refreshes the adapter. The scroll callback
 * records which edge of the list is visible, and the scroll-state callback turns that into a new
 * offset and request once the list stops.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.lidroid.xutils.view.annotation.event.OnScroll;
import com.lidroid.xutils.view.annotation.event.OnScrollStateChanged;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * 词汇搜索界面
 */
public class WordSearchAct extends ZMFragment {
	private final String TAG = "WordSearchAct";

	@InjectView(R.id.head_back)
	private ImageView goBack;
	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.commonList)
	private ListView wordList;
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
	 * Which edge the last scroll event reached: 0 none, 1 top, 2 bottom; scroll sets it and
	 * scrollStateChanged reads it.
	 */
	private int is_divPage = 0;
	/**
	 * Offset of the first word on the shown page, moved in steps of pageSize.
	 */
	private int current = 0;
	private final int pageSize = 20;
	/**
	 * False between sending a page request and showing its result, so repeated idle events move
	 * current by at most one page per response.
	 */
	private boolean isReady = true;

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
		// Runs on every resume, so coming back from the detail screen repeats the search and puts
		// the offset back to 0.
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_layout;
	}

	@Override
	public void UIRetrieve(UIEventFactory.UIEvent uiEvent) {
		// A state of -1 means the request failed; the toast shows its message and the list is left
		// as it was.
		if (uiEvent.state == -1) {
			ToastUtils.showShort(getActivity(), uiEvent.msg);
		} else {
			ReturnInfo<Word> returnInfo = getContextSession().getObject(getActivity(), "returnInfo",
					new TypeToken<ReturnInfo<Word>>() {
					});
			// The list object is refilled rather than replaced because the adapter holds a
			// reference to it; a null list from the server empties the view.
			this.words.clear();
			this.words.addAll(returnInfo.getList() == null ? Collections.EMPTY_LIST : returnInfo.getList());
			Log.d(TAG, "======words number is " + words.size());
			notifyUpdateList();
		}

	}

	public void notifyUpdateList() {
		// The adapter is built once on the first result and reused for every later page.
		if (adapter == null) {
			adapter = new WordListAdapter(getActivity(), this.words);
		}
		wordList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		isReady = true;
	}
	
	@OnItemClick(R.id.commonList)
	public void wordList(AdapterView<?> arg0, View view, int pos,
			long id){
		Word word = words.get(pos);
		if (word != null) {
			Intent intent = new Intent(getActivity(),WordDetailAct.class);
			intent.putExtra("word", word);
			getActivity().startActivity(intent);
		} else {
			ToastUtils.showLong(getActivity(), "数据异常");
		}
	}

	@OnScrollStateChanged(R.id.commonList)
	public void scrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "======scrollStateChanged with is_divPage:" + is_divPage);
		// Paging happens only when the list comes to rest at an edge.
		if (is_divPage != 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// A forward move needs exactly pageSize rows, so a short page counts as the last one;
			// e.g. at current 0 with 20 rows, resting at the bottom requests offset 20, while with
			// 13 rows the offset stays 0.
			if (is_divPage == 2 && wordList.getCount() == pageSize) {
				if (isReady) {
					current += pageSize;
				}
			} else if (is_divPage == 1 && current > 0) {
				if (isReady) {
					current -= pageSize;
				}
			}
			Log.d(TAG, "++++++Divide page with current:" + current);
			// This runs even when neither branch changed current, and then the same page is
			// requested again.
			getNextData(current, pageSize);

			isReady = false;
		} else if (is_divPage == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.d(TAG, "No need to divide page!");
		}
	}

	@OnScroll(R.id.commonList)
	public void scroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "======scroll with firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// The last row visible but not the first means the bottom edge. The first row visible in a
		// non-empty list means the top, which includes a list short enough to show whole.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& firstVisibleItem != 0) {
			Log.d(TAG, "++++++scroll backward");
			is_divPage = 2;
		} else if (firstVisibleItem == 0 && totalItemCount != 0
				&& visibleItemCount != 0) {
			Log.d(TAG, "++++++scroll forward");
			is_divPage = 1;
		} else {
			is_divPage = 0;
		}
	}

	@OnClick(R.id.search_button)
	public void searchButton(View view){
		loadData();
	}

	private void loadData() {
		// Every new search or resume starts from the first page.
		current = 0;
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			String content = searchContent.getText().toString();
			getContextSession().putString(getActivity(), "word", content);
			getContextSession().putString(getActivity(), "current", String.valueOf(0));
			// The query and the offset reach the request through the context session and are
			// written before it starts.
			service.startNetWork(3, this);
		} else {
			ToastUtils.showShort(getActivity(), "请打开数据网络");
			getContextSession().putString(getActivity(), "current", String.valueOf(0));
		}
	}

	private void getNextData(int current, int pageSize) {
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			getContextSession().putString(getActivity(), "word", searchContent.getText().toString());
			getContextSession().putString(getActivity(), "current", String.valueOf(current));
			// Only this path writes pageSize; loadData leaves whatever value the session already
			// holds.
			getContextSession().putString(getActivity(), "pageSize", String.valueOf(pageSize));
			service.startNetWork(3, this);
			Log.d(TAG, "getNextData with current:" + current + " and pageSize:" + pageSize);
		} else {
			ToastUtils.showShort(getActivity(), "请打开数据网络");
		}
	}
	
	@OnClick(R.id.head_back)
	public void goback(View view){
		getActivity().finish();
	}
}
