/*
 * Hosts an exam one question page at a time, in two modes chosen by the flag extra. In "loadExam"
 * mode it fetches the exercises for pid over the network and lets the user answer and submit. In
 * "showResult" mode it replays a finished exam from the global session, with the undo and submit
 * buttons hidden. examResults maps a zero-based question index to the chosen answer. switchFrame
 * builds a fresh ExamSingleAct for one index, with that question and its saved answer.
 * currentIndex drives the previous and next buttons. Submitting hands both collections to
 * ExamResult, whose answer button returns them here through the session in "showResult" mode.
 */
package com.garvovio.englishlearn.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.net.NetWorkUtil;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMFragmentActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.service.ExercisLoadService;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.Exercises;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 根Fragment管理
 *
 */
@ContentView(value = R.layout.exam_root_layout)
public class ExamFrameAct extends ZMFragmentActivity implements View.OnClickListener {
    public static final int TYPE_JUDGE = 1;
    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_MULTI = 3;
    @Inject
    private ExercisLoadService service;
    //head view group
    @InjectView(value = R.id.head_back)
    private ImageView goBack;
    @InjectView(value = R.id.head_exit)
    private ImageView headExit;
    @InjectView(value = R.id.head_title)
    private TextView headTitle;
    //fragment container
    @InjectView(value = R.id.exam_root_fragment)
    private LinearLayout fragmentContainer;
    // bottom view container
    @InjectView(value = R.id.exam_bottom_back)
    private LinearLayout bottomPre;
    @InjectView(value = R.id.exam_bottom_undo)
    private LinearLayout bottomUndo;
    @InjectView(value = R.id.exam_bottom_right)
    private LinearLayout bottomNext;
    @InjectView(value = R.id.exam_bottom_submit)
    private LinearLayout bottomSubmit;
    @InjectView(value = R.id.exam_bottom_circle_textView)
    private TextView bottomCircleTextView;
    @InjectExtra(value = "pid")
    private int pid;
    @InjectExtra(value = "flag")
    private String flag;
    @Inject
    private ArrayList<Exercises> exercises;
    /**
     * Keys are zero-based question indexes. A missing or empty value counts as unanswered in
     * hasUndo and showUndo.
     */
    @Inject
    public HashMap<Integer, String> examResults;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private ExamSingleAct singleAct;
    /**
     * Must match the index last passed to switchFrame so that previous and next move from the
     * shown page.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init current page state
        initListeners();
        // init FragmentManager;
        initFragmentManager();
        // Any other flag value, or none, loads nothing and shows no question.
        if (!StringUtils.isEmpty(flag) && "loadExam".equals(flag))
            // load exercises
            loadExam();
        else if (!StringUtils.isEmpty(flag) && flag.equals("showResult"))
            loadHistory();
    }

    private void loadHistory() {
        Session session = SessionManager.getSession();
        // Reads the list and map that ExamResult.showAnswer put into the global session.
        exercises = (ArrayList<Exercises>) session.get("exercises");
        examResults = (HashMap<Integer, String>) session.get("result");
        getContextSession().put("flag", flag);
        // Replay starts at the first question, matching currentIndex's initial 0.
        switchFrame(0);
    }

    private void loadExam() {
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            createLoading("正在加载试题,请稍候...", this, true, false);
            // pid is put in the context session before request 3 starts.
            getContextSession().put("pid", pid);
            service.startNetWork(3, this);
        } else {
            ToastUtils.showShort(getApplicationContext(), "请打开数据网络");
        }
    }

    @Override
    public void UIRetrieve(UIEventFactory.UIEvent event) {
        closeLoading();
        if (event.state != 0) {
            ToastUtils.showShort(getApplicationContext(), event.msg);
        } else {
            // A successful load replaces the exercise list. An empty or missing result leaves no
            // question page shown and an empty list.
            exercises = (ArrayList<Exercises>) getContextSession().getObject(getApplicationContext(), "returnInfo", new TypeToken<List<Exercises>>() {
            });
            if (exercises != null && exercises.size() > 0) {
                // The first page shown is index 0, which matches currentIndex at its initial
                // value.
                switchFrame(0);
            } else {
                exercises = new ArrayList<Exercises>();
                ToastUtils.showShort(getApplicationContext(), "试题加载失败");
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initListeners() {
        goBack.setOnClickListener(this);
        bottomPre.setOnClickListener(this);
        bottomUndo.setOnClickListener(this);
        bottomSubmit.setOnClickListener(this);
        bottomNext.setOnClickListener(this);
        // Any other flag leaves both buttons as the layout declares them.
        if ("showResult".equals(flag)) {
            // 展示试卷
            bottomUndo.setVisibility(View.GONE);
            bottomSubmit.setVisibility(View.GONE);
        } else if ("loadExam".equals(flag)) {
            bottomUndo.setVisibility(View.VISIBLE);
            bottomSubmit.setVisibility(View.VISIBLE);
        }
    }

    public void onResultChange(int currentFragment, String result) {
        // put replaces any earlier answer for the same index.
        examResults.put(currentFragment, result);
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    private void switchFrame(int index) {
        int totalCount = exercises.size();
        // The counter is one-based, e.g. index 2 of 5 questions shows "3/5".
        bottomCircleTextView.setText(String.format("%d/%d", index + 1, totalCount));
        // index must be within 0 to size-1. The navigation buttons check this bound before
        // calling.
        Exercises currentItem = exercises.get(index);
        fragmentTransaction = fragmentManager.beginTransaction();
        singleAct = new ExamSingleAct();
        // The saved answer is passed along, and it is null for a question not yet answered.
        singleAct.onExamChanged(index, currentItem, examResults.get(index));
        // replace drops the previous question page from the container.
        fragmentTransaction.replace(R.id.exam_root_fragment, singleAct);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The index defaults to -1 when the returned intent carries no "index".
            int index = data.getIntExtra("index", -1);
            if (index == -1)
                ToastUtils.showLong(getApplicationContext(), "index == -1 Error");
            else {
                // currentIndex moves with the jump so that previous and next continue from the
                // chosen question.
                currentIndex = index;
                switchFrame(index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 返回按钮
            case R.id.head_back:
                finish();
                break;
            case R.id.exam_bottom_back:
                // Does nothing on the first question.
                if (currentIndex > 0) {
                    if (exercises != null && exercises.size() > 0) {
                        currentIndex--;
                        switchFrame(currentIndex);
                    }
                }
                break;
            case R.id.exam_bottom_undo:
                showUndo();
                break;
            case R.id.exam_bottom_submit:
                // True when any question is unanswered. It picks both the dialog message and what
                // the negative button does.
                boolean isUndoAll = hasUndo();
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(isUndoAll ? "您还有未做的题,确定要交卷吗?" : "确认交卷吗?")
                        .setInverseBackgroundForced(true)
                        .setPositiveButton("我要交卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(ExamFrameAct.this, ExamResult.class);
                                intent.putExtra("exercises", exercises);
                                intent.putExtra("result", examResults);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(isUndoAll ? "查看未做的题" : "我点错了", isUndoAll ? new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showUndo();
                            }
                        } : null)
                        .create();
                dialog.show();
                break;
            case R.id.exam_bottom_right:
                if (exercises != null && exercises.size() > 0) {
                    // Does nothing on the last question.
                    if (currentIndex < exercises.size() - 1) {
                        currentIndex++;
                        switchFrame(currentIndex);
                    }
                }
                break;
        }
    }

    private boolean hasUndo() {
        // Returns true at the first index from 0 to size-1 whose answer is empty or missing. E.g.
        // with answers for 0 and 2 of 3 questions, index 1 is empty, so it returns true.
        boolean undoAll = false;
        for (int i = 0; i < exercises.size(); i++) {
            if (StringUtils.isEmpty(examResults.get(i))) {
                undoAll = true;
                break;
            }
        }
        return undoAll;
    }

    /**
     * 题目未做界面
     */
    private void showUndo() {
        List<String> undoExamIds = new ArrayList<String>();
        for (int i = 0; i < exercises.size(); i++) {
            if (StringUtils.isEmpty(examResults.get(i))) {
                // Numbers are one-based for display, e.g. unanswered indexes 0 and 3 give "1" and
                // "4".
                undoExamIds.add((i + 1) + "");
            }
        }
        Intent intent = new Intent(ExamFrameAct.this, ExamUndoAct.class);
        intent.putExtra("undo", undoExamIds.toArray());
        // The chosen question comes back through onActivityResult as an "index" extra.
        startActivityForResult(intent, 0);
    }

    @Override
    public void initObservers() {
        registerObserver(this);
        registerObserver(service);
    }
}
