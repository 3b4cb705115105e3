/*
 * Fragment that lists topics matching the search text and opens one when tapped. loadData runs on
 * every resume and on each press of the search button. When a network is available, it stores the
 * search text in the session under "topic" and starts the injected service with code 3. The
 * service's answer arrives through UIRetrieve, which reads "returnInfo" from the session, refills
 * the injected topics list in place and refreshes the list adapter. Tapping a row starts
 * TopicDetailAct with that Topic as the "topic" extra.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.view.View;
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
import com.garvovio.englishlearn.service.TopicSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.TopicListAdapter;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Topic;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * 主题查询列表
 */
public class TopicSearchAct extends ZMFragment{
	
	@InjectView(R.id.search_button)
	private Button searchButton;
	@InjectView(R.id.search_editText)
	private EditText searchContent;
	@InjectView(R.id.commonList)
	private ListView topicList;
	
	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.head_back)
	private ImageView goBack;
	
	/**
	 * 数据
	 */
	@Inject
	private ArrayList<Topic> topics;
	/**
	 * 适配器
	 */
	private TopicListAdapter adapter;
	
	/**
	 * 服务
	 */
	@Inject
	private TopicSearchService service;
	
	@Override
	public void initObservers() {
		this.registerObserver(this);
		this.registerObserver(service);
		title.setText("短文阅读");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the data reloads on every resume, returning from the detail screen fetches the
		// list again with the current search text.
		this.loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_layout;
	}

	@Override
	public void UIRetrieve(UIEventFactory.UIEvent uiEvent) {
		// State -1 means the request failed; the old list is kept and only the message is shown.
		if (uiEvent.state == -1) {
			ToastUtils.showShort(getActivity(), uiEvent.msg);
		} else {
			ReturnInfo<Topic> returnInfo = this.getContextSession().getObject(
					getActivity(), "returnInfo",
					new TypeToken<ReturnInfo<Topic>>() {
					});
			// The list is refilled in place, so the adapter, which wraps this same object, sees
			// the new rows. A null result list leaves the list empty.
			topics.clear();
			topics.addAll(returnInfo.getList() == null ? Collections
					.<Topic>emptyList() : returnInfo.getList());
			this.notifyUpdateList();
		}
	}
	
	/**
	 * 词条列表
	 */
	@OnItemClick(R.id.commonList)
	public void topicList(AdapterView<?> parent, View view, int pos, long id){
		// pos indexes the same list the adapter shows, so the row tapped maps to topics.get(pos).
		Topic topic = topics.get(pos);
		if (topic != null) {
			Intent intent = new Intent(getActivity(),TopicDetailAct.class);
			intent.putExtra("topic", topic);
			getActivity().startActivity(intent);
		}else{
			ToastUtils.showLong(getActivity(), "数据异常");
		}
	}
	
	/**
	 * 重新加载数据
	 */
	@OnClick(R.id.search_button)
	public void searchButton(View v){
		this.loadData();
	}
	
	/**
	 * 进行网络请求
	 */
	private void loadData(){
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			String content = searchContent.getText().toString();
			// The text is stored as typed, so an empty box is still sent as the search value.
			this.getContextSession().putString(getActivity(), "topic",content);
			// 发送网络请求
			this.service.startNetWork(3, this);
		} else {
			ToastUtils.showShort(getActivity(), "请打开数据网络");
		}
	}
	/**
	 * 填充数据
	 */
	public void notifyUpdateList(){
		// The adapter is created once, on the first result, and wraps the topics list. Later calls
		// reuse it and only notify it of changes.
		if (adapter == null) {
			adapter = new TopicListAdapter(getActivity(),topics);
 		}
		topicList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 返回按钮
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goback(View v){
		// The back button finishes the hosting activity, not just this fragment.
		this.getActivity().finish();
	}
}
