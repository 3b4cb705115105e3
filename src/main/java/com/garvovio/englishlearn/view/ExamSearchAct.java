/*
 * Shows a list of exercise indexes fetched from the server and opens the exam screen for the one
 * the user taps. initObservers sets up the header, registers this fragment and the search service
 * as observers, and then starts the request. The reply comes back through UIRetrieve, which reads
 * the parsed response from the context session, refills the shared list and refreshes the list
 * view. Tapping a row passes that row's pid to ExamFrameAct.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.view.ZMFragment;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.ExerciseRefSearchService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.view.adapter.ExamListAdapter;
import com.garvovio.englishlearn.vo.ExerciseIndex;
import com.garvovio.englishlearn.vo.ReturnInfo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class ExamSearchAct extends ZMFragment {
    @InjectView(R.id.head_title)
    private TextView title;
    @InjectView(R.id.head_back)
    private ImageView goBack;
    @InjectView(R.id.head_exit)
    private ImageView exit;
    @InjectView(R.id.commonList)
    private ListView examList;
    @InjectView(R.id.search_layout)
    private RelativeLayout searchBar;

    private ExamListAdapter adapter;
    @Inject
    private ExerciseRefSearchService service;
    /**
     * Backing list for the adapter. It is refilled in place rather than reassigned, so the
     * instance handed to the adapter stays the one that holds the data.
     */
    @Inject
    private ArrayList<ExerciseIndex> indexs;

    @Override
    public void initObservers() {
        // This screen has no search input, so the layout's search bar is hidden.
        searchBar.setVisibility(View.GONE);
        title.setText("选择练习题");
        registerObserver(this);
        registerObserver(service);
        loadData();
    }

    /** 加载题目索引 */
    private void loadData() {
        // With no network connection, no request is made and the list stays as it was; only a
        // toast is shown.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            service.startNetWork(3, this);
        } else {
            ToastUtils.showShort(getActivity(), "请打开数据网络");
        }
    }

    /**
     * UI观察者 收到消息 开始进行UI调整
     * 
     * @param event
     */
    @Override
    public void UIRetrieve(UIEventFactory.UIEvent event) {
        // A non-zero state is a failure: its message is shown and the current rows are kept. State
        // 0 reads the response from the session under "returnInfo" and replaces every row with its
        // list.
        if (event.state != 0) {
            ToastUtils.showShort(getActivity(), event.msg);
        } else {
            // 得到返回的数据,进行进一步的处理
            ReturnInfo<ExerciseIndex> returnInfo = getContextSession()
                    .getObject(getActivity(), "returnInfo",
                            new TypeToken<ReturnInfo<ExerciseIndex>>() {
                            });
            indexs.clear();
            indexs.addAll(returnInfo.getList());
            notifyListView();
        }
    }

    private void notifyListView() {
        // The adapter is created on the first successful result and reused for later ones.
        if (adapter == null) {
            adapter = new ExamListAdapter(getActivity(), indexs);
        }
        examList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_layout;
    }

    @OnItemClick(R.id.commonList)
    public void onListClick(AdapterView<?> listView, View state, int position, long id) {
        // position indexes indexs directly, so the rows must be shown in the same order as the
        // list.
        ExerciseIndex e = indexs.get(position);
        int pid = e.getPid();
        // 在这里发起activity,开始做题目
        Intent intent = new Intent(getActivity(), ExamFrameAct.class);
        // Only the pid of the tapped row is sent on, together with the fixed flag "loadExam", not
        // the whole ExerciseIndex.
        intent.putExtra("pid", pid);
        intent.putExtra("flag", "loadExam");
        startActivity(intent);
    }

    @OnClick(R.id.head_back)
    public void goback(View view) {
        getActivity().finish();
    }
}
