/*
 * Lists discussion themes inside a fragment. Once the view exists, it starts request 3 through the
 * injected service behind a loading dialog. UIRetrieve closes the dialog and copies the theme list
 * from the context session key "returnInfo" into the shared themes list. Tapping a theme stores it
 * in the context session under "theme" and opens ChatReplyAct with its pid; ChatReplyAct reads
 * that theme back. Publishing a new theme needs a stored user, and without one the login screen
 * opens instead.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.view.ZMFragment;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.ThemeSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.ThemeListAdapter;
import com.garvovio.englishlearn.vo.Theme;
import com.garvovio.englishlearn.vo.User;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * 讨论区主页
 *
 */
public class ChatSearchAct extends ZMFragment {

    @InjectView(R.id.head_back)
    private ImageView goBack;
    @InjectView(R.id.head_title)
    private TextView title;
    @InjectView(R.id.commonList)
    private ListView chatList;
    @InjectView(R.id.createNewTheme)
    private TextView createNewTheme;
    @Inject
    private ThemeSearchService service;
    @Inject
    private ArrayList<Theme> themes;
    private ThemeListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.theme_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts here, after the view exists, because it touches the list and the loading
        // dialog.
        loadData();
    }

    @Override
    public void initObservers() {
        title.setText("查看主题帖");
        registerObserver(this);
        registerObserver(service);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        // Without a network, only a toast is shown and no dialog is opened.
        boolean netWorkIsOpen = NetWorkUtil.isNetworkAvailable(getActivity());
        if (netWorkIsOpen) {
            createLoading("正在加载...请稍候", getActivity(), true, true);
            service.startNetWork(3, this);
        } else {
            ToastUtils.showShort(getActivity(), "请打开数据网络");
        }
    }

    @Override
    public void UIRetrieve(UIEventFactory.UIEvent event) {
        // The dialog is closed before the state is checked, so it also closes on failure.
        closeLoading();
        if (event.state != 0) {
            ToastUtils.showShort(getActivity(), event.msg);
        } else {
            List<Theme> newThemes = getContextSession().getObject(getActivity(), "returnInfo", new TypeToken<List<Theme>>() {
            });
            // An empty or missing result keeps whatever themes were shown before and only shows a
            // hint.
            if (newThemes != null && newThemes.size() != 0) {
                themes.clear();
                themes.addAll(newThemes);
                notifyListView();
            } else {
                ToastUtils.showShort(getActivity(), "暂时没有发表的主题,点击[发表主题],发表您的第一个主题吧");
            }
        }
    }

    private void notifyListView() {
        if (adapter == null) {
            adapter = new ThemeListAdapter(getActivity(), themes);
        }
        // The adapter is built once, over the same themes list, and reattached on every refresh.
        chatList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(value = R.id.commonList)
    public void onListClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes themes directly, because the adapter was built on this same list in
        // this order.
        Theme theme = themes.get(position);
        int pid = theme.getPid();
        Intent intent = new Intent(getActivity(), ChatReplyAct.class);
        intent.putExtra("pid", pid);
        // The theme object goes through the session rather than the intent; ChatReplyAct reads it
        // back under "theme".
        getContextSession().putObject(getActivity(), "theme", theme);
        startActivity(intent);
    }

    @OnClick(value = R.id.head_back)
    public void goback(View v) {
        getActivity().finish();
    }

    @OnClick(value=R.id.createNewTheme)
    public void createNewTheme(View v) {
        Session session = getContextSession();
        User user = session.getObject(getActivity(), "user", new TypeToken<User>() {});
        // With no stored user, the login screen opens and a toast explains why.
        if (user == null) {
            // 证明没有登录，应该先登录
            Intent intent = new Intent(getActivity(), LoginAct.class);
            startActivity(intent);
            ToastUtils.showLong(getActivity(), "发表主题须先登录！");
        } else {
            // The user that was just read is written back under the same key before
            // PublishThemeAct opens.
            getContextSession().putObject(getActivity(), "user", user);
            Intent intent = new Intent(getActivity(), PublishThemeAct.class);
            startActivity(intent);
        }
    }
}
