/*
 * Scores a submitted exam and offers two ways out. The exercises list and the answer map arrive as
 * intent extras, and initObservers triggers the scoring. The answer button puts both into the
 * global session and reopens ExamFrameAct with flag "showResult" so the exam can be replayed. The
 * return button opens HomeAct and finishes this screen.
 */
package com.garvovio.englishlearn.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garvovio.framework.cache.SessionManager;
import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.utils.StringUtils;
import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.Exercises;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 展示考试结果
 *
 */
@ContentView(R.layout.exam_result_show)
public class ExamResult extends ZMActivity {
    // 1.一个分数显示栏
    @InjectView(R.id.showScore)
    private TextView showScore;
    // 2.一个查看答案按钮
    @InjectView(R.id.showAns)
    private Button showAns;
    // 3.一个返回按钮
    @InjectView(R.id.showReturn)
    private Button returnBack;
    @InjectExtra(value = "result")
    private HashMap<Integer, String> result;
    @InjectExtra(value = "exercises")
    private List<Exercises> exercises;

    @Override
    public void initObservers() {
        // The score is computed here, once the injected views and extras are available.
        showScore();
    }

    @OnClick(value = R.id.showAns)
    public void showAnswer(View v) {
        Session session = SessionManager.getSession();
        session.put("exercises", exercises);
        session.put("result", result);
        Intent intent = new Intent(this, ExamFrameAct.class);
        intent.putExtra("flag", "showResult");
        // pid is -1 here, because "showResult" mode reads from the session and loads nothing over
        // the network.
        intent.putExtra("pid", -1);
        startActivity(intent);
    }

    @OnClick(value = R.id.showReturn)
    public void returnHome(View v) {
        Intent intent = new Intent(this, HomeAct.class);
        startActivity(intent);
        finish();
    }

    private void showScore() {
        int totalScore = 0;
        for (int i = 0; i < exercises.size(); i++) {
            Exercises exam = exercises.get(i);
            String rightKey = exam.getRightAns();
            String userKey = result.get(i);
            // Each exact match adds 10 points, and empty or missing answers score nothing. E.g. 7
            // correct answers give 70.
            if (!StringUtils.isEmpty(rightKey) && !StringUtils.isEmpty(userKey) && rightKey.equals(userKey)) {
                totalScore += 10;
            }
        }
        showScore.setText(String.valueOf(totalScore));
        // Scores below 60 are red and the rest green, e.g. 50 is red and 60 is green.
        if (totalScore < 60) {
            showScore.setTextColor(Color.RED);
        } else {
            showScore.setTextColor(Color.GREEN);
        }
    }
}
