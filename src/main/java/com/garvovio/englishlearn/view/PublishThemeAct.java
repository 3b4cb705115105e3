/*
 * Lets a signed-in user write a theme with a title and a body and submit it. On submit, both
 * fields must be non-empty. The handler then reads the stored "user" object from the context
 * session and builds a Theme stamped with the current minute, a visit count of zero and the user's
 * nickname. It stores that Theme in the session under "theme" and starts the injected publish
 * service with code 0. The service's answer comes back through UICreate, which either finishes the
 * screen or shows the returned message. Both the activity and the service are registered as
 * observers in onCreate, before any submit can happen.
 */
package com.garvovio.englishlearn.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.ThemePublishService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.Theme;
import com.garvovio.englishlearn.vo.User;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.submit_theme)
public class PublishThemeAct extends ZMActivity {
	
	@InjectView(R.id.head_back)
	private ImageView goBack;
	@InjectView(R.id.head_title)
	private TextView headTitle;
	@InjectView(R.id.theme_title)
	private EditText title;
	@InjectView(R.id.theme_content)
	private EditText content;
	
	@InjectView(R.id.submit_theme)
	private TextView submit;

	/**
	 * 发表主题服务
	 */
	@Inject
	private ThemePublishService service;
	@Override
	public void initObservers() {

	}

	@Override
	public void UICreate(UIEventFactory.UIEvent uiEvent) {
		// The loading dialog opened in publishTheme is dismissed first, so it closes on success
		// and on failure alike.
		closeLoading();
		// State 0 means the publish succeeded; any other state shows the message carried by the
		// event.
		if (uiEvent.state == 0) {
			this.finish();
			ToastUtils.showLong(getApplicationContext(), "主题添加成功");
		} else {
			ToastUtils.showLong(getApplicationContext(), uiEvent.msg);
		}
	}

	/**
	 * 发表主题
	 * @param v
	 */
	@OnClick(R.id.submit_theme)
	public void publishTheme(View v){
		 String titleStr = title.getText().toString();
		 String contentString = content.getText().toString();
		 if(!StringUtils.isEmpty(titleStr) && ! StringUtils.isEmpty(contentString)){
			//开始发送网络请求
			this.createLoading("正在发表...请稍候", this, true, true);
			User user = this.getContextSession().getObject(getApplicationContext(), "user", new TypeToken<User>() { });
			// The pattern keeps minute precision: four-digit year, two-digit month and day, then
			// 24-hour hour and minute.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Theme theme = new Theme();
			theme.setContent(contentString);
			theme.setTitle(titleStr);
			theme.setVisit(0);
			theme.setTime(sdf.format(new Date()));
			theme.setUser(user.getNickName());
			// The theme reaches the service through the session key "theme" rather than as an
			// argument, so it must be stored before startNetWork runs.
			this.getContextSession().putObject(getApplicationContext(), "theme", theme);
			this.service.startNetWork(0, this);
		 }else{
			 ToastUtils.showLong(getApplicationContext(), "内容不得为空");
		 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headTitle.setText("发表主题");
		// Registration happens here because initObservers is left empty in this class.
		registerObserver(this);
		registerObserver(this.service);
	}
	
	/**
	 * 退出
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goBack(View v){
		this.finish();
	}
}
