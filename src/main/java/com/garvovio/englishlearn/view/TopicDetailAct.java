/*
 * Shows one topic's English and Chinese text as two swipeable pages. The Topic passed in the
 * "topic" extra supplies only its id. After a 500 ms delay that id is stored in the session as
 * "id", and TopicSearchService is started with code 0. UICreate reads the "returnInfo" answer from
 * the session and replaces the topic field with the returned topic. It then builds two pages from
 * the same item layout. The adapter fills page 0 with the English text and page 1 with the Chinese
 * text, reading the topic field when each page is instantiated. A page listener moves the green
 * highlight between the two labels above the pager.
 */
package com.garvovio.englishlearn.view;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.TopicSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.garvovio.englishlearn.vo.Topic;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.topic_detail_layout)
public class TopicDetailAct extends ZMActivity {

	@InjectExtra("topic")
	private Topic topic;

	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.head_back)
	private ImageView goBack;
	@InjectView(R.id.topic_viewPager)
	private ViewPager viewPager;
	@InjectView(R.id.scroll_en)
	private TextView scrollEN;
	@InjectView(R.id.scroll_zh)
	private TextView scrollZH;
	@Inject
	private TopicSearchService service;

	@Override
	public void initObservers() {
		this.title.setText("短文阅读");
		this.registerObserver(this);
		this.registerObserver(service);
		// 延迟后发起网络请求
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				String id = String.valueOf(topic.getId());
				getContextSession().putString(getApplicationContext(),
						"id", id);
				service.startNetWork(0, TopicDetailAct.this);
			}
		}, 500);
	}

	/**
	 * 退出
	 * 
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goback(View v) {
		this.finish();
	}

	@Override
	public void UICreate(UIEventFactory.UIEvent uiEvent) {
		// The answer is read from the session under "returnInfo", where the service's result is
		// expected.
		ReturnInfo<Topic> ri = this.getContextSession().getObject(
				getApplicationContext(), "returnInfo",
				new TypeToken<ReturnInfo<Topic>>() {

				});
		// A failed request or an answer without the topic shows its message and builds no pages.
		if (uiEvent.state == -1 || ri.getObj() == null) {
			ToastUtils.showShort(this, uiEvent.state == -1 ? uiEvent.msg : ri.getMsg());
			return;
		}
		// The field must be replaced before setAdapter, because instantiateItem reads topic when
		// it fills each page.
		this.topic = ri.getObj();
		ArrayList<View> views = new ArrayList<View>();
		View v1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_item, null, false);
		views.add(v1);
		View v2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_item, null, false);
		views.add(v2);
		// The adapter holds exactly two views, so getCount returns 2 and the pages are indexed 0
		// and 1.
		MyPagerAdapter adapter = new MyPagerAdapter(views);
		viewPager.setAdapter(adapter);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The colours swap: the English label turns green and the Chinese label takes the
				// English label's previous colour. For example, if English was grey, selecting
				// page 0 makes Chinese grey and English green.
				if (position == 0) {
					int current = scrollEN.getCurrentTextColor();
					scrollZH.setTextColor(current);
					scrollEN.setTextColor(Color.rgb(41, 204, 18));
				} else {
					int current = scrollZH.getCurrentTextColor();
					scrollEN.setTextColor(current);
					scrollZH.setTextColor(Color.rgb(41, 204, 18));
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}
	@OnClick(R.id.tongbu)
	public void exit(View v){
		// This ends the whole app process, not just this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Serves a fixed list of pre-inflated views. Each view is added to and removed from the pager
	 * by index.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), position);
			View view = mListViews.get(position);
			// Position 0 is the English page; every other position, which is only 1 here, shows
			// the Chinese text.
			if (position == 0) {
				TextView textView = (TextView) view
						.findViewById(R.id.viewPager_textView);
				textView.setText(topic.getContent_en());
			} else {
				TextView textView = (TextView) view
						.findViewById(R.id.viewPager_textView);
				textView.setText(topic.getContent_zh());
			}
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key object.
			return (arg0 == arg1);
		}
	}

}
