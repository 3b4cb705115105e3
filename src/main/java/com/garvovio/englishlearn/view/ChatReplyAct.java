/*
 * Shows one discussion theme and its replies. onCreate reads the theme from the context session
 * and asks the injected service for the replies to pid. Sending a reply posts it through the same
 * service and appends it to the local list first, so it shows before the request finishes. Results
 * come back as UI events: UIDelete replaces the list from the session key "multiReply", and
 * UIUpdate just toasts the message. The replys list is the one handed to the adapter, so it is
 * changed in place and never reassigned.
 */
package com.garvovio.englishlearn.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.ChatReplyService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.ChatListAdapter;
import com.garvovio.englishlearn.vo.Reply;
import com.garvovio.englishlearn.vo.Theme;
import com.garvovio.englishlearn.vo.User;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.chat_layout)
public class ChatReplyAct extends ZMActivity {

    @InjectView(R.id.head_back)
    private ImageView goBack;
    @InjectView(R.id.head_title)
    private TextView title;
    @InjectExtra(value = "pid")
    private int pid;
    @InjectView(R.id.theme_content)
    private TextView contentArea;
    @InjectView(R.id.listView)
    private ListView chatList;
    @InjectView(R.id.chat_editText)
    private EditText chatInput;
    @InjectView(R.id.chat_button)
    private Button chatButton;
    @Inject
    private ChatReplyService service;
    @Inject
    private ArrayList<Reply> replys;
    private ChatListAdapter adapter;
    /**
     * Becomes true once the theme header is shown and replies are requested. It stays false when
     * no theme is in the session.
     */
    private boolean isFirst = false;

    @Override
    public void initObservers() {
        registerObserver(this);
        registerObserver(service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  在这里判断之前是不是登录成功
        User existUser = getContextSession().getObject(getApplicationContext(), "user", new TypeToken<User>() {
        });
        if (existUser != null) {
            // Copies the stored user's nickname into the global session under "userName", but only
            // when a user was saved at login.
            SessionManager.getSession().putString(getApplicationContext(), "userName", existUser.getNickName());
        }
        Theme theme = getContextSession().getObject(getApplicationContext(), "theme", new TypeToken<Theme>() {
        });
        // With no theme in the context session, the header stays empty and no replies are loaded.
        if (theme != null && !isFirst) {
            title.setText(theme.getUser());
            contentArea.setText(theme.getContent());
            // load chat content
            loadChat();
            isFirst = true;
        }
    }

    @OnClick(value = R.id.head_back)
    public void goBack(View v) {
        finish();
    }

    @OnClick(value = R.id.chat_button)
    public void sendMsg(View v) {
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext()))
            sendMessage();
        else
            ToastUtils.showShort(getApplicationContext(), "请打开网络连接");
    }

    /**
     * 点击发送按钮时，将用户输入的信息上传服务器
     * 并将用户的消息展示在聊天界面上
     */
    private void sendMessage() {
        String content = chatInput.getText().toString();
        // Empty input does nothing and leaves the text box as it is.
        if (!StringUtils.isEmpty(content)) {
            Reply reply = new Reply();
            reply.setContent(content);
            reply.setPid(pid);
            // The timestamp has minute precision, in year-month-day hour:minute form.
            reply.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            User user = getContextSession().getObject(getApplicationContext(), "user", new TypeToken<User>() {
            });
            // With no stored user, the reply is posted under the anonymous name.
            if (user != null)
                reply.setUser(user.getNickName());
            else
                reply.setUser("匿名");
            // The reply is put in the context session before request 2 starts. This is the same
            // hand-off loadChat uses for "pid".
            getContextSession().putObject(getApplicationContext(), "reply", reply);
            // The reply is added locally before the request, so it appears even if the request
            // later reports a failure.
            replys.add(reply);
            refreshChatList();
            service.startNetWork(2, this);
            // The input is cleared only after the request has been started.
            chatInput.setText("");
        }
    }

    /**
     * 加载聊天记录
     */
    private void loadChat() {
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            // pid is stored as a string in the context session before request 1 starts.
            getContextSession().putString(getApplicationContext(), "pid", String.valueOf(pid));
            service.startNetWork(1, this);
        } else {
            ToastUtils.showLong(getApplicationContext(), "打开网络连接");
        }
    }

    @Override
    public void UIDelete(UIEventFactory.UIEvent event) {
        // A non-zero state is a failure; the list stays as it was and only the message is shown.
        if (event.state != 0) {
            ToastUtils.showShort(getApplicationContext(), event.msg);
        } else {
            List<Reply> newCs = getContextSession().getObject(getApplicationContext(), "multiReply", new TypeToken<List<Reply>>() {
            });
            if (newCs != null && newCs.size() > 0) {
                // The list is cleared and refilled rather than reassigned, because the adapter
                // holds this exact list.
                replys.clear();
                replys.addAll(newCs);
                refreshChatList();
            } else {
                ToastUtils.showShort(getApplicationContext(), "暂无评论");
                // An empty result also clears the list, so replies from an earlier load are not
                // left on screen.
                replys.clear();
                refreshChatList();
            }
        }
    }

    private void refreshChatList() {
        // The first call binds a new adapter to replys. Later calls notify it and scroll to the
        // last reply, e.g. with 5 replies to position 4.
        if (adapter == null) {
            // initListView
            adapter = new ChatListAdapter(getApplicationContext(), replys);
            chatList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            chatList.smoothScrollToPosition(replys.size() - 1);
        }
    }

    @Override
    public void UIUpdate(UIEventFactory.UIEvent event) {
        ToastUtils.showShort(getApplicationContext(), event.msg);
    }
}
