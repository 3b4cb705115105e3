/*
 * Fragment that searches videos and opens the tapped one for playback. On every resume and on each
 * press of the search button, loadData checks for a network. If one is available, it stores the
 * search text in the session under "video" and starts the injected service with code 3. UIRetrieve
 * reads the "returnInfo" answer from the session, refills the injected videos list in place and
 * refreshes the adapter. Tapping a row starts VideoDetailAct with that Video as the "video" extra.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.util.Log;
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
import com.garvovio.englishlearn.service.VideoSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.VideoListAdapter;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Video;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class VideoSearchAct extends ZMFragment {

	@InjectView(R.id.search_button)
	private Button searchButton;
	@InjectView(R.id.search_editText)
	private EditText searchContent;
	@InjectView(R.id.commonList)
	private ListView videoList;
	
	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.head_back)
	private ImageView goBack;
	
	/**
	 * 数据
	 */
	@Inject
	private ArrayList<Video> videos;
	/**
	 * 适配器
	 */
	private VideoListAdapter adapter;
	
	/**
	 * 服务
	 */
	@Inject
	private VideoSearchService service;
	
	@Override
	public void initObservers() {
		this.registerObserver(this);
		this.registerObserver(service);
		title.setText("视频搜索");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume means that coming back from playback fetches the list again
		// with the current search text.
		this.loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_layout;
	}

	@Override
	public void UIRetrieve(UIEventFactory.UIEvent uiEvent) {
		// On failure (state -1) the previous rows stay visible and only the message is shown.
		if (uiEvent.state == -1) {
			ToastUtils.showShort(getActivity(), uiEvent.msg);
		} else {
			ReturnInfo<Video> returnInfo = this.getContextSession().getObject(
					getActivity(), "returnInfo",
					new TypeToken<ReturnInfo<Video>>() {
					});
			// The list is cleared and refilled in place because the adapter holds this same list
			// object. A null result list leaves zero rows.
			videos.clear();
			videos.addAll(returnInfo.getList() == null ? Collections
					.<Video>emptyList() : returnInfo.getList());
			this.notifyUpdateList();
		}
	}
	
	private final String TAG = "VideoSearchAct";
	/**
	 * 词条列表
	 */
	@OnItemClick(R.id.commonList)
	public void videoList(AdapterView<?> parent, View view, int pos, long id){
		Log.d(TAG, "======videoList with pos:"+pos);
		// pos is an index into the same videos list that backs the adapter.
		Video video = videos.get(pos);
		if (video != null) {
			Intent intent = new Intent(getActivity(),VideoDetailAct.class);
			intent.putExtra("video", video);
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
			// The search text is stored as typed; an empty box is still sent as the search value.
			this.getContextSession().putString(getActivity(), "video",content);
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
		// Created lazily on the first result and reused afterwards; setAdapter and
		// notifyDataSetChanged run on every refresh.
		if (adapter == null) {
			adapter = new VideoListAdapter(getActivity(),videos);
 		}
		videoList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 返回按钮
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goback(View v){
		this.getActivity().finish();
	}
}
