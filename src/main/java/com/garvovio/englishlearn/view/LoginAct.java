/*
 * Login screen. A tap on the login button checks the network, shows a loading dialog, stores the
 * entered credentials and the remember-me choice in the context session, and starts the user
 * service. The result comes back to UIRetrieve, which closes the dialog and either finishes the
 * screen on success or shows the error message. A separate link opens the registration screen.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.UserService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 登录
 */
@ContentView(R.layout.login_layout)
public class LoginAct extends ZMActivity {
    /** 用户名输入 **/
    @InjectView(R.id.login_input_id_eidtText)
    private EditText userName;
    /** 密码输入 **/
    @InjectView(R.id.login_input_pwd_eidtText)
    private EditText password;
    /** 是否记住密码 **/
    @InjectView(R.id.login_rememberMe_checkBox)
    private CheckBox rememberMe;
    /** 登入 **/
    @InjectView(R.id.login_login_button)
    private Button login_button;

    @Inject
    private UserService service;
    
    /** 注册跳转 */
    @InjectView(R.id.register)
    private TextView register;

    @Override
    public void initObservers() {
        // Registers the service and this screen as observers; UIRetrieve is this screen's callback
        // for the result.
        registerObserver(service);
        registerObserver(this);
    }

    @OnClick(R.id.login_login_button)
    public void login(View v) {
        // 判断网络连接情况
        if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请打开数据网络");
        } else {
            createLoading("正在登录...请稍候", this, true, true);
            startLogin();
        }

    }

    @Override
    public void UIRetrieve(UIEventFactory.UIEvent uiEvent) {
        closeLoading();
        // State 0 is success and just closes this screen, returning to whatever opened it. Any
        // other state keeps the form open and shows the message.
        if (uiEvent.state == 0) {
            finish();
        } else {
            ToastUtils.showLong(getApplicationContext(), uiEvent.msg);
        }
    }

    /** 开始登入 调用service */
    private void startLogin() {
        String uName = userName.getText().toString();
        String pwd = password.getText().toString();
        boolean isRemember = rememberMe.isChecked();
        // Both fields must be non-empty. The values go into the session before startNetWork is
        // called, so they are already in place when the request starts.
        if (!StringUtils.isEmpty(uName) && !StringUtils.isEmpty(pwd)) {
            getContextSession().putString(getApplicationContext(), "username", uName);
            getContextSession().putString(getApplicationContext(), "password", pwd);
            // The checkbox state is stored as the text "true" or "false".
            getContextSession().putString(getApplicationContext(), "isRem", String.valueOf(isRemember));
            service.startNetWork(3, this);
        } else {
            ToastUtils.showLong(getApplicationContext(), "帐号或密码不得为空");
        }
    }
    
    /** 打开注册页面 */
    @OnClick(R.id.register)
    public void openRegister(View view){
        Intent intent = new Intent(this, RegisterAct.class);
        startActivity(intent);
    }
}
