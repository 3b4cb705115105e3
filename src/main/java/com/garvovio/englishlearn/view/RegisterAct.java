/*
 * Registers a new account from a user name and a password typed twice. The three fields must all
 * be non-empty and the two passwords must match; otherwise a toast explains which rule failed and
 * no request is made. A valid entry becomes a User stored in the context session under
 * "user_login", and then the injected user service is started with code 0. The result returns
 * through UICreate, which closes the loading dialog and either finishes on success or shows the
 * server message. The activity and the service register as observers in initObservers.
 */
package com.garvovio.englishlearn.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.UserService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.User;
import com.lidroid.xutils.view.annotation.event.OnClick;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.register_layout)
public class RegisterAct extends ZMActivity {

	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.head_back)
	private ImageView goBack;

	@InjectView(R.id.register_userName)
	private EditText userName;
	@InjectView(R.id.register_pwd)
	private EditText passWord;
	@InjectView(R.id.register_pwd_again)
	private EditText passAgain;

	@InjectView(R.id.makeSureRegister)
	private TextView sureRegister;

	/**
	 * 用户注册服务
	 */
	@Inject
	private UserService userService;

	@Override
	public void initObservers() {
		this.registerObserver(this);
		this.registerObserver(userService);
		title.setText("用户注册");
	}

	/**
	 * 注册返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goBack(View v) {
		this.finish();
	}

	/**
	 * 确认注册
	 * 
	 * @param v
	 */
	@OnClick(R.id.makeSureRegister)
	public void makeSureRegister(View v) {
		String username = userName.getText().toString();
		String password = passWord.getText().toString();
		String againPass = passAgain.getText().toString();
		// 检查输入是否为空
		if (!StringUtils.isEmpty(username)
				&& !StringUtils.isEmpty(password)
				&& !StringUtils.isEmpty(againPass)) {
			// 验证密码
			if (password.equals(againPass)) {
				// The dialog opened here stays up until UICreate closes it.
				this.createLoading("正在注册用户...请稍候", this, true, true);
				User user = new User();
				user.setNickName(username);
				user.setPassword(password);
				// The service gets the new user through this session key, so the put must come
				// before startNetWork.
				this.getContextSession().putObject(getApplicationContext(),
						"user_login", user);
				// 开启网络请求
				this.userService.startNetWork(0, this);
			} else {
				// Passwords are compared only after all three fields passed the empty check, so an
				// empty pair never reaches this branch.
				ToastUtils.showLong(getApplicationContext(), "两次密码不一致");
			}
		} else {
			ToastUtils.showLong(getApplicationContext(), "输入内容不得为空");
		}
	}

	@Override
	public void UICreate(UIEventFactory.UIEvent uiEvent) {
		// Closing the dialog before branching keeps it from staying open after a failed
		// registration.
		closeLoading();
		// State 0 is success; any other state shows uiEvent.msg and keeps the form open for
		// another try.
		if (uiEvent.state == 0) {
			ToastUtils.showLong(getApplicationContext(), "注册成功");
			this.finish();
		} else {
			ToastUtils.showLong(getApplicationContext(), uiEvent.msg);
		}
	}

}
